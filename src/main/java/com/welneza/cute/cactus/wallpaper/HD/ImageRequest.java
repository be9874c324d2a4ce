package com.welneza.cute.cactus.wallpaper.HD;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * A photo asked for by an ImageView. The view's tag holds the path it still waits for.
 */
public class ImageRequest {
    private final ImageView imageView;
    private final String path;

    public ImageRequest(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    /**
     * Shows the drawable only while the view still waits for this path, so a recycled cell shows
     * no stale photo.
     */
    public void deliver(BitmapDrawable drawable) {
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
