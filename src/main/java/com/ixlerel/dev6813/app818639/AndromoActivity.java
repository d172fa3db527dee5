/*
 * Subclasses supply the abstract hooks, and onCreate reads them in a fixed order. isDetailActivity
 * decides whether a style overlay is applied to the theme, setContentView builds the layout,
 * isParentReachable sets the up arrow, and onDelayedAdLoad runs after creation has returned.
 * ActivityHelper decides reachability by comparing getParentClassNamesArray with the running
 * class.
 */
package com.ixlerel.dev6813.app818639;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. The screens answer its hooks; it applies the detail style, sets the
 * content view, shows the up arrow when the parent screen is reachable and posts the delayed ad
 * load. Up leads to the parent activity that the manifest names.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract void setContentView();

    /**
     * Read only in onCreate, and only when isDetailActivity is true.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style is applied before the window is made, so it reaches every view of the screen.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();

        ActionBar actionBar = getSupportActionBar();
        // AppCompat gives no action bar when the theme has none and no toolbar was set, so the
        // arrow is skipped then.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }

        // The post puts onDelayedAdLoad behind onCreate and the rest of the current main-thread
        // message; the default body does nothing.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                onDelayedAdLoad();
            }
        });
    }

    public void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    public void onDelayedAdLoad() {
    }

    public static class ActivityHelper {

        /**
         * The first entry of the screen's parent class names is the top screen, which has no
         * parent to go up to.
         */
        public boolean isParentReachable(AndromoActivity activity, String style) {
            String[] classNames = activity.getParentClassNamesArray();
            // Empty names give false; e.g. {"A", "B"} give false on a screen of class A and true
            // on a screen of class B.
            return classNames.length > 0 && !classNames[0].equals(activity.getClass().getName());
        }
    }
}
