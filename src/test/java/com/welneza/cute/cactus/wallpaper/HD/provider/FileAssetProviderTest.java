package com.welneza.cute.cactus.wallpaper.HD.provider;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    @Test(expected = FileNotFoundException.class)
    public void uriNamingNoAssetIsNotFound() throws Exception {
        Uri uri = Uri.parse("content://com.welneza.cute.cactus.wallpaper.HD.provider.FileAssetProvider/Gallery182949/gallery_0/missing.jpg");
        RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri);
    }
}
