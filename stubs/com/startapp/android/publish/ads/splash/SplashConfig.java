/*
 * Stand-in for the StartApp ad SDK, which is not served by a package registry: only the members the
 * app calls.
 */
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    public enum Theme { USER_DEFINED }

    private Theme theme;
    private int customScreen;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }

    public SplashConfig setCustomScreen(int layoutId) {
        customScreen = layoutId;
        return this;
    }

    public int getCustomScreen() {
        return customScreen;
    }
}
