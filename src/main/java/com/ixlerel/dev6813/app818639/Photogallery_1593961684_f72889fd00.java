/*
 * Shows the gallery's photos as thumbnails in a RecyclerView grid sized from the display, and
 * opens a detail activity when one is tapped. A long press opens a context menu with wallpaper and
 * share actions. Wallpaper first needs write-external-storage permission; when it is missing the
 * request is made and the work resumes in onRequestPermissionsResult with the stored
 * selectedPosition. The wallpaper is then either streamed straight from the asset into
 * WallpaperManager, or copied to a public pictures folder, looked up in MediaStore and offered
 * through an ATTACH_DATA chooser. Sharing sends a content URI built from the asset path.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Photo gallery index activity.
 */
public class Photogallery_1593961684_f72889fd00 extends AndromoActivity implements OnPhotoClickListener {

    /**
     * Thumbnail adapter
     */
    PhotoAdapter adapter;

    /**
     * Theme related
     */
    int themeResId = -1;

    /**
     * Gallery feature flags
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperRestricted();
    /**
     * Together with wallpaperEnabled it decides whether each view holder registers a context menu
     * listener at all.
     */
    private static boolean shareEnabled = true;

    /**
     * Wallpaper-related
     */
    private static ActivityHelper activityHelper = new ActivityHelper();
    /**
     * Remembers which photo the wallpaper action was for, so the permission callback can continue
     * with it after the system dialog closes.
     */
    private int selectedPosition;
    private int initialIndex = -1;
    /**
     * True only between a direct WallpaperManager set and the next wallpaper-changed broadcast;
     * wallpaper changes made elsewhere therefore produce no toast.
     */
    private boolean wallpaperSetPending = false;
    /**
     * One receiver per activity instance; it is registered in onCreate and must be unregistered in
     * onDestroy, or the activity leaks.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Layout related
     */
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Side length in pixels of each square thumbnail, computed in onCreate and handed to the
     * adapter.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * Fixed at 1 here, so the grid branch and spacing decoration are the ones taken.
     */
    private int layoutMode = 1; // 0 = list, 1 = grid
    /**
     * Used as the permission request code; the value 2 set in onContextItemSelected must match
     * case 2 in onRequestPermissionsResult.
     */
    int pendingPermissionGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered early in onCreate so that a wallpaper change triggered from this screen can
        // be confirmed for the whole life of the activity.
        final IntentFilter theFilter = new IntentFilter();
        theFilter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(this.wallpaperReceiver, theFilter);

        // Resolves the theme only while the field still holds its -1 initial value.
        if (themeResId == -1) {
            themeResId = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Photogallery_1593961684_f72889fd00_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {

            // Columns are sized from a third of the shorter display side, then the count is
            // rounded up and the width recomputed to fill the width exactly.
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Example 1000x1920 portrait: min(333, 640) = 333, count = 1000 / 333 = 3.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;

            // Continuing the example, 3 < 1000 / 333.0 = 3.003, so count becomes 4; an exact
            // division such as 1080 / 360 = 3 leaves the count unchanged.
            if (columnCount < (double) display.getWidth() / columnWidth)
                columnCount++;

            // Example ends with 1000 / 4 = 250 pixels per column, never wider than the first
            // estimate, so columnCount cells always fit across.
            columnWidth = display.getWidth() / columnCount;

            // Item changes never resize the RecyclerView itself, which lets it skip relayout of
            // the whole list.
            recyclerView.setHasFixedSize(true);

            // choose a list or grid layout manager
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // The span count equals columnCount so that each cell matches the columnWidth
                    // given to the adapter as thumbnail size.
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new PhotoAdapter(this, columnWidth, this);

            // add spacing for gridview
            if(layoutMode == 1) {
                // Spacing is added only in grid mode; list mode gets no gaps.
                GridSpacingDecoration decoration = new GridSpacingDecoration(this, 4.0f);
                recyclerView.addItemDecoration(decoration);
            }

            // The adapter is attached after the layout manager and decoration are in place.
            recyclerView.setAdapter(adapter);

        }

        // Load ads
        final LinearLayout innerLayout = findViewById(R.id.contentAdLayout);
        // The banner goes into contentAdLayout; onDelayedAdLoad repeats the same call later.
        AdLoader.loadBannerAd(this, innerLayout);
    }

    /**
     * Shows a confirmation toast once the wallpaper has changed after this activity set it.
     */
    final class WallpaperReceiver extends BroadcastReceiver {

        /**
         * Runs for every ACTION_WALLPAPER_CHANGED broadcast but toasts only while a direct set
         * from this activity is pending, then clears the flag so one set yields one toast.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Show toast message on successful wallpaper setting
            if (wallpaperSetPending) {
                Toast wallpaperSetMessage = Toast.makeText(context,
                        R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
                wallpaperSetMessage.show();
                wallpaperSetPending = false;
            }
        }

    }

    /**
     * Copies a photo from a given photo index position to the public pictures directory
     */
    private Uri copyPhotoToPictures(int position, boolean asWallpaper) {

        String fileName = "";
        String photoPathStr = getPhotoAssetPath(position);

        if (photoPathStr != "") {
            Uri photoUri = Uri.parse(photoPathStr);
            if (photoUri != null) {
                // For an asset path ending in sunset.png the last segment is sunset.png and the
                // extension taken from the last dot is .png.
                fileName = photoUri.getLastPathSegment();
                String extension = fileName.substring(fileName.lastIndexOf("."));
                String filePrefix = fileName;

                // The only caller passes wallpaperEnabled, which is true past its guard, so copies
                // are named wallpaper plus the original extension, e.g. wallpaper.png, then
                // wallpaper1.png.
                if (asWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        filePrefix = "wallpaper";
                    }
                    else {
                        filePrefix = "wallpaper";
                        extension = ".jpg";
                    }
                }
                else if (fileName == null || "".equals(fileName)) {
                    filePrefix = "image";
                    extension = ".jpg";
                }

                File photoDir = null;

                // From API 8 the platform's public pictures directory is used; earlier releases
                // build the same Pictures path under the external storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    photoDir = new File(Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Messages d'amour");
                }
                else {
                    photoDir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator
                            + "Messages d'amour");
                }

                // Creates the folder, and any missing parents, on first use.
                if (!photoDir.exists()) {
                    photoDir.mkdirs();
                }

                String targetPathStr = photoDir.getAbsolutePath();
                if (targetPathStr != null) {
                    targetPathStr = uniqueFileName(
                            targetPathStr, filePrefix, extension);
                }

                Uri targetUri = null;
                File targetFile = null;

                if (targetPathStr != null) {
                    // The URI is parsed back so its path can build the File to write and the URI
                    // can be reused for the media scan broadcast.
                    targetUri = Uri.parse(targetPathStr);
                    if (targetUri != null) {
                        targetFile = new File(targetUri.getPath());
                    }
                }

                if (targetFile != null) {
                    try {
                        // Copies the asset bytes, then asks the media scanner to index the new
                        // file so other apps can find it; an IOException from opening or copying
                        // shows the failure toast and returns null.
                        copyAssetToFile(this.getResources().getAssets().openFd(photoPathStr), targetFile);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return null;
                    }
                }

                // The result is a file URI, not a content URI; launchSetAsIntent converts it
                // through getMediaStoreUri.
                return targetUri;
            }
        }
        return null;
    }

    private static Uri getMediaStoreUri(Context context, File file) {
        String filePath = file.getAbsolutePath();

        //Get the media content uri from the file
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? "
                , new String[]{filePath}, null);
        // moveToFirst is false when the query matched no rows, which falls through to the insert
        // branch.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both branches before returning, since nothing reads it
            // afterwards.
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null)
                cursor.close();
            // A freshly copied file may not be indexed yet, because the scan request sent after
            // copying is only a broadcast, so a row is inserted directly.
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Generates a unique file name for the public pictures directory
     */
    private static String uniqueFileName(String path, String name,
                                         String extension) {
        // Tries name+extension first, then appends 1, 2, 3 and so on; with wallpaper.jpg and
        // wallpaper1.jpg present the result ends in wallpaper2.jpg.
        File dir = new File(path);
        String nameAndExt = name + extension;
        File file = new File(dir, nameAndExt);
        int n = 0;
        while (file.exists()) {
            n++;
            nameAndExt = name + n + extension;
            file = new File(dir, nameAndExt);
        }
        return "file://" + path + File.separator + nameAndExt;
    }

    /**
     * Writes a Asset Filehandle to a file path.
     */
    private static void copyAssetToFile(AssetFileDescriptor in,
                                        File targetFile) throws IOException {
        // Streams the asset into the file through an 8 KB buffer and closes both streams in
        // finally; errors are printed and rethrown so the caller can report them.
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(in.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(
                    targetFile));
            int read;
            // read returns -1 at end of stream, and only the bytes actually read are written, so a
            // final partial chunk is copied exactly.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Builds the asset path gallery folder/gallery_0/<entry> from photo_files; an empty entry
     * yields an empty string, and a position outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoAssetPath(int position) {
        String fileName = "";
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1593961684_f72889fd00_photo_files);
        // Positions come from the adapter, which indexes photo_index_files, so entries of the two
        // arrays correspond by position.
        if (!"".equals(photoFiles[position])) {
            fileName = "Photogallery_1593961684_f72889fd00" + "/" + "gallery_" + 0 + "/" + photoFiles[position];
        }
        return fileName;
    }

    private void setWallpaper(int position) {
        if (!wallpaperEnabled)
            return;

        // From API 9 on, or when restricted, launch the "Set as" dialog (ATTACH_DATA)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isRestricted()) {
            launchSetAsIntent(position);
        }
        else {

            // Set the wallpaper directly from the asset stream
            String photoPath = getPhotoAssetPath(position);

            if (photoPath != "") {
                try {
                    // The flag is raised before setStream so the wallpaper-changed broadcast finds
                    // it set.
                    wallpaperSetPending = true;
                    InputStream imageStream = this.getResources().getAssets().open(photoPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(imageStream);
                    }
                    finally {
                        // The asset stream is closed in finally, even when setStream throws.
                        imageStream.close();
                    }

                    getActivityTitleForAnalytics();
                }
                catch (IOException e) {
                    // Clearing the flag on failure keeps a later unrelated wallpaper change from
                    // showing the success toast.
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies the photo out of the assets, converts it to a MediaStore content URI and offers it to
     * apps that accept ATTACH_DATA; any null step stops silently.
     */
    private void launchSetAsIntent(int position) {
        if (!wallpaperEnabled)
            return;
        String photoPathStr = getPhotoAssetPath(position);

        if (photoPathStr != "") {
            Uri photoUri = copyPhotoToPictures(position, wallpaperEnabled);
            if (photoUri == null)
                return;
            File photoFile = new File(photoUri.getPath());
            Uri mediaContentUri = getMediaStoreUri(this, photoFile);
            if (mediaContentUri != null) {
                Intent setWallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                setWallpaperIntent.setDataAndType(mediaContentUri, "image/*");
                setWallpaperIntent.putExtra("mimeType", "image/*");
                // The grant flags let the chosen app open the content URI.
                setWallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                setWallpaperIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooser = Intent.createChooser(setWallpaperIntent,
                        getString(R.string.set_as_chooser_title));
                // The chooser starts in a new task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();

                try {
                    startActivity(chooser);
                }
                catch (ActivityNotFoundException anfe) {

                    // With no app to handle the chooser, the helper's own chooser is used if it
                    // has one; otherwise the wallpaper is set directly from the asset stream, as
                    // in setWallpaper.
                    if (WallpaperHelper.hasChooser())
                        WallpaperHelper.openChooser(this);
                    else {
                        try {

                            if (photoPathStr != "") {
                                try {
                                    wallpaperSetPending = true;
                                    InputStream imageStream = this.getResources().getAssets().open(photoPathStr);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(imageStream);
                                    }
                                    finally {
                                        imageStream.close();
                                    }

                                    getActivityTitleForAnalytics();
                                }
                                catch (IOException e) {
                                    wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }

                        }
                        catch (NullPointerException npe) {}
                    }
                }
            }

        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed type label reported with this screen.
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // The analytics title is the same string resource used for the toolbar title.
        return getString(R.string.Photogallery_1593961684_f72889fd00_activity_title);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Parent reachability is delegated to the shared helper with the material style key.
        return activityHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected void setContentView() {
        // The layout must provide the recycler and contentAdLayout ids looked up in onCreate; a
        // missing recycler only skips the gallery setup.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Names of the activities that can act as this screen's parent.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Opens the detail activity, looked up by class name, at the tapped position through the
     * index_position extra; CLEAR_TOP drops any activities above an existing instance, and an
     * unknown class makes the tap do nothing.
     */
    @Override
    public final void onPhotoClick(int position) {
        try {
            Class detailActivity = Class.forName("com.ixlerel.dev6813.app818639.Photogallery_1593961684_f72889fd00_Content");
            Intent intent = new Intent(this, detailActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.navigate(this, intent);
        } catch (ClassNotFoundException e) {
            //activity not found
        }
    }

    /**
     * Photo context menu handler
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The item id carries the adapter position and the group id the action, both as set in
        // onCreateContextMenu.
        final int position = item.getItemId();

        // -1 is the position getAdapterPosition reports for an item no longer bound; such items
        // fall through to super.
        if (position != -1) {
            final int type = item.getGroupId();

            switch (type) {

                case 1: // wallpaper
                    if (wallpaperEnabled) {
                        // Request code 2 and the chosen position are stored before asking, so the
                        // permission callback can finish the job.
                        pendingPermissionGroup = 2;
                        selectedPosition = position;
                        // check if permission to write to external storage is granted
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // True after an earlier denial, in which case the reason is explained
                            // first and the request made only if the user presses OK.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                String message = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1593961684_f72889fd00.this,
                                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    pendingPermissionGroup);
                                        }
                                    }
                                };

                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, dialogListener)
                                        .setNegativeButton(android.R.string.cancel, dialogListener)
                                        .create()
                                        .show();
                            }
                            else {
                                // directly ask for the permission
                                ActivityCompat.requestPermissions(this,
                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        pendingPermissionGroup);
                            }
                        }
                        else {
                            // With permission already granted the wallpaper is set right away.
                            setWallpaper(position);
                        }
                    }
                    return true;
                // Group 2 is consumed with no action; onCreateContextMenu adds no item in that
                // group.
                case 2:
                    return true;
                case 3: // share
                    Intent sendIntent = null;
                    // share
                    if (shareEnabled) {
                        sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // The MIME type is always image/jpeg, whatever the asset's extension.
                        sendIntent.setType("image/jpeg");
                        String photoPathStr = getPhotoAssetPath(position);
                        if (photoPathStr != "") {

                            // The stream URI is the file asset provider authority followed by the
                            // asset path, so the provider can serve the file straight from the
                            // assets.
                            sendIntent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse(
                                            "content://com.ixlerel.dev6813.app818639.provider.FileAssetProvider/" + photoPathStr
                                    )
                            );
                            // Wrapping in a chooser lets the user pick the target app each time.
                            sendIntent = Intent.createChooser(sendIntent,
                                    getString(R.string.share_using));
                        }
                        else {
                            sendIntent = null;
                        }
                    }
                    if (sendIntent != null)
                        startActivity(sendIntent);
                    return true;
            }
        }

        // Items not handled above are passed on to the base activity.
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Case 2 is the code stored in pendingPermissionGroup by the wallpaper action; on a grant
        // it resumes with selectedPosition, and a denial does nothing.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, set the wallpaper
                    setWallpaper(selectedPosition);

                }
                break;
            }
            default: {
                // Other request codes belong to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Reloads the banner into the same container used in onCreate.
        AdLoader.loadBannerAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * List / Grid adapter for the photo thumbnails
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        /**
         * Edge length in pixels of each square thumbnail, applied by every view holder.
         */
        private int thumbnailSize;
        private OnPhotoClickListener clickListener;
        /**
         * Supplies thumbnails, either immediately or later through a load callback.
         */
        private ThumbnailLoader thumbnailLoader = null;
        // Photo Array
        String[] photoFiles;
        // App resources
        Resources resources;
        /**
         * Thumbnails come from photo_index_files, while copying and sharing use photo_files at the
         * same position.
         */
        int dataArrayId = R.array.Photogallery_1593961684_f72889fd00_photo_index_files;

        public PhotoAdapter(Context context, int thumbnailSize, OnPhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            this.thumbnailLoader = ThumbnailLoader.get(context);
            // get app resources
            resources = context.getResources();
            // get data list
            photoFiles = resources.getStringArray(dataArrayId);
            // set thumbnail size
            this.thumbnailSize = thumbnailSize;
            // set click listener
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            // One item per entry of the index array.
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {

            // The cast holds because onCreateViewHolder only creates PhotoViewHolder instances.
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

            if (holder != null && holder.thumbnail != null) {

                // Same path scheme as getPhotoAssetPath, applied to the index array entry.
                String photoPathStr = "Photogallery_1593961684_f72889fd00" + "/" + "gallery_" + 0 + "/" + photoFiles[i];

                ThumbnailLoadCallback thumbnailLoadCallback = new ThumbnailLoadCallback(holder.thumbnail, photoPathStr);
                // The view is tagged with the path it is waiting for before the load starts.
                holder.thumbnail.setTag(photoPathStr);

                BitmapDrawable thumbnail = thumbnailLoader.loadThumbnail(photoPathStr, thumbnailLoadCallback);

                // When the loader returns a drawable at once it is shown and the tag cleared;
                // otherwise the image is left to the callback built with this view and path.
                if (thumbnail != null) {
                    holder.thumbnail.setImageDrawable(thumbnail);
                    holder.thumbnail.setTag(null);
                }

            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated against the parent for correct layout params but not attached; RecyclerView
            // attaches it itself.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(v, thumbnailSize, clickListener);
        }

        /**
         * PhotoViewHolder
         * <p>
         * Provide a reference to the views for each data item
         * Complex data items may need more than one view per item, and
         * you provide access to all the views for a data item in a view holder
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private OnPhotoClickListener clickListener;

            /**
             * Wires clicks to the listener, registers the context menu only when wallpaper or
             * share is enabled, and makes the thumbnail a square of thumbnailSize.
             */
            public PhotoViewHolder(View itemView, int thumbnailSize, OnPhotoClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled)
                    itemView.setOnCreateContextMenuListener(this);
                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each menu item's id and the group id selects the action: 1
                // for wallpaper, 3 for share.
                int position = getAdapterPosition(); // gets item position
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled)
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                if (shareEnabled)
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // The position is read at click time, so it reflects the item's current place
                    // in the adapter.
                    final int position = getAdapterPosition(); // gets item position
                    clickListener.onPhotoClick(position);
                }
            }
        }
    }

}
