/*
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad and leaves the banner
 * area empty.
 */
package com.ixlerel.dev6813.app818639;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {

    public static void loadBanner(Activity activity, LinearLayout bannerLayout, Ads.AdPlacements placement) {
    }

    public static void loadBannerAd(Activity activity, LinearLayout bannerLayout) {
    }
}
