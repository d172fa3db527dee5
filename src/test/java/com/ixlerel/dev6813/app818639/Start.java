/*
 * A Robolectric entry point that launches the app from its manifest launch intent, waits for the
 * thumbnails with PhotoIndexTest's helper, and prints the grid's title and, for each visible
 * thumbnail, its asset path, view size and decoded photo size. It asserts nothing and fails only
 * if launching, a cast or loading throws.
 */
package com.ixlerel.dev6813.app818639;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would: the launcher activity that the manifest names, run through its
 * lifecycle until the thumbnails have loaded; then prints what the grid shows.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher class is found by name, so the run follows whatever the manifest names
        // rather than a fixed class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        AppCompatActivity grid = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        PhotoIndexTest.awaitThumbnails(recycler);

        System.out.println("Started " + launcher.getName() + ": \"" + grid.getSupportActionBar().getTitle() + "\"");
        System.out.println("The grid shows " + recycler.getChildCount() + " thumbnails:");
        // Both casts assume the launcher is the grid class. Children are taken to sit at adapter
        // positions from 0 up, so child i is paired with photoFiles[i], which holds while the grid
        // is unscrolled.
        String[] files = ((Photogallery_1593961684_f72889fd00) grid).adapter.photoFiles;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            System.out.println("  Photogallery_1593961684_f72889fd00/gallery_0/" + files[i] + ", "
                    + thumbnail.getWidth() + "x" + thumbnail.getHeight() + " px, photo "
                    + thumbnail.getDrawable().getIntrinsicWidth() + "x" + thumbnail.getDrawable().getIntrinsicHeight());
        }
    }
}
