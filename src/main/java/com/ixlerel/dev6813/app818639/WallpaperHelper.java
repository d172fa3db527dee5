/*
 * Thin wrappers over DeviceCapabilities for wallpaper support, plus a chooser over every app that
 * answers ACTION_SET_WALLPAPER.
 */
package com.ixlerel.dev6813.app818639;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHelper {

    public static boolean isRestricted() {
        return DeviceCapabilities.isWallpaperRestricted();
    }

    public static boolean hasChooser() {
        // Always the opposite of isRestricted, i.e. true from API 5 on.
        return !isRestricted();
    }

    /**
     * Offers the system's wallpaper pickers.
     */
    public static void openChooser(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
