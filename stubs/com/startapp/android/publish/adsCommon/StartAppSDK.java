/*
 * Stand-in for the StartApp ad SDK, which is not served by a package registry: only the members the
 * app calls. It serves no ads; it keeps the app id that StartAppAd needs.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    static String appId;

    public static void init(Context context, String applicationId, boolean returnAds) {
        appId = applicationId;
    }
}
