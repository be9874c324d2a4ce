/*
 * Stand-in for the ad service, which is not part of this build: no ad is fetched and the ad slot
 * stays collapsed.
 */
package com.welneza.cute.cactus.wallpaper.HD;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdHelper {
    public static void setupAdLayout(Activity activity, LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }
}
