/*
 * Wraps startActivity so that screens start their next screen through one static call.
 */
package com.ixlerel.dev6813.app818639;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {

    public static void navigate(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
