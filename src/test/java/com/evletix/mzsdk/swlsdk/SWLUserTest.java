/*
 * Drives the user plug-in through the activity and MZSDK against VqsManager, whose answers are
 * posted to the main looper and so arrive only when a test runs that looper. Each test starts from
 * fresh singletons, launches the game, swaps in a listener that records each result as a short
 * string, and compares the whole list, so both count and order are checked. Putting ZMSCREORIEN
 * "1" into MZSDK's live meta-data changes how login failure and logout are reported.
 */
package com.evletix.mzsdk.swlsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.beltera.mljt.MainActivity;
import com.evletix.mzsdk.InitResult;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.MZSDKListener;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.PayResult;
import com.evletix.mzsdk.UserExtraData;
import com.vqs456.sdk.VqsManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The channel's jobs, through MainActivity and SWLUser as the game joins them, against the
 * channel's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SWLUserTest {
    private final List<String> results = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private SWLUser user;

    @Before
    public void resetSingletons() throws Exception {
        // Clears every static field whose type is its own class, which holds the instance in MZSDK
        // and VqsManager, so each test gets a new VqsManager with no account, UNPAID bills and no
        // stored pay or role info.
        for (Class<?> type : new Class<?>[] { MZSDK.class, SWLSDK.class, VqsManager.class }) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Launches the game (its own login is answered at once) and records MZSDK's results. */
    private void start() {
        // The activity's own login, made with no account, is answered during setup to its logging
        // listener, so the list below starts empty.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        user = controller.get().getUserPlugin();
        MZSDK.getInstance().setSDKListener(new MZSDKListener() {
            public void onInitSuccess(InitResult result) {
                results.add("init");
            }

            public void onLoginSuccess(String result) {
                results.add("login " + result);
            }

            public void onLoginFail(int code, String msg) {
                results.add("loginFail " + code);
            }

            public void onPaySuccess(PayResult result) {
                results.add("paid " + result.getExtension() + " " + result.getProductID() + " "
                        + result.getProductName());
            }

            public void onPayFail(int code, String msg) {
                results.add("payFail " + msg);
            }

            public void onSwitchAccount(String result) {
                results.add("switch " + result);
            }

            public void onLogout() {
                results.add("logout");
            }
        });
    }

    /**
     * Runs the main looper's pending tasks, which is where the channel's answers are delivered.
     */
    private void answer() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Profession and party are left unset; the test expects them to reach the channel as empty
     * strings.
     */
    private static UserExtraData role(int type) {
        UserExtraData data = new UserExtraData();
        data.setDataType(type);
        data.setRoleID("r1");
        data.setRoleName("hero");
        data.setRoleLevel("12");
        data.setServerName("s1");
        data.setVIP("3");
        data.setMoneyNum(50);
        return data;
    }

    @Test
    public void loginSuccessBringsAppAndChannelData() throws Exception {
        start();
        VqsManager.getInstance().setAccount("u1", "player");
        user.login();
        answer();

        assertEquals(1, results.size());
        JSONObject login = new JSONObject(new String(
                Base64.decode(results.get(0).substring("login ".length()), Base64.DEFAULT), "UTF-8"));
        JSONObject app = login.getJSONObject("app");
        assertEquals(1001, app.getInt("appid"));
        assertEquals("mljtappkey", app.getString("appkey"));
        assertEquals(7, app.getInt("sdkid"));
        // makeZmUid returns the id kept in shared preferences, so it must equal the one sent at
        // login.
        assertEquals(MZSDK.getInstance().getPhoneUtils().makeZmUid(), app.getString("zmuid"));
        JSONObject sdk = login.getJSONObject("sdk");
        assertEquals("u1", sdk.getString("userID"));
        assertEquals("player", sdk.getString("username"));
        long now = System.currentTimeMillis() / 1000;
        // logintime is Unix seconds as text; up to a minute of drift is allowed.
        assertTrue(Math.abs(now - Long.parseLong(sdk.getString("logintime"))) < 60);
        assertFalse(sdk.getString("sign").isEmpty());
    }

    @Test
    public void loginFailureIsReportedOrRetriedWithZmscreorien() {
        start();
        user.login();
        answer();
        // With no account the channel fails, and the failure reaches the game with code 5.
        assertEquals("[loginFail 5]", results.toString());

        MZSDK.getInstance().getMetaData().putString("ZMSCREORIEN", "1");
        user.login();
        // Answers only the pending login, with a failure since no account is set yet; the account
        // is set before idle runs whatever follows, which ends in one login success, so the run
        // adds exactly one result.
        shadowOf(Looper.getMainLooper()).runOneTask();
        VqsManager.getInstance().setAccount("u1", "player");
        answer();
        assertEquals(2, results.size());
        assertTrue(results.get(1).startsWith("login "));
    }

    @Test
    public void onlyEnterGameRoleDataReachesChannel() {
        start();
        user.submitExtraData(role(2));
        // Type 2 leaves the channel's game info null.
        assertNull(VqsManager.getInstance().getGameInfo());

        user.submitExtraData(role(3));
        // The order is setGameInfo's: role id, name, profession, level, party, money, VIP, game
        // name, server; unset fields become "" and money 50 becomes "50".
        assertArrayEquals(new String[] { "r1", "hero", "", "12", "", "50", "3", "mljt", "s1" },
                VqsManager.getInstance().getGameInfo());
    }

    @Test
    public void payNeedsRoleDataAndBringsChannelAnswers() {
        start();
        PayParams params = new PayParams();
        params.setOrderID("o1");
        params.setProductId("p1");
        params.setProductName("gems");
        params.setPrice(600);

        // Without submitted role data pay stops before the channel: a toast, one payFail and no
        // Pay call.
        SWLSDK.getInstance().pay(controller.get(), params);
        assertEquals("支付失败[缺少角色信息]", ShadowToast.getTextOfLatestToast());
        assertEquals("[payFail 缺少角色信息,支付失败！]", results.toString());
        assertNull(VqsManager.getInstance().getPayInfo());

        user.submitExtraData(role(3));
        SWLSDK.getInstance().pay(controller.get(), params);
        assertArrayEquals(new String[] { "600", "gems", "o1", "o1" },
                VqsManager.getInstance().getPayInfo());
        // Delivers the first bill's UNPAID answer, recorded as a payFail with errorID o1.
        answer();
        // Set before pay, since VqsManager fixes each bill's answer when Pay is called.
        VqsManager.getInstance().setPayAnswer(VqsManager.PAID);
        SWLSDK.getInstance().pay(controller.get(), params);
        answer();
        VqsManager.getInstance().setPayAnswer(VqsManager.CANCELLED);
        SWLSDK.getInstance().pay(controller.get(), params);
        answer();
        assertEquals("[payFail 缺少角色信息,支付失败！, payFail 支付失败  errorID=o1, paid o1 p1 gems, "
                + "payFail PayCancel errorID=o1]", results.toString());
    }

    @Test
    public void logoutIsReportedOrSwitchesAccountWithZmscreorien() {
        start();
        // Plain logout is reported as onLogout; after ZMSCREORIEN "1" the next is reported as a
        // switch with "succ".
        user.logout();
        answer();
        MZSDK.getInstance().getMetaData().putString("ZMSCREORIEN", "1");
        user.logout();
        answer();
        assertEquals("[logout, switch succ]", results.toString());
    }

    @Test
    public void gameLifecycleReachesChannel() {
        start();
        controller.pause();
        // The activity's pause and resume reach the channel's matching calls.
        assertEquals("onPause", VqsManager.getInstance().getLastLifecycle());
        controller.resume();
        assertEquals("onResume", VqsManager.getInstance().getLastLifecycle());
    }

    @Test
    public void supportsLoginRoleDataAndLogoutOnly() {
        start();
        assertTrue(user.isSupportMethod("login"));
        assertTrue(user.isSupportMethod("submitExtraData"));
        assertTrue(user.isSupportMethod("logout"));
        // login, submitExtraData and logout are supported; pay is not.
        assertFalse(user.isSupportMethod("pay"));
    }
}
