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
     * Whether a photo is offered through a chooser rather than written straight to the
     * WallpaperManager.
     */
    public static boolean useChooser() {
        return true;
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
