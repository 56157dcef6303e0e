package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Umeng's UMConfigure: no Umeng service is reached. The device id (UMID) callers send
 * as a serial number is made here once per installation, a random UUID kept in the app's own
 * preferences, so it stays the same across launches.
 */
public class UMConfigure {

    private static final String PREFS = "umeng_standin";
    private static final String KEY_UMID = "umid";

    public static synchronized String getUMIDString(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String umid = prefs.getString(KEY_UMID, null);
        if (umid == null) {
            umid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_UMID, umid).apply();
        }
        return umid;
    }
}
