package com.welneza.cute.cactus.wallpaper.HD;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's own wallpaper picker, for when no app takes ACTION_ATTACH_DATA.
 */
public final class WallpaperFallback {
    public static boolean isSupported() {
        return true;
    }

    /**
     * Whether devices below API 9 offer a photo through a chooser too, rather than write it
     * straight to the WallpaperManager.
     */
    public static boolean useChooser() {
        return false;
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
