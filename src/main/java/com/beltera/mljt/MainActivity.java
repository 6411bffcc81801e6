/*
 * Starts the SDK for the game: MZSDK.init reads the app's settings, a listener that only logs each
 * result under the tag "MainActivity" is registered, and then the user plug-in is created and
 * asked to log in. The listener is set before the plug-in exists, so results it reports through
 * MZSDK are logged rather than dropped by MZSDK's null check. Lifecycle calls go on to MZSDK,
 * which passes them to a channel callback only if one was set.
 */
package com.beltera.mljt;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.evletix.mzsdk.InitResult;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.MZSDKListener;
import com.evletix.mzsdk.PayResult;
import com.evletix.mzsdk.swlsdk.SWLUser;

/**
 * The game's start: sets MZSDK and the channel plug-in going and logs every result.
 */
public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";

    private SWLUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: it fills the meta-data, SDKParams and PhoneUtils that MZSDK's getters
        // return, which are null before it.
        MZSDK.getInstance().init(this);
        // MZSDK keeps one listener, so a later setSDKListener, as the tests make, replaces this
        // one.
        MZSDK.getInstance().setSDKListener(new MZSDKListener() {
            @Override
            public void onInitSuccess(InitResult result) {
                Log.i(TAG, "onInitSuccess");
            }

            @Override
            public void onLoginSuccess(String result) {
                Log.i(TAG, "onLoginSuccess " + result);
            }

            @Override
            public void onLoginFail(int code, String msg) {
                Log.i(TAG, "onLoginFail " + code + " " + msg);
            }

            @Override
            public void onPaySuccess(PayResult result) {
                Log.i(TAG, "onPaySuccess " + result.getExtension());
            }

            @Override
            public void onPayFail(int code, String msg) {
                Log.i(TAG, "onPayFail " + code + " " + msg);
            }

            @Override
            public void onSwitchAccount(String result) {
                Log.i(TAG, "onSwitchAccount " + result);
            }

            @Override
            public void onLogout() {
                Log.i(TAG, "onLogout");
            }
        });
        user = new SWLUser(this);
        // The answer arrives later, through MZSDK, at the listener above.
        user.login();
    }

    public SWLUser getUserPlugin() {
        return user;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MZSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        MZSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        MZSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        MZSDK.getInstance().onDestroy();
        super.onDestroy();
    }
}
