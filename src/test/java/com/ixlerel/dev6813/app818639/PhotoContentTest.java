/*
 * Robolectric tests of the full-screen pager activity. Each test starts it through open, which
 * drives the lifecycle to resumed and drains the main looper. Pages are then read through the
 * adapter's fragment map to check titles, captions, the up arrow, the captions toggle across
 * recreation, the storage permission flow for the wallpaper and the shared stream URI.
 * PhotoIndexTest supplies the long-press, asset and stream helpers, and awaitPhotos for the
 * off-thread decoding.
 */
package com.ixlerel.dev6813.app818639;

import static com.ixlerel.dev6813.app818639.PhotoIndexTest.asset;
import static com.ixlerel.dev6813.app818639.PhotoIndexTest.longPressAndChoose;
import static com.ixlerel.dev6813.app818639.PhotoIndexTest.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PhotoContentTest {

    /**
     * A null position leaves the extra out, so the activity's default start page is exercised;
     * setup() runs create, start, post-create, resume and visible.
     */
    static ActivityController<Photogallery_1593961684_f72889fd00_Content> open(Integer position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Photogallery_1593961684_f72889fd00_Content.class);
        if (position != null) {
            intent.putExtra("index_position", position);
        }
        ActivityController<Photogallery_1593961684_f72889fd00_Content> controller =
                Robolectric.buildActivity(Photogallery_1593961684_f72889fd00_Content.class, intent).setup();
        // Draining the looper runs posted work such as onDelayedAdLoad and any loader results
        // already queued.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static View page(Photogallery_1593961684_f72889fd00_Content content, int position) {
        // Reads a page's root view through the adapter's fragment map; the pager must already have
        // built that position, which is why the captions test moves to page 2 before reading it.
        return content.adapter.fragmentsByPosition.get(position).get().getView();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void pagerShowsThePhotoAtIndexPositionAndLeadsUpToTheGrid() throws Exception {
        Photogallery_1593961684_f72889fd00_Content content = open(2).get();

        assertEquals(2, content.pager.getCurrentItem());
        assertEquals(16, content.pager.getPageMargin());
        View page = page(content, 2);
        assertEquals("Blue", text(page, R.id.title));
        assertEquals("A placeholder photo in blue", text(page, R.id.caption));
        ImageView photo = page.findViewById(R.id.photo);
        // Decoding runs on a pool thread, so the drawable is awaited before its size is read.
        PhotoIndexTest.awaitPhotos(photo);
        assertEquals(320, photo.getDrawable().getIntrinsicWidth());

        assertTrue((content.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The home click must be consumed, and the parent intent must name the grid activity.
        assertTrue(shadowOf(content).clickMenuItem(android.R.id.home));
        assertEquals(Photogallery_1593961684_f72889fd00.class.getName(),
                content.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void pagerWithoutIndexPositionStartsAtTheFirstPhoto() {
        Photogallery_1593961684_f72889fd00_Content content = open(null).get();

        assertEquals(0, content.pager.getCurrentItem());
        assertEquals("Red", text(page(content, 0), R.id.title));
    }

    @Test
    public void captionsToggleEveryPageAndSurviveRecreation() {
        ActivityController<Photogallery_1593961684_f72889fd00_Content> controller = open(0);
        // One menu click must hide the captions on the current page and on page 1, which the pager
        // has already built as a neighbour.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page(controller.get(), 0).findViewById(R.id.captions).getVisibility());
        assertEquals(View.GONE, page(controller.get(), 1).findViewById(R.id.captions).getVisibility());

        // After recreate the pages are rebuilt by the system without newInstance; page 2 is built
        // only after moving there and must still read the hidden state from its arguments.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Photogallery_1593961684_f72889fd00_Content content = controller.get();
        assertEquals(View.GONE, page(content, 0).findViewById(R.id.captions).getVisibility());
        content.pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page(content, 2).findViewById(R.id.captions).getVisibility());
    }

    @Test
    public void setAsWallpaperAsksForStorageThenOffersTheCurrentPhoto() throws Exception {
        Photogallery_1593961684_f72889fd00_Content content = open(1).get();
        shadowOf(content).clickMenuItem(R.id.set_as_wallpaper);
        // Choosing the item first asks for storage permission with request code 2, and nothing may
        // start before the result.
        assertEquals(2, shadowOf(content).getLastRequestedPermission().requestCode);
        shadowOf(content).clearNextStartedActivities();

        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denial must start nothing.
        content.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(content).getNextStartedActivity());

        // The grant is also recorded on the application, so a later permission check sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        content.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        // The started intent is a chooser whose EXTRA_INTENT holds the set-as intent; the copy
        // under Pictures must match the asset photo_2.jpg byte for byte.
        Intent setAs = shadowOf(content).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Messages d'amour/wallpaper.jpg");
        assertArrayEquals(asset("Photogallery_1593961684_f72889fd00/gallery_0/photo_2.jpg"), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void shareOffersACopyOfThePhotoThroughFileProvider() throws Exception {
        Photogallery_1593961684_f72889fd00_Content content = open(2).get();
        // Share on the pager goes through FileProvider: the stream URI points into the provider's
        // files path, and reading it back must give PHOTO_3's bytes.
        longPressAndChoose(page(content, 2).findViewById(R.id.photo), "Share");

        Intent send = shadowOf(content).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().startsWith("content://com.ixlerel.dev6813.app818639.provider/files/"));
        assertArrayEquals(asset(PhotoIndexTest.PHOTO_3), read(content.getContentResolver().openInputStream(stream)));
    }
}
