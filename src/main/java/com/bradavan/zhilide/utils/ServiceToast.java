/*
 * Shows a toast for known server error codes, using the application instance as context so it
 * works without an activity.
 */
package com.bradavan.zhilide.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bradavan.lib.application.App;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.zhilide.R;

public class ServiceToast {
    public static void toast(int errCode) {
        Context context = App.getInstance();
        String string = null;
        // 404 and codes 400001 to 400018 each pick a string resource; 400002 and 400003 share the
        // signature-error text. Any other code leaves string null, and the isEmpty check below
        // then shows no toast.
        switch (errCode) {
            case 404:
                string = context.getString(R.string.net_error);
                break;
            case 400001:
                string = context.getString(R.string.data_error);
                break;
            case 400002:
                string = context.getString(R.string.sign_error);
                break;
            case 400003:
                string = context.getString(R.string.sign_error);
                break;
            case 400004:
                string = context.getString(R.string.send_msg_fail);
                break;
            case 400005:
                string = context.getString(R.string.code_error);
                break;
            // 400006 is also the code for which LogoutApp clears the user and opens the login
            // screen.
            case 400006:
                string = context.getString(R.string.unused_token);
                break;
            case 400007:
                string = context.getString(R.string.new_psw_same);
                break;
            case 400008:
                string = context.getString(R.string.user_error);
                break;
            case 400009:
                string = context.getString(R.string.old_psw_error);
                break;
            case 400010:
                string = context.getString(R.string.psw_error);
                break;
            case 400011:
                string = context.getString(R.string.no_data);
                break;
            case 400012:
                string = context.getString(R.string.user_exist);
                break;
            case 400013:
                string = context.getString(R.string.no_permiss);
                break;
            case 400014:
                string = context.getString(R.string.unused_product_id);
                break;
            case 400015:
                string = context.getString(R.string.sign_in);
                break;
            case 400016:
                string = context.getString(R.string.device_binded);
                break;
            case 400017:
                string = context.getString(R.string.exist);
                break;
            case 400018:
                string = context.getString(R.string.control_fail);
                break;
        }
        if (!TextUtils.isEmpty(string))
            MyToast.show(context, string);
    }

}
