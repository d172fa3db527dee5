/*
 * Maps a screen to its theme resource through the package manager.
 */
package com.ixlerel.dev6813.app818639;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ThemeResolver {

    /**
     * The theme that the manifest gives the screen, or else the application's theme.
     */
    public static int resolve(Context context) {
        try {
            return context.getPackageManager()
                    .getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return context.getApplicationInfo().theme;
        }
    }
}
