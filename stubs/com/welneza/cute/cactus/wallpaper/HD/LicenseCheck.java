/*
 * Stand-in for the licence service, which is not part of this build. It always refuses, so the
 * wallpaper actions stay off.
 */
package com.welneza.cute.cactus.wallpaper.HD;

public final class LicenseCheck {
    public static boolean isWallpaperDisabled() {
        return true;
    }
}
