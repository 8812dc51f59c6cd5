// Stand-in for com.mob.MobSDK: the Mob services' start-up; the SMS stand-in needs no keys, so it does nothing.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context, String appKey, String appSecret) {
    }
}
