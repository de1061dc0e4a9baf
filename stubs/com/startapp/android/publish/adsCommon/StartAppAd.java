/*
 * Stand-in for the StartApp ad SDK, which is not served by a package registry: only the members the
 * app calls. The splash shows the app's own screen for two seconds; an ad is a short toast.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.startapp.android.publish.ads.splash.SplashConfig;

public class StartAppAd {
    static final long SPLASH_MILLIS = 2000;

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig splashConfig) {
        if (savedInstanceState != null || StartAppSDK.appId == null) {
            return;
        }
        final Dialog splash = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        splash.setContentView(splashConfig.getCustomScreen());
        splash.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                splash.dismiss();
            }
        }, SPLASH_MILLIS);
    }

    public static boolean showAd(Context context) {
        if (StartAppSDK.appId == null) {
            return false;
        }
        Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
        return true;
    }
}
