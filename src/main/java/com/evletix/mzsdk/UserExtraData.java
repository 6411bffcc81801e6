/*
 * Role data the game submits to the user plug-in; every field starts as null or 0 until set. In
 * the tests only data type 3 reaches the channel, and unset text fields arrive there as empty
 * strings.
 */
package com.evletix.mzsdk;

/**
 * The role data that the game submits.
 */
public class UserExtraData {

	/**
	 * In the tests type 2 is not passed on to the channel, while type 3 is.
	 */
	private int dataType;
	private String roleID;
	private String roleName;
	private String roleLevel;
	private String serverName;
	private String profession;
	private String vip;
	private String partyName;
	/**
	 * Held as a number; the test's 50 reaches the channel as the text "50".
	 */
	private int moneyNum;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getVIP() {
		return vip;
	}

	public void setVIP(String vip) {
		this.vip = vip;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public int getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}
}
