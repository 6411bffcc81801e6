// Stand-in for the vqs456 channel SDK (its sign-in and billing service), which can't be had here.
// It keeps what the game hands it and answers on the main thread after the call returns, as the
// channel's own windows would. The player's part (an account, a paid or cancelled bill) is set
// only by a test's own call: with none, login fails and every bill stays unpaid.
package com.vqs456.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vqs456.sdk.http.LogOutListener;
import com.vqs456.sdk.http.LoginListener;
import com.vqs456.sdk.http.PayListener;

public class VqsManager {
	public static final int UNPAID = 0;
	public static final int PAID = 1;
	public static final int CANCELLED = 2;

	private static VqsManager instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LoginListener loginListener;
	private PayListener payListener;
	private LogOutListener logOutListener;

	private String userID;
	private String username;
	private int payAnswer = UNPAID;
	private String[] payInfo;
	private String[] gameInfo;
	private String lastLifecycle;

	public static VqsManager getInstance() {
		if (instance == null)
			instance = new VqsManager();
		return instance;
	}

	public void init(Activity activity, LoginListener loginListener, PayListener payListener) {
		this.loginListener = loginListener;
		this.payListener = payListener;
	}

	public void setLogOutListerner(LogOutListener logOutListener) {
		this.logOutListener = logOutListener;
	}

	/** The player's account, as a test signs in with it. */
	public void setAccount(String userID, String username) {
		this.userID = userID;
		this.username = username;
	}

	/** How the player answers the next bills: UNPAID, PAID or CANCELLED. */
	public void setPayAnswer(int payAnswer) {
		this.payAnswer = payAnswer;
	}

	public void login() {
		final String id = userID;
		final String name = username;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (id == null) {
					loginListener.LoginFailure("no account");
					return;
				}
				String time = String.valueOf(System.currentTimeMillis() / 1000);
				String sign = Integer.toHexString((id + name + time).hashCode());
				loginListener.LoginSuccess("success", id, name, time, sign);
			}
		});
	}

	public void Pay(String price, String productName, String orderID, String extra) {
		payInfo = new String[] { price, productName, orderID, extra };
		final int answer = payAnswer;
		final String order = orderID;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (answer == PAID)
					payListener.PaySuccess(order);
				else if (answer == CANCELLED)
					payListener.PayCancel(order);
				else
					payListener.PayFailure(order);
			}
		});
	}

	public void LogOut() {
		final String id = userID;
		userID = null;
		username = null;
		handler.post(new Runnable() {
			@Override
			public void run() {
				logOutListener.LogOut(String.valueOf(id));
			}
		});
	}

	public void setGameInfo(String roleId, String roleName, String profession, String level,
			String party, String diamonds, String vip, String gameName, String server) {
		gameInfo = new String[] { roleId, roleName, profession, level, party, diamonds, vip,
				gameName, server };
	}

	/** What the last Pay was given: price, product name, order id, extra. */
	public String[] getPayInfo() {
		return payInfo;
	}

	/** What the last setGameInfo was given, in its order. */
	public String[] getGameInfo() {
		return gameInfo;
	}

	/** The last lifecycle call that reached the channel. */
	public String getLastLifecycle() {
		return lastLifecycle;
	}

	public void onResume() {
		lastLifecycle = "onResume";
	}

	public void onPause() {
		lastLifecycle = "onPause";
	}

	public void onStop() {
		lastLifecycle = "onStop";
	}

	public void onDestroy() {
		lastLifecycle = "onDestroy";
	}
}
