/*
 * Shows the bundled asset photos in a swipeable pager, one viewer fragment per entry of the photo
 * file array, and adds caption toggling, sharing and set-as-wallpaper actions. The adapter keeps
 * weak references to the fragments it has created, keyed by position, so a caption toggle can
 * reach pages that already exist; pager callbacks push the current caption state onto pages as
 * they come into view. Sharing copies the asset to a timestamped file in internal storage and
 * hands it out through a FileProvider content URI. Setting wallpaper first checks the
 * external-storage write permission. It then either streams the asset to WallpaperManager or
 * exports it to the public Pictures folder, finds or adds its MediaStore row and offers an
 * ACTION_ATTACH_DATA chooser. A wallpaper-changed receiver, registered in onCreate and
 * unregistered in onDestroy, shows a success toast only while a direct set is pending.
 */
package com.ixlerel.dev6813.app818639;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1593961684_f72889fd00_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    private static ActivityHelper activityHelper = new ActivityHelper();
    PhotoPagerAdapter adapter;
    int currentPosition = -1;
    PhotoViewPager pager;
    /**
     * Controls whether the captions menu item is kept; captionsVisible starts from this value and
     * is then toggled independently.
     */
    private boolean captionsEnabled = true;
    /**
     * Caption state shared by every page; new fragments read it in getItem, and it survives
     * recreation under the "CaptionState" key.
     */
    private boolean captionsVisible;
    private ThumbnailLoader thumbnailLoader;
    /**
     * Created in the constructor; it must be registered in onCreate and unregistered in onDestroy
     * as a pair.
     */
    private final BroadcastReceiver wallpaperReceiver;
    private boolean wallpaperEnabled;
    /**
     * Set just before a direct WallpaperManager write and cleared on IOException or by the
     * receiver after its toast, so wallpaper changes from elsewhere produce no toast.
     */
    private boolean wallpaperSetPending;
    private boolean shareEnabled;
    private boolean restoreIndexFromIntent;
    /**
     * Set to 2 in ensureStoragePermission; onRequestPermissionsResult compares against the literal
     * 2, so the two values must change together.
     */
    private int storagePermissionRequestCode;

    public Photogallery_1593961684_f72889fd00_Content() {
        super();
        this.captionsVisible = this.captionsEnabled;
        // When DeviceCapabilities reports a wallpaper restriction, the wallpaper options-menu and
        // context-menu items are not added.
        this.wallpaperEnabled = !DeviceCapabilities.isWallpaperRestricted();
        this.wallpaperSetPending = false;
        this.shareEnabled = true;
        this.restoreIndexFromIntent = true;
        this.wallpaperReceiver = new WallpaperSetReceiver();
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Photogallery_1593961684_f72889fd00_activity_title);
    }

    protected boolean isDetailActivity() {
        return true;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isParentReachable() {
        return activityHelper.isParentReachable(this, "material");
    }

    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected void setContentView() {
        this.setContentView(R.layout.photo_main);
    }

    protected int getDetailOverridesResId() {
        // Swaps each unpinned detail style for its pinned counterpart; any other style id is
        // returned unchanged.
        int resId = super.getDetailOverridesResId();
        if(resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if(resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }

        return resId;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setToolbarTitle(R.string.Photogallery_1593961684_f72889fd00_activity_title);
        if(savedInstanceState != null) {
            // Falls back to true when the bundle lacks the key.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = this.captionsEnabled;
        }

        // Fetched before the adapter is attached, because getItem passes this loader into every
        // new fragment.
        this.thumbnailLoader = ThumbnailLoader.get(this);
        IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(this.wallpaperReceiver, wallpaperIntentFilter);

        this.adapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.pager = this.findViewById(R.id.pager);
        // A 16dp gap between pages. At density 2.0 that is 32 px.
        this.pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.adapter);
        this.pager.setOnPageChangeListener(this);
        // Opens at the "index_position" extra; when the extra is missing the index stays -1 and
        // the pager remains on page 0. Passing false jumps without the smooth-scroll animation.
        if(this.restoreIndexFromIntent) {
            Bundle extras = this.getIntent().getExtras();
            int index = -1;
            if(extras != null) {
                index = extras.getInt("index_position", -1);
            }

            if(index != -1) {
                this.pager.setCurrentItem(index, false);
            }
        }

        // The same banner load runs again from onDelayedAdLoad.
        AdLoader.loadBanner(this, this.findViewById(R.id.contentAdLayout), Ads.AdPlacements.CONTENT);
    }

    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadBanner(this, this.findViewById(R.id.contentAdLayout), Ads.AdPlacements.CONTENT);
    }

    public void onStart() {
        super.onStart();
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            // Also applied in onCreate; repeating it here before super keeps the restored value if
            // the base class rebuilds pages during restoration.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState != null) {
            outState.putBoolean("CaptionState", this.captionsVisible);
        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        // Items removed here come from the inflated resource, so the checks only run after
        // inflation.
        if(menu != null) {
            if(!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if(!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Share is added in code, not from the menu resource.
        if(this.shareEnabled) {
            MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if(shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int currentPosition;
        PhotoViewerFragment viewerFragment;
        switch(item.getItemId()) {
            case R.id.captions:
                // Flips the shared state, animates only the visible page, then updates every other
                // live page without animation.
                this.captionsVisible = !this.captionsVisible;
                currentPosition = this.pager.getCurrentItem();
                this.setFragmentCaptions(currentPosition, this.captionsVisible, true);

                for(int i = 0; i < this.adapter.getCount(); ++i) {
                    Fragment fragment = null;
                    // Pages whose reference was cleared in destroyItem or collected yield null and
                    // are skipped; when rebuilt they read captionsVisible in getItem.
                    WeakReference<Fragment> reference = this.adapter.fragmentsByPosition.get(i);
                    if(reference != null) {
                        fragment = reference.get();
                    }

                    viewerFragment = (PhotoViewerFragment)fragment;
                    if(i != currentPosition && viewerFragment != null) {
                        viewerFragment.setCaptionsVisible(this.captionsVisible, false);
                    }
                }

                return true;
            case R.id.set_as_wallpaper:
                // The wallpaper flow always goes through the permission check, which calls
                // setAsWallpaper for the current page once permission is held.
                this.ensureStoragePermission();
                return true;
            case R.id.share:
                currentPosition = this.pager.getCurrentItem();
                // Null when sharing is off or copying the asset failed, in which case nothing
                // starts.
                Intent shareIntent = this.createShareChooser(currentPosition);
                if(shareIntent != null) {
                    this.startActivity(shareIntent);
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    public void onPageScrollStateChanged(int position) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Updates both the page at position and the one after it, so a page sliding in already
        // shows the current caption state. With 5 photos and position 4, position 5 fails the
        // range check in setFragmentCaptions and is ignored.
        this.setFragmentCaptions(position, this.captionsVisible, false);
        this.setFragmentCaptions(position + 1, this.captionsVisible, false);
    }

    public void onPageSelected(int position) {
        this.pager.d = null;
        this.setFragmentCaptions(position, this.captionsVisible, false);
    }

    private void setFragmentCaptions(int position, boolean visible, boolean animate) {
        // instantiateItem returns the fragment already held for that position or creates one, so
        // out-of-range positions must be filtered first.
        if(position >= 0 && position < this.adapter.getCount()) {
            PhotoViewerFragment viewerFragment = (PhotoViewerFragment)this.adapter.instantiateItem(this.pager, position);
            if(viewerFragment != null) {
                viewerFragment.setCaptionsVisible(visible, animate);
            }
        }

    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Items are told apart by group id: 1 for wallpaper, 3 for share; both use item id 0.
        // Group 2 is handled in onContextItemSelected but never added here.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if(this.wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if(this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }

    }

    public boolean onContextItemSelected(MenuItem item) {
        // Acts on whichever page is current when the item is picked, not on the view that opened
        // the menu.
        int currentPosition = this.pager.getCurrentItem();
        if(currentPosition == -1) {
            return super.onContextItemSelected(item);
        } else {
            switch(item.getGroupId()) {
                case 1:
                    if(this.wallpaperEnabled) {
                        // Re-checks the flag, since the item only exists when wallpaper was
                        // enabled.
                        this.ensureStoragePermission();
                    }

                    return true;
                case 2:
                    return true;
                case 3:
                    if(this.shareEnabled) {
                        Intent shareIntent = this.createShareChooser(currentPosition);
                        if(shareIntent != null) {
                            this.startActivity(shareIntent);
                        }
                    }

                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }
    }

    private Intent createShareIntent(int position) {
        // Copies the asset into the app's files directory under the current millisecond time plus
        // the asset's extension, e.g. ".../sunset.png" becomes "<millis>.png", then shares it as a
        // content URI. Any exception during copy or URI lookup returns null.
        Intent shareIntent = null;
        if(this.shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String assetPath = this.getPhotoAssetPath(position);
            if(assetPath != "") {
                String extension = assetPath.substring(assetPath.lastIndexOf("."));
                String tempFileName = System.currentTimeMillis() + extension;
                File tempFile = new File(this.getFilesDir(), tempFileName);

                try {
                    InputStream in = this.getAssets().open(assetPath);
                    byte[] buffer = new byte[1024];
                    FileOutputStream out = new FileOutputStream(tempFile);

                    int read;
                    // Copies in 1024-byte chunks until read returns 0 or -1.
                    while((read = in.read(buffer, 0, 1024)) > 0) {
                        out.write(buffer, 0, read);
                    }

                    out.close();
                    in.close();
                    // The authority is the package name plus ".provider", so a FileProvider with
                    // that authority must be declared for the URI to resolve.
                    Uri shareUri = FileProvider.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", tempFile);
                    // The receiving app can then read the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                } catch (Exception shareException) {
                    shareIntent = null;
                }
            } else {
                shareIntent = null;
            }
        }

        return shareIntent;
    }

    private Intent createShareChooser(int position) {
        Intent chooser = null;
        if(this.shareEnabled) {
            // A chooser is built only around a non-null share intent, so callers get null on any
            // failure.
            Intent shareIntent = this.createShareIntent(position);
            if(shareIntent != null) {
                chooser = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
            }
        }

        return chooser;
    }

    private String getPhotoAssetPath(int position) {
        // Returns an empty string when position falls outside the photo array or the entry there
        // is blank; otherwise the path is prefixed with the gallery asset folder used by getItem.
        String pathFile = "";
        Resources res = this.getResources();
        String[] photos = res.getStringArray(R.array.Photogallery_1593961684_f72889fd00_photo_files);
        if(position >= 0 && position < photos.length && !"".equals(photos[position])) {
            pathFile = "Photogallery_1593961684_f72889fd00/gallery_0/" + photos[position];
        }

        return pathFile;
    }

    private void launchSetAsIntent(int position) {
        // Exports the asset to public Pictures, resolves its MediaStore URI and offers an
        // ACTION_ATTACH_DATA chooser in a new task. If no activity handles the chooser,
        // WallpaperHelper's chooser is tried, and failing that the asset is streamed straight to
        // WallpaperManager.
        if(this.wallpaperEnabled) {
            String pathFile = this.getPhotoAssetPath(position);
            if(pathFile != "") {
                Uri uri = this.exportPhotoToGallery(position, this.wallpaperEnabled);
                if(uri == null) {
                    // Export failure has already shown its toast in exportPhotoToGallery, so
                    // returning quietly avoids a second message.
                    return;
                }
                File imageFile = new File(uri.getPath());
                Uri mediaStoreUri = getMediaStoreUri(this, imageFile);
                Intent attachIntent;
                if(mediaStoreUri != null) {
                    attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(mediaStoreUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    // Read and write grants let the receiving app open the MediaStore item it is
                    // given.
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(attachIntent, this.getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.getActivityTitleForAnalytics();

                    try {
                        this.startActivity(chooserIntent);
                    } catch (ActivityNotFoundException notFoundException) {
                        if(WallpaperHelper.hasChooser()) {
                            WallpaperHelper.openChooser(this);
                        } else {
                            try {
                                if(pathFile != "") {
                                    try {
                                        // Set before setStream so the wallpaper-changed broadcast
                                        // it triggers finds the flag and shows the success toast.
                                        this.wallpaperSetPending = true;
                                        InputStream in = this.getResources().getAssets().open(pathFile);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(in);
                                        } finally {
                                            in.close();
                                        }
                                        this.getActivityTitleForAnalytics();
                                    } catch (IOException ioException) {
                                        this.wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException nullPointerException) {
                                // wallpaper could not be set; nothing else to try
                            }
                        }
                    }
                }
            }
        }

    }

    private static Uri getMediaStoreUri(Context context, File file) {
        // Looks up the image row whose "_data" column equals the absolute path and appends the
        // first match's id to the external images URI. If no row matches but the file exists,
        // inserts a row with that path and returns the inserted URI; otherwise returns null.
        String absPath = file.getAbsolutePath();
        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"_id"};
        String selection = "_data=? ";
        String[] selArgs = new String[]{absPath};
        Cursor c = context.getContentResolver().query(baseUri, projection, selection, selArgs, null);
        Uri mediaStoreUri = null;
        if(c != null && c.moveToFirst()) {
            int idx = c.getColumnIndex("_id");
            int id = c.getInt(idx);
            mediaStoreUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if(file.exists()) {
            // not indexed yet: register the file with the media store
            ContentValues sourceValues = new ContentValues();
            sourceValues.put("_data", absPath);
            mediaStoreUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, sourceValues);
        }

        // The cursor is closed on both the found and the inserted path.
        if(c != null) {
            c.close();
        }

        return mediaStoreUri;
    }

    private Uri exportPhotoToGallery(int position, boolean isWallpaper) {
        Uri outputUri = null;
        String filenameWithExtension = "";
        String assetFileName = this.getPhotoAssetPath(position);
        if(assetFileName != "") {
            // Parsing the relative asset path as a URI gives its last path segment as the asset's
            // file name.
            Uri fileUri = Uri.parse(assetFileName);
            if(fileUri != null) {
                filenameWithExtension = fileUri.getLastPathSegment();
                String extension = filenameWithExtension.substring(filenameWithExtension.lastIndexOf("."));
                String filename = "image";
                String photoExtension = ".jpg";
                if(isWallpaper) {
                    // For wallpaper the base name is fixed, e.g. asset "beach.png" gives
                    // "wallpaper.png"; otherwise the full last segment becomes the base name.
                    filename = "wallpaper";
                    if(filenameWithExtension != null && !"".equals(filenameWithExtension)) {
                        photoExtension = filenameWithExtension.substring(filenameWithExtension.lastIndexOf("."));
                    }
                } else if(filenameWithExtension != null && !"".equals(filenameWithExtension)) {
                    photoExtension = extension;
                    filename = filenameWithExtension;
                }

                File imageDir;
                // From API 8 the public Pictures directory comes from the platform; older versions
                // build the same path by hand under external storage.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    imageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Messages d\'amour");
                } else {
                    imageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Messages d\'amour");
                }

                if(!imageDir.exists()) {
                    // Creates any missing parent folders so the output stream can open the file.
                    imageDir.mkdirs();
                }

                String imageDirPath = imageDir.getAbsolutePath();
                if(imageDirPath != null) {
                    imageDirPath = uniqueFileName(imageDirPath, filename, photoExtension);
                }

                if(imageDirPath != null) {
                    outputUri = Uri.parse(imageDirPath);
                }

                File outputFile = null;
                if(outputUri != null) {
                    outputFile = new File(outputUri.getPath());
                }

                if(outputFile != null) {
                    try {
                        copyAssetToFile(this.getResources().getAssets().openFd(assetFileName), outputFile);
                        // The scan broadcast asks the media scanner to index the new file, so it
                        // appears in gallery apps and the MediaStore lookup can find it.
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return null;
                    }
                }
            }
        }

        return outputUri;
    }

    // Appends a counter to the file name until no file with that name exists in dir.
    private static String uniqueFileName(String dir, String name, String extension) {
        String filename = name + extension;
        File file = new File(dir, filename);

        for(int n = 0; file.exists(); file = new File(dir, filename)) {
            ++n;
            filename = name + n + extension;
        }

        return "file://" + dir + File.separator + filename;
    }

    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File targetFile) throws IOException {
        // Copies through 8 KB buffered streams until end of input. Copy and close errors are
        // logged and rethrown, and the input is closed before the output.
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(targetFile));
            byte[] buffer = new byte[8192];

            int read;
            while((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException copyException) {
            copyException.printStackTrace();
            throw copyException;
        } finally {
            try {
                if(in != null) {
                    in.close();
                }

                if(out != null) {
                    out.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
                throw closeException;
            }

        }

    }

    /**
     * Before API 9, when WallpaperHelper reports no restriction, the asset is written straight
     * to the wallpaper. Otherwise the set-as chooser is used.
     */
    private void setAsWallpaper(int position) {
        if(this.wallpaperEnabled) {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isRestricted()) {
                String pathFile = this.getPhotoAssetPath(position);
                if(pathFile != "") {
                    try {
                        // Set before setStream so the receiver can tell this change from one made
                        // elsewhere.
                        this.wallpaperSetPending = true;
                        InputStream in = this.getResources().getAssets().open(pathFile);
                        try {
                            WallpaperManager.getInstance(this).setStream(in);
                        } finally {
                            in.close();
                        }
                        this.getActivityTitleForAnalytics();
                    } catch (IOException wallpaperException) {
                        this.wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // From API 9 on, or when WallpaperHelper reports a restriction, the
                // export-and-chooser path is used instead.
                this.launchSetAsIntent(position);
            }
        }

    }

    private void ensureStoragePermission() {
        // Records the request code the async permission callback will be checked against.
        this.storagePermissionRequestCode = 2;
        if(android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The rationale dialog appears only after an earlier denial; otherwise the system
            // prompt is shown directly.
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                this.showPermissionRationale(this.getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        // Any other button leaves the permission unrequested.
                        if(which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1593961684_f72889fd00_Content.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, Photogallery_1593961684_f72889fd00_Content.this.storagePermissionRequestCode);
                        }

                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.storagePermissionRequestCode);
            }
        } else {
            // Permission already held, so the wallpaper flow runs at once for the current page.
            this.setAsWallpaper(this.pager.getCurrentItem());
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes go to the base class; for code 2 a denial or an empty result array
        // does nothing.
        if(requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Uses the page current when the result arrives, which may differ from the page
            // current at request time.
            this.setAsWallpaper(this.pager.getCurrentItem());
        }

    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        (new android.support.v7.app.AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    final class WallpaperSetReceiver extends BroadcastReceiver {
        /**
         * Receives ACTION_WALLPAPER_CHANGED for every wallpaper change, including changes from
         * other apps.
         */
        private WallpaperSetReceiver() {
            super();
        }

        public final void onReceive(Context context, Intent intent) {
            if(Photogallery_1593961684_f72889fd00_Content.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Clearing the flag limits the toast to one per direct set.
                Photogallery_1593961684_f72889fd00_Content.this.wallpaperSetPending = false;
            }

        }
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references keyed by position let the activity reach live pages without keeping them
         * alive; entries are cleared rather than removed when pages are destroyed.
         */
        Map<Integer, WeakReference<Fragment>> fragmentsByPosition = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears the stale reference so the caption loop skips a destroyed page.
            WeakReference<Fragment> ref = this.fragmentsByPosition.get(position);
            if(ref != null) {
                ref.clear();
            }

        }

        public final Fragment getItem(int position) {
            // The same position indexes the file, title and caption arrays, so the title and
            // caption arrays must have at least as many entries as the file array.
            Resources res = Photogallery_1593961684_f72889fd00_Content.this.getResources();
            if(res != null) {
                String[] photoFiles = res.getStringArray(R.array.Photogallery_1593961684_f72889fd00_photo_files);
                String[] titles = res.getStringArray(R.array.Photogallery_1593961684_f72889fd00_photo_titles);
                String[] captions = res.getStringArray(R.array.Photogallery_1593961684_f72889fd00_photo_captions);
                if(photoFiles != null && titles != null && captions != null) {
                    return PhotoViewerFragment.newInstance("Photogallery_1593961684_f72889fd00/gallery_0/" + photoFiles[position], titles[position], captions[position], Photogallery_1593961684_f72889fd00_Content.this.captionsVisible, Photogallery_1593961684_f72889fd00_Content.this.thumbnailLoader);
                }
            }

            return null;
        }

        public final int getCount() {
            // Re-reads the photo file array on every call, so the page count always matches that
            // resource.
            Resources res = Photogallery_1593961684_f72889fd00_Content.this.getResources();
            String[] files = res.getStringArray(R.array.Photogallery_1593961684_f72889fd00_photo_files);
            return files.length;
        }

        public final Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the fragment it already holds for this position or creates
            // one via getItem; either way the map is pointed at the returned instance.
            Object o = super.instantiateItem(container, position);
            if(o != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)o;
                WeakReference<Fragment> ref = this.fragmentsByPosition.get(position);
                if(ref != null) {
                    ref.clear();
                }

                this.fragmentsByPosition.put(position, new WeakReference<Fragment>(fragment));
            }

            return o;
        }
    }
}
