/*
 * Robolectric tests of the grid activity, plus helpers that PhotoContentTest and Start reuse. The
 * @Before step starts the grid and waits until every visible thumbnail has its photo, since
 * ThumbnailLoader decodes on a pool thread and delivers through the main looper, which Robolectric
 * runs only when idled. The tests cover layout, tap to open the pager, the wallpaper copy and
 * set-as flow with its permission rationale, sharing through FileAssetProvider, the
 * wallpaper-changed toast and stale callback results.
 */
package com.ixlerel.dev6813.app818639;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    /**
     * The grid's third photo, used wherever an expected byte copy is compared.
     */
    static final String PHOTO_3 = "Photogallery_1593961684_f72889fd00/gallery_0/photo_3.jpg";

    Photogallery_1593961684_f72889fd00 grid;
    RecyclerView recycler;

    @Before
    public void startGrid() throws Exception {
        grid = Robolectric.setupActivity(Photogallery_1593961684_f72889fd00.class);
        recycler = grid.findViewById(R.id.recycler);
        // Without this wait, a test that reads a thumbnail's drawable could see null.
        awaitThumbnails(recycler);
    }

    @Test
    public void gridShowsASquareThumbnailPerPhoto() {
        assertEquals("Messages d'amour", grid.getSupportActionBar().getTitle());
        // The grid is the top screen, so it must show no up arrow.
        assertEquals(0, grid.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(3, recycler.getChildCount());
        // The default 320x470 display: thumbnails of a third of 320 give 3.02 columns, rounded up.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        View entry = recycler.getChildAt(2);
        ImageView thumbnail = entry.findViewById(R.id.thumbnail);
        // With 4 columns across the 320 px width, each cell is 80 px, and the thumbnail is square.
        assertEquals(80, thumbnail.getWidth());
        assertEquals(80, thumbnail.getHeight());
        // The left decoration width of 2 px is the expected half spacing.
        assertEquals(2, recycler.getLayoutManager().getLeftDecorationWidth(entry));
    }

    @Test
    public void tapOpensThePagerAtThatPhoto() {
        recycler.getChildAt(1).performClick();

        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(Photogallery_1593961684_f72889fd00_Content.class.getName(), started.getComponent().getClassName());
        // The tapped position travels in the index_position extra; the -1 default would show the
        // extra was missing.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void wallpaperCopiesThePhotoUnderUniqueNamesAndOffersSetAs() throws Exception {
        // Granting first lets the menu choice go straight to the copy, without any rationale
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Messages d'amour");

        longPressAndChoose(recycler.getChildAt(2), "Set as wallpaper");
        Intent setAs = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // Set-as must get a media store content URI, not a file path.
        assertTrue(setAs.getData().toString().startsWith("content://media/external/images/media/"));
        assertArrayEquals(asset(PHOTO_3), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));

        // A second copy must not overwrite the first: the next free name adds 1 before the
        // extension.
        longPressAndChoose(recycler.getChildAt(2), "Set as wallpaper");
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
    }

    @Test
    public void shareStreamsTheAssetThroughFileAssetProvider() throws Exception {
        longPressAndChoose(recycler.getChildAt(2), "Share");

        Intent send = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Here the authority is FileAssetProvider's and the path is the asset path itself, so the
        // asset is streamed directly, without a copy.
        assertEquals("content://com.ixlerel.dev6813.app818639.provider.FileAssetProvider/" + PHOTO_3, stream.toString());
        // getType derives image/jpeg from the .jpg extension.
        assertEquals("image/jpeg", grid.getContentResolver().getType(stream));
        assertArrayEquals(asset(PHOTO_3), read(grid.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void wallpaperWaitsForAnExplicitGrant() {
        // With a rationale required, the choice first shows a dialog; the negative button must
        // request nothing, the positive one requests with code 2.
        shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

        longPressAndChoose(recycler.getChildAt(0), "Set as wallpaper");
        clickRationale(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(grid).getLastRequestedPermission());

        longPressAndChoose(recycler.getChildAt(0), "Set as wallpaper");
        clickRationale(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        shadowOf(grid).clearNextStartedActivities();

        // Neither a denial nor the empty arrays of a cancelled request may start the chooser.
        grid.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        grid.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    /**
     * Stands in for the system's wallpaper service, whose shadow fails to load at SDK 35.
     */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpaperService {

        @Implementation
        protected static WallpaperManager getInstance(Context context) {
            // Hands back a manager instance whose setStream, shadowed below, discards the data, so
            // a wallpaper write succeeds without any service.
            return Shadow.newInstanceOf(WallpaperManager.class);
        }

        @Implementation
        protected void setStream(InputStream data) {
        }
    }

    @Test
    @Config(shadows = ShadowWallpaperService.class)
    public void wallpaperChangedToastsOnlyAfterTheAppsOwnChange() {
        // A change the app did not make must not toast.
        grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        longPressAndChoose(recycler.getChildAt(0), "Set as wallpaper");
        // Below API 9 the app writes the wallpaper itself.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 8 only around the grant, the call that performs the write, and
        // restored in finally so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 8);
        try {
            grid.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED});
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Two broadcasts give one toast, so the app's own change is acknowledged once.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recycledThumbnailKeepsItsNewerPhoto() {
        ImageView thumbnail = recycler.getChildAt(0).findViewById(R.id.thumbnail);
        Drawable newer = thumbnail.getDrawable();
        // Retagging the view imitates recycling: a late result for PHOTO_3 must leave the current
        // drawable in place.
        thumbnail.setTag("Photogallery_1593961684_f72889fd00/gallery_0/photo_1.jpg");

        new ThumbnailLoadCallback(thumbnail, PHOTO_3).onThumbnailLoaded(new BitmapDrawable());
        assertSame(newer, thumbnail.getDrawable());
    }

    /**
     * Long-presses the view and picks the context menu entry with that title.
     */
    static void longPressAndChoose(View view, String title) {
        // The context menu is expected as the latest alert dialog; items are matched by title, and
        // every matching entry is clicked.
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(items.getItemAtPosition(i).toString())) {
                items.performItemClick(items.getChildAt(i), i, items.getItemIdAtPosition(i));
            }
        }
        // A second idle lets the click's posted work run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses a button of the latest dialog, the permission rationale, and runs what it posts.
     */
    static void clickRationale(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] asset(String path) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    /**
     * Reads the stream to its end in 8 KB chunks, then closes it.
     */
    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Runs the main thread until every thumbnail of the grid shows its photo.
     */
    static void awaitThumbnails(RecyclerView recycler) throws InterruptedException {
        // Idling first lets the adapter bind the visible rows, so the child count covers every
        // thumbnail shown.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView[] thumbnails = new ImageView[recycler.getChildCount()];
        for (int i = 0; i < thumbnails.length; i++) {
            thumbnails[i] = recycler.getChildAt(i).findViewById(R.id.thumbnail);
        }
        awaitPhotos(thumbnails);
    }

    /**
     * Runs the main thread until every view shows its photo, which ThumbnailLoader decodes off it.
     */
    static void awaitPhotos(ImageView... photos) throws InterruptedException {
        // Up to 1000 rounds of a 10 ms sleep; between idles the pool threads post their results,
        // and a photo still null after the last round raises an AssertionError.
        for (int waited = 0; waited < 10000; waited += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean loaded = true;
            for (ImageView photo : photos) {
                loaded &= photo.getDrawable() != null;
            }
            if (loaded) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("photos not loaded");
    }
}
