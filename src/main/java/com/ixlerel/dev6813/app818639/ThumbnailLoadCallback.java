/*
 * Built when a load starts, it remembers the view and the path asked for; callers set the view's
 * tag to the path they currently want shown.
 */
package com.ixlerel.dev6813.app818639;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a loaded photo in its view, unless the view has since been given another path to show.
 */
public class ThumbnailLoadCallback {

    private final ImageView imageView;
    private final String assetPath;

    public ThumbnailLoadCallback(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    public void onThumbnailLoaded(BitmapDrawable drawable) {
        // Comparing from the path side means a null tag simply fails the check.
        if (assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
