package com.welneza.cute.cactus.wallpaper.HD;

/**
 * Receives the adapter position of a tapped photo.
 */
public interface PhotoClickListener {
    void onPhotoClick(int position);
}
