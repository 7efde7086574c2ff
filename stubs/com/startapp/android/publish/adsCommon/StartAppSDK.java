/* Stand-in for StartApp's set-up (an ad service, not rebuilt): it keeps the app id the ads load with. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    static String appId = "";

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
    }
}
