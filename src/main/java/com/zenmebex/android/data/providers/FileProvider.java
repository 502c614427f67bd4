/*
 * Extends the androidx FileProvider with static helpers for image files. Every helper works in the
 * app's external Pictures directory and shares one fixed authority. New files get timestamped
 * unique names and are returned as content URIs, for example as a capture target.
 * moveFileToPictures renames an existing file into that directory and returns its URI.
 * getImageFileForUri maps a URI back to a file by its last path segment.
 */
package com.zenmebex.android.data.providers;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileProvider extends androidx.core.content.FileProvider {
    public static Uri getUriForImageFile(Context context) throws IOException {
        return getUriForFile(context, getTempFileForImage(context));
    }

    public static Uri moveFileToPictures(Context context, Uri imageUri) throws IOException {
        String imagePath = imageUri.getPath();
        File imageFile = new File(imagePath);

        if (!imageFile.exists()) {
            throw new FileNotFoundException(imagePath);
        } else {
            // The extension keeps its dot: "/a/b.png" gives ".png". A path with no dot makes
            // substring(-1) throw StringIndexOutOfBoundsException.
            String extension = imagePath.substring(imagePath.lastIndexOf('.'));
            File pictureFile = createPicturesTempFile(context, extension);
            // The URI comes from the target path, so it is valid once the rename below succeeds.
            Uri uriForFile = getUriForFile(context, pictureFile);

            // renameTo reports failure by returning false, for example when moving across file
            // systems. That result is turned into an IOException.
            if (imageFile.renameTo(pictureFile)) {
                return uriForFile;
            } else {
                throw new IOException("Could not move file into provider: " + imagePath);
            }
        }
    }

    private static File getTempFileForImage(Context context) throws IOException {
        return createPicturesTempFile(context, ".jpg");
    }

    private static Uri getUriForFile(Context context, File file) {
        return getUriForFile(context, "net.familycafe.gd.annualevent2017.fileprovider", file);
    }

    public static File getImageFileForUri(Context context, Uri imageUri) throws FileNotFoundException {
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Only the last segment is used, so any URI whose last segment names an existing file in
        // Pictures resolves to that file.
        File image = new File(storageDir, imageUri.getLastPathSegment());

        if (image.exists()) {
            return image;
        } else {
            throw new FileNotFoundException(image.getAbsolutePath());
        }
    }


    private static File createPicturesTempFile(Context context, String suffix) throws IOException {
        // The timestamp uses the default locale and has only one-second resolution. createTempFile
        // adds a random part, so two calls in the same second still give different names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "GD_" + timeStamp + "_";
        return createPicturesTempFile(context, imageFileName, suffix);
    }


    private static File createPicturesTempFile(Context context, String prefix, String suffix) throws IOException {
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile makes an empty file on disk. If getExternalFilesDir returns null, Java
        // falls back to the default temporary directory.
        return File.createTempFile(prefix, suffix, storageDir);
    }
}
