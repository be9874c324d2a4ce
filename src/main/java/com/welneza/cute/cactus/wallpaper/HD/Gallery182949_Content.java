package com.welneza.cute.cactus.wallpaper.HD;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Activity to display one photo of the gallery.
 */
public class Gallery182949_Content extends AndromoActivity {
    //region Members

    // Ad configuration
    private static AndromoActivity.AdSettings adConfig = new AndromoActivity.AdSettings();

    protected ImageView photoView = null;

    // start index, resolved on create
    int startIndex = -1;
    //endregion

    //region Event handlers
    @Override
    protected final boolean isBackEnabled() {
        return true;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery182949_activity_title);
    }

    @Override
    protected final boolean isAdsEnabled() {
        return adConfig.isEnabled(this, "none");
    }

    @Override
    protected final void initContentView() {
        setContentView(R.layout.photo_content_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (startIndex == -1) {
            startIndex = IndexResolver.resolve(this);
        }

        setupContent();

        photoView = findViewById(R.id.photo);

        String[] photoFiles = getResources().getStringArray(R.array.Gallery182949_photo_files);
        // A click during layout passes -1 (NO_POSITION): a position outside the list shows the
        // first photo.
        if (startIndex < 0 || startIndex >= photoFiles.length) {
            startIndex = 0;
        }

        String photoFile = "Gallery182949/gallery_0/" + photoFiles[startIndex];

        // As in the index: the tag is set before loadDrawable and cleared when the drawable comes
        // back at once.
        photoView.setTag(photoFile);

        BitmapDrawable wrapper = ImageLoader.getInstance(this).loadDrawable(photoFile, new ImageRequest(photoView, photoFile));
        if (wrapper != null) {
            photoView.setImageDrawable(wrapper);
            photoView.setTag(null);
        }
    }
    //endregion
}
