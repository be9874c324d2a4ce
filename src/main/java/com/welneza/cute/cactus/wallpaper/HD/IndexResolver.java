package com.welneza.cute.cactus.wallpaper.HD;

import android.app.Activity;

/**
 * Reads the position a screen was started with.
 */
public final class IndexResolver {
    public static int resolve(Activity activity) {
        return activity.getIntent().getIntExtra("index_position", 0);
    }
}
