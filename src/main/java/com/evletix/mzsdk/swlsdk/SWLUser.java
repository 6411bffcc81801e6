/*
 * Adapts the MZSDK user interface to SWLSDK. Constructing it initializes the shared SWLSDK
 * singleton with the given activity and MZSDK's SDK params, and login, submitExtraData and logout
 * each delegate to that singleton.
 */
package com.evletix.mzsdk.swlsdk;

import android.app.Activity;
import android.util.Log;

import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.MZUserAdapter;
import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.utils.Arrays;

public class SWLUser extends MZUserAdapter {

    private Activity context;
    /**
     * isSupportMethod returns true only for names in this list, so a newly overridden method must
     * also be added here.
     */
    private String[] supportedMethods = {
            "login",
            "submitExtraData",
            "logout",
    };

    public SWLUser(Activity context) {
        this.context = context;
        // 初始化SDK
        SWLSDK.getInstance().initSDK(context, MZSDK.getInstance().getSDKParams());
    }

    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.contain(supportedMethods, method);
    }

    @Override
    public void login() {
        Log.d("SWLUser", "CALL LOGIN");
        // 调用渠道登录接口
        SWLSDK.getInstance().login();
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        SWLSDK.getInstance().submitExtraData(data);
    }

    @Override
    public void logout() {
        SWLSDK.getInstance().logout();
    }
}
