package com.welneza.cute.cactus.wallpaper.HD;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Gallery182949_ContentTest {

    @Test
    public void positionOutsideTheListShowsTheFirstPhoto() throws Exception {
        // A click that lands during layout passes -1 (NO_POSITION) on unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery182949_Content.class)
            .putExtra("index_position", -1);
        Gallery182949_Content content = Robolectric.buildActivity(Gallery182949_Content.class, intent).setup().get();

        assertEquals(Gallery182949Test.assetBitmap("photo_1.jpg").getPixel(1, 1),
            Gallery182949Test.shownColour(content.photoView));
    }
}
