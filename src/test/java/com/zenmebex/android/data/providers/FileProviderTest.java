/*
 * Checks the image-file helpers of FileProvider under Robolectric. A new image URI has the content
 * scheme and maps back to a .jpg in the app's external pictures folder. Moving a file keeps its
 * extension and removes the source, and a missing file raises FileNotFoundException.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sharesImageFilesFromThePicturesFolder() throws Exception {
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Uri newImage = FileProvider.getUriForImageFile(context);
        assertEquals("content", newImage.getScheme());
        assertEquals("net.familycafe.gd.annualevent2017.fileprovider", newImage.getAuthority());
        File newFile = FileProvider.getImageFileForUri(context, newImage);
        assertEquals(pictures, newFile.getParentFile());
        assertTrue(newFile.getName().endsWith(".jpg"));

        File taken = new File(context.getCacheDir(), "taken.png");
        assertTrue(taken.createNewFile());
        // The cache file is moved, not copied: afterwards it no longer exists, and the file in the
        // pictures folder keeps the .png extension.
        Uri moved = FileProvider.moveFileToPictures(context, Uri.fromFile(taken));
        File movedFile = FileProvider.getImageFileForUri(context, moved);
        assertFalse(taken.exists());
        assertEquals(pictures, movedFile.getParentFile());
        assertTrue(movedFile.getName().endsWith(".png"));

        // A second move fails because the source is gone, and a URI that names a file never
        // created fails to resolve.
        assertThrows(FileNotFoundException.class, () -> FileProvider.moveFileToPictures(context, Uri.fromFile(taken)));
        assertThrows(FileNotFoundException.class, () -> FileProvider.getImageFileForUri(context, Uri.withAppendedPath(newImage, "missing.jpg")));
    }
}
