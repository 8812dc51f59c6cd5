/*
 * Sends the user back to the login screen after a particular server error.
 */
package com.bradavan.zhilide.utils;

import android.content.Context;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.activity.LoginActivity;

public class LogoutApp {

    public static void logout(int errCode, Context context) {
        // Only 400006 acts: shared user information is cleaned when it exists, then LoginActivity
        // opens; every other code does nothing.
        if (errCode == 400006) {
            if (BaseActivity.userInformation != null)
                BaseActivity.userInformation.clean();
            ScreenSwitch.switchActivity(context, LoginActivity.class, null);
        }
    }
}
