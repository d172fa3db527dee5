/*
 * Answers one question about the running platform from its SDK level, for WallpaperHelper.
 */
package com.ixlerel.dev6813.app818639;

import android.os.Build;

public final class DeviceCapabilities {

    /**
     * WallpaperManager exists from API 5 on; below that the wallpaper can't be set.
     */
    public static boolean isWallpaperRestricted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
