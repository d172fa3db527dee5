/*
 * A process-wide instance, made by get, serves decoded asset images keyed by asset path.
 * loadThumbnail answers from the map on the calling thread. Otherwise it decodes on AsyncTask's
 * shared pool and posts back to the main looper, where the map is filled and then the callback
 * runs. Nothing marks a path as in flight, so each request for an uncached path starts its own
 * decode, and a later put replaces an earlier one.
 */
package com.ixlerel.dev6813.app818639;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the gallery's photos from the assets and keeps each decoded photo for the next request.
 */
public final class ThumbnailLoader {

    private static ThumbnailLoader instance;

    private final Context context;
    // Read and written on the main thread only.
    private final Map<String, BitmapDrawable> cache = new HashMap<String, BitmapDrawable>();

    private ThumbnailLoader(Context context) {
        this.context = context;
    }

    public static synchronized ThumbnailLoader get(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no activity; the first
            // caller's context serves for the life of the process.
            instance = new ThumbnailLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached photo at once. Otherwise returns null, decodes the asset off the main
     * thread and hands it to the callback on the main thread.
     */
    public BitmapDrawable loadThumbnail(final String assetPath, final ThumbnailLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                // A failed open leaves the callback uncalled and nothing cached, so the view keeps
                // whatever it showed.
                if (drawable == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The map is filled before the callback runs, so a request made from
                        // inside the callback already hits it.
                        cache.put(assetPath, drawable);
                        callback.onThumbnailLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
            } finally {
                // The stream is closed whether decoding returns or throws; an IOException from
                // open or close is printed and gives null.
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
