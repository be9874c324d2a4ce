/*
 * Shows a grid of photo thumbnails read from bundled assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as the wallpaper or to share it. onCreate
 * works out a square thumbnail size from the display, picks the layout manager and attaches
 * PhotoAdapter, which binds each asset path to an ImageView through ImageLoader. Each context menu
 * item carries the adapter position as its item id and the action as its group id. The wallpaper
 * action stores that position and goes through the runtime storage permission before setWallpaper
 * runs. setWallpaper either streams the asset into WallpaperManager or copies it into the public
 * pictures folder, registers it with MediaStore and opens an attach-data chooser. The
 * wallpaperPending flag is shared with a receiver, registered in onCreate and unregistered in
 * onDestroy, that shows a success toast when the wallpaper-changed broadcast arrives.
 */
package com.welneza.cute.cactus.wallpaper.HD;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
 * Activity to display the photo index of the gallery.
 */
public class Gallery182949 extends AndromoActivity implements PhotoClickListener {
    //region Members

    private static boolean showWallpaperActions = !LicenseCheck.isWallpaperDisabled();
    /**
     * Together with showWallpaperActions, this decides whether thumbnails get a context menu at
     * all and which items it holds; both are static, so they apply to every holder.
     */
    private static boolean showShareActions = true;

    // Ad configuration
    private static AndromoActivity.AdSettings adConfig = new AndromoActivity.AdSettings();

    /**
     * Stays null when the layout has no view with the recycler id, and onCreate then skips all
     * grid setup.
     */
    protected RecyclerView recyclerView = null;
    Gallery182949.PhotoAdapter photoAdapter = null;
    protected RecyclerView.LayoutManager layoutManager;

    // start index, resolved on create
    int startIndex = -1;

    private int selectedIndex = -1;

    /**
     * Set just before this activity pushes a stream to WallpaperManager and cleared by
     * WallpaperReceiver or on an IOException, so only wallpaper changes started here produce a
     * success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Width in pixels of one grid column, also used as the square thumbnail size; computed once in
     * onCreate.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * Chooses the layout manager in onCreate: 0 gives a linear list, 1 a grid with spacing, any
     * other value a linear list. It starts at 1 and nothing in this class changes it.
     */
    private int layoutType = 1;

    /**
     * Read by the rationale dialog's listener when the user confirms, so it must be set before
     * that dialog is shown.
     */
    int pendingRequestCode;
    /**
     * Keeps the long-pressed position across the asynchronous permission flow, because
     * onRequestPermissionsResult gets only the request code, not the item.
     */
    private int selectedPosition;

    /**
     * Supplies one ThumbnailHolder per entry of the photo index array and loads each thumbnail
     * from the gallery asset folder.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * Holds one square thumbnail and passes taps and long presses back to the activity through
         * the click listener and the context menu.
         */
        public static final class ThumbnailHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener,
                           View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            private PhotoClickListener clickListener;

            public ThumbnailHolder(View itemView, int thumbnailSize, PhotoClickListener clickListener) {
                super(itemView);

                this.clickListener = clickListener;

                // Taps are always handled; long-press menus are attached only when at least one
                // menu action is enabled.
                itemView.setOnClickListener(this);

                if (showWallpaperActions || showShareActions) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Forces the thumbnail to a square of the computed column width, so every cell
                    // has the same height whatever the image size.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(final View view) {
                if (clickListener != null) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION while the adapter is
                    // changing; that value is passed on unchanged.
                    int position = getAdapterPosition();

                    clickListener.onPhotoClick(position);
                }
            }

            /**
             * The menu action callback for the context menu will be called in the activity
             * of this Adapter.
             *
             * @param contextMenu the context menu.
             * @param view the view for the context menu options.
             * @param contextMenuInfo the context menu info.
             */
            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu,
                                                  final View view,
                                                  ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The position becomes the item id of each menu entry, and the group id (1 for
                // wallpaper, 3 for share) tells onContextItemSelected which action was picked.
                int position = this.getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (showWallpaperActions) {
                    contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (showShareActions) {
                    contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        /**
         * Side length in pixels of each thumbnail; every holder gets this same value when it is
         * created.
         */
        private int thumbnailSize;

        private final LayoutInflater inflater;

        private ImageLoader imageLoader = null;

        Resources resources;
        String[] photoFiles;

        private PhotoClickListener clickListener;

        /**
         * Thumbnails are named by this array, while getPhotoPath reads a separate photo array;
         * both are indexed by the same adapter position, so their entries must line up.
         */
        int photoFilesRes = R.array.Gallery182949_photo_index_files;

        public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);

            this.imageLoader = ImageLoader.getInstance(context);

            resources = context.getResources();
            // The array is read once, so the item count stays fixed for the life of the adapter.
            photoFiles = resources.getStringArray(photoFilesRes);

            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThumbnailHolder holder = (ThumbnailHolder) viewHolder;

            if (holder != null && holder.thumbnail != null) {
                // Thumbnail entries are relative to the gallery folder inside the app's assets;
                // the same prefix is used by getPhotoPath.
                String photoFile = "Gallery182949/gallery_0/" + photoFiles[position];

                ImageRequest request = new ImageRequest(holder.thumbnail, photoFile);
                // The tag records which path this view is waiting for. When loadDrawable returns a
                // drawable at once, it is shown and the tag cleared; when it returns null, the tag
                // stays set while the request carries the view.
                holder.thumbnail.setTag(photoFile);

                BitmapDrawable wrapper = imageLoader.loadDrawable(photoFile, request);
                if (wrapper != null) {
                    holder.thumbnail.setImageDrawable(wrapper);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view, thumbnailSize, clickListener);
        }

        @Override
        public final int getItemCount() {
            // One grid cell per entry in the photo index array; an empty array gives an empty
            // grid.
            return photoFiles.length;
        }
    }
    //endregion

    //region Event handlers

    /**
     * Callback which is passed into the RecyclerViews Adapter to be triggered
     * for particular elements of that list.
     *
     * @param position the selected element within the holder list.
     */
    @Override
    public final void onPhotoClick(int position) {
        try {
            // The detail activity is looked up by name at run time; if it can't be found, the
            // exception is swallowed and the tap does nothing.
            Class gallery_content = Class.forName("com.welneza.cute.cactus.wallpaper.HD.Gallery182949_Content");

            final Intent intent = new Intent(this, gallery_content );
            // CLEAR_TOP pops activities above an existing detail screen instead of stacking
            // another one; the tapped position travels in the index_position extra.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);

            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException ignored) {}
    }

    @Override
    protected final boolean isBackEnabled() {
        // Returning false asks the base activity not to offer back navigation from this screen.
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery182949_activity_title);
    }

    @Override
    protected final boolean isAdsEnabled() {
        // Ads for this screen depend on the shared static AdSettings, queried with the key none.
        return adConfig.isEnabled(this, "none");
    }

    @Override
    protected final void initContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void setupAds() {
        super.setupAds();

        // Places the ad inside the contentAdLayout view after the base class has done its own ad
        // setup.
        AdHelper.setupAdLayout(
            this,
            this.findViewById(R.id.contentAdLayout)
        );
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id holds the adapter position set in onCreateContextMenu. It is NO_POSITION
        // when the holder had no adapter position, and such items are passed to the superclass.
        int position = item.getItemId();

        if (position != RecyclerView.NO_POSITION) {
            // Group ids match those given in onCreateContextMenu: 1 sets the wallpaper and 3
            // shares; group 2 is consumed without doing anything.
            switch (item.getGroupId()) {
                case 1: {
                    if (showWallpaperActions) {
                        // The rationale dialog path and the direct request path use the same
                        // request code, so both reach the same case in onRequestPermissionsResult.
                        pendingRequestCode = PERMISSION_WRITE_EXTERNAL_STORAGE_CTX_REQUEST;
                        // Stored so that the permission callback or the direct call below acts on
                        // the same photo.
                        selectedPosition = position;

                        // check for permission to use the sd-card
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                    this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            ) {
                                // The rationale dialog only asks for the permission when OK is
                                // pressed; Cancel just closes it, so the wallpaper is not set.
                                String dialogMessage = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener dialogClickListener
                                    = new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE: {
                                            ActivityCompat.requestPermissions(
                                                Gallery182949.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                pendingRequestCode
                                            );

                                            break;
                                        }
                                    }
                                    }
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder
                                    .setMessage(dialogMessage)
                                    .setPositiveButton(android.R.string.ok, dialogClickListener)
                                    .setNegativeButton(android.R.string.cancel, dialogClickListener)
                                .create().show();
                                // handled asynchronously in the callback
                            }
                            // No explanation needed, we can request the permission.
                            else {
                                // Uses the constant directly; it equals pendingRequestCode as set
                                // above, so the result still reaches the same case.
                                ActivityCompat.requestPermissions(
                                    this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    Gallery182949.PERMISSION_WRITE_EXTERNAL_STORAGE_CTX_REQUEST
                                );
                                // handled asynchronously in the callback
                            }
                        } else {
                            // we have the permissions and can call the wallpaper method directly.
                            setWallpaper(selectedPosition);
                        }
                    }
                    break;
                }

                // No menu item is added with group 2, so this case only consumes such an item and
                // returns true.
                case 2: {
                    break;
                }

                case 3: {
                    if (showShareActions) {
                        Intent shareIntent = null;
                        if (showShareActions) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            // The photo is shared through a content URI made by appending its
                            // asset path to the app's file provider authority, wrapped in a
                            // chooser titled from resources.
                            shareIntent.setType("image/jpeg");

                            String photoFile = getPhotoPath(position);
                            if (photoFile != "") {
                                photoFile = "content://com.welneza.cute.cactus.wallpaper.HD.provider.FileAssetProvider/" + photoFile;
                                Uri imageUri = Uri.parse(photoFile);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                // An empty path from getPhotoPath leaves nothing to share; no
                                // activity starts, but the item still counts as handled.
                                shareIntent = null;
                            }
                        }

                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                }

                default: {
                    // Unknown groups fall through to the base class, which decides whether the
                    // item was handled.
                    return super.onContextItemSelected(item);
                }
            }

            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before any other setup and paired with the unregister in onDestroy, so the
        // receiver lives exactly as long as the activity.
        registerReceiver(wallpaperReceiver, filter);

        // -1 marks the start index as not yet resolved, so it is resolved at most once per
        // activity instance.
        if (startIndex == -1) {
            startIndex = IndexResolver.resolve(this);
        }

        setupContent();

        // setup the recycler view and adapter to process the page layout
        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            // getWidth and getHeight of the default display give the current screen size in
            // pixels, so the grid follows the orientation at creation time.
            Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // thumbnail size: a third of the shorter side, widened to fill the row
            columnWidth =  Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Example: 1000 by 1600 gives a column of min(333, 533) = 333 and 1000 / 333 = 3;
            // since 3 < 3.003, the count rises to 4 and the column becomes 1000 / 4 = 250. For
            // 1080 by 1920 the division is exact, so 3 columns of 360 remain.
            spanCount = display.getWidth() / columnWidth;
            if (spanCount < ((double) display.getWidth() / columnWidth)) {
                spanCount = spanCount + 1;
            }
            // Recomputed from the final span count so the columns split the full width evenly,
            // less any remainder of the integer division.
            columnWidth =  display.getWidth() / spanCount;

            // Fixed size is declared because every cell is a square of the same width.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0 : {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1 : {
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                }
                default: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }

            recyclerView.setLayoutManager(layoutManager);

            // The activity is its own PhotoClickListener, and columnWidth becomes the thumbnail
            // side length.
            photoAdapter = new Gallery182949.PhotoAdapter(this, columnWidth, this);

            if (layoutType == 1) {
                // Spacing is added only for the grid layout; a linear list gets no decoration.
                GridSpacingDecoration decoration =
                    new GridSpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(decoration);
            }

            recyclerView.setAdapter(photoAdapter);
        }

        AdHelper.setupAdLayout(
            this,
            this.findViewById(R.id.contentAdLayout)
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the registration made in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * One request code serves both the rationale-dialog path and the direct request path in
     * onContextItemSelected.
     */
    static final private int PERMISSION_WRITE_EXTERNAL_STORAGE_CTX_REQUEST = 2;

    /**
     * callback function for the Activity@requestPermissions(String, int) method.
     *
     * @param requestCode the request code of the permission request.
     * @param permissions the list of requested permissions.
     * @param grantResults the results for the permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // A granted permission applies the wallpaper for the position saved when the menu item
            // was picked; a denial or a cancelled request does nothing.
            case PERMISSION_WRITE_EXTERNAL_STORAGE_CTX_REQUEST : {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setWallpaper(selectedPosition);
                }

                break;
            }
            default: {
                // Other request codes belong to the base activity and are passed on unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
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
    //endregion

    //region Helper methods
    private static String uniqueFileUri(String directory, String title, String suffix) {
        String fileName = title + suffix;

        File file = new File(directory, fileName);
        int n = 0;
        while (file.exists()) {
            n++;
            fileName = title + (n) + suffix;
            file = new File(directory, fileName);
        }

        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Copies the asset to the file in 8192-byte chunks; any IOException is printed and rethrown,
     * and both streams are closed in the finally block.
     */
    private static void copyAsset(AssetFileDescriptor assetFile, File destinationFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buffer = new byte[8192];

            in = new BufferedInputStream(assetFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));

            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Returns the asset-relative path of the photo at this index, or an empty string when that
     * array entry is empty; callers test for the empty string to skip the action.
     */
    private String getPhotoPath(int photoIndex) {
        String galleryPath = "Gallery182949/gallery_0/";

        String[] photos = getResources().getStringArray(R.array.Gallery182949_photo_files);

        String photoFile = "";
        if (!photos[photoIndex].isEmpty()) {
            photoFile = galleryPath + photos[photoIndex];
        }

        return photoFile;
    }

    /**
     * Looks for a MediaStore image row whose data column equals the file's absolute path and
     * returns its content URI. If none is found but the file exists, a new row is inserted;
     * otherwise null is returned. The cursor is closed in all cases.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        Uri srcUri;
        String filePath = file.getAbsolutePath();

        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[] { MediaStore.Images.Media._ID },
            MediaStore.Images.Media.DATA + "=? ",
            new String[] { filePath }, null
        );

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            srcUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);

            srcUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        } else {
            srcUri = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        return srcUri;
    }

    /**
     * Copy the photo of the given index into the public pictures folder.
     *
     * @param index the index for the file.
     * @param markSelected whether the copy is named as the wallpaper.
     * @return the file uri of the copy, or null.
     */
    private Uri saveWallpaperToGallery(int index, boolean markSelected) {
        // An empty path skips all work and the method returns null.
        String photoFile = getPhotoPath(index);

        Uri destUri = null;

        if (photoFile != "") {
            Uri fileUri = Uri.parse(photoFile);

            if (fileUri != null) {
                // The last segment of the asset path gives the base name, and its extension from
                // the last dot becomes the suffix, for example .jpg from photo.jpg.
                String title = fileUri.getLastPathSegment();
                String suffix = title.substring(title.lastIndexOf("."));

                if (markSelected) {
                    if (title != null && !"".equals(title)) {
                        suffix = title.substring(title.lastIndexOf("."));
                        // When marking the copy as the wallpaper, the name becomes wallpaper with
                        // the original extension, so repeated saves turn into wallpaper1,
                        // wallpaper2 and so on through uniqueFileUri.
                        title = "wallpaper";
                    } else {
                        suffix = ".jpg";
                        title = "wallpaper";
                    }
                } else {
                    if (title == null || "".equals(title)) {
                        suffix = ".jpg";
                        title = "image";
                    }
                }

                File galleryDir = null;

                // The public pictures directory call exists from Froyo on; older builds build the
                // same path by hand from the external storage root.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    galleryDir = new File(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES
                        ),
                        File.separator + "Cactus Wallpaper"
                    );

                } else {
                    galleryDir = new File(
                        Environment.getExternalStorageDirectory() + File.separator
                            + Environment.DIRECTORY_PICTURES
                            + File.separator + "Cactus Wallpaper"
                    );
                }

                if (!galleryDir.exists()) {
                    galleryDir.mkdirs();
                }

                String destFilePath = galleryDir.getAbsolutePath();
                if (destFilePath != null) {
                    destFilePath = uniqueFileUri(destFilePath, title, suffix);
                }

                File destFile = null;
                if (destFilePath != null) {
                    destUri = Uri.parse(destFilePath);
                    if (destUri != null) {
                        destFile = new File(destUri.getPath());
                    }
                }

                if (destFile != null) {
                    try {
                        AssetManager am = getResources().getAssets();
                        AssetFileDescriptor assetFile = am.openFd(photoFile);

                        copyAsset(assetFile, destFile);

                        // Asks the media scanner to index the new file so gallery apps can see it.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri);
                        sendBroadcast(intent);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // Any failure while opening or copying the asset makes the method return
                        // null, which callers treat as no copy.
                        destUri = null;
                    }
                }
            }
        }

        return destUri;
    }

    /**
     * Set the displayed wallpaper image in the chooser.
     *
     * @param index the index for the image
     */
    private void setAsWallpaperChooser(int index) {
        if (showWallpaperActions) {
            String photoFile = getPhotoPath(index);

            if (photoFile != "") {
                // showWallpaperActions is true inside this branch, so the copy is always named as
                // the wallpaper.
                Uri destFileUri = saveWallpaperToGallery(index, showWallpaperActions);

                // The file URI of the copy is turned into a MediaStore content URI, which is what
                // the attach-data intent is given.
                Uri uri = destFileUri == null ? null : findOrInsertMediaUri(this, new File(destFileUri.getPath()));

                if (uri != null) {
                    // ATTACH_DATA with an image type lists apps that can use the image, such as
                    // wallpaper pickers; the grant flags let the chosen app read the content URI.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        // When no activity handles the chooser, a fallback is tried first; only if
                        // it is not supported is the asset streamed straight into
                        // WallpaperManager.
                        if (WallpaperFallback.isSupported()) {
                            WallpaperFallback.launch(this);
                        } else {
                            // no chooser available: apply the wallpaper directly
                            try {
                                if (photoFile != "") {
                                    try {
                                        // Set before setStream so the wallpaper-changed broadcast
                                        // that follows shows the success toast.
                                        wallpaperPending = true;

                                        AssetManager am = getResources().getAssets();
                                        InputStream drawableStream = am.open(photoFile);

                                        WallpaperManager manager = WallpaperManager.getInstance(this);
                                        try {
                                            manager.setStream(drawableStream);
                                        } finally {
                                            drawableStream.close();
                                        }
                                    } catch (IOException ioEx) {
                                        // Cleared on failure so a later wallpaper change from
                                        // elsewhere does not show a false success toast.
                                        wallpaperPending = false;

                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ignored) {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Set the displayed wallpaper image in the android internal wallpaper store.
     *
     * @param index the index for the image
     */
    private void setWallpaper(int index) {
        if (showWallpaperActions) {
            String photoFile = getPhotoPath(index);

            // The asset is streamed directly only on builds before Gingerbread and when the
            // fallback does not ask for the chooser; all other builds go through the
            // copy-and-chooser path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.useChooser()) {
                if (photoFile != "") {
                    try {
                        // Raised before the stream is set, because the change broadcast may arrive
                        // as soon as setStream succeeds.
                        wallpaperPending = true;

                        AssetManager am = getResources().getAssets();
                        InputStream drawableStream = am.open(photoFile);

                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        try {
                            manager.setStream(drawableStream);
                        } finally {
                            // The asset stream is closed whether or not setStream throws.
                            drawableStream.close();
                        }
                    } catch (IOException ex) {
                        wallpaperPending = false;

                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setAsWallpaperChooser(index);
            }
        }
    }

    /**
     * An inner class so it can read and clear the activity's wallpaperPending flag.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any wallpaper change not started by this activity leaves the flag false and is
            // ignored; clearing it afterwards limits each set to one toast.
            if (wallpaperPending) {
                Toast.makeText(
                    context,
                    R.string.wallpaper_set_successfully,
                    Toast.LENGTH_LONG
                ).show();
                wallpaperPending = false;
            }
        }
    }
//endregion
}
