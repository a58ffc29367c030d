package commonlibrary.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the camera writes the photo it takes.
 */
public class ImageUtil {
    /** A file in the app's external files folder (the cache folder when there is none). */
    public static String getTempPhotoPath() {
        Context context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        File dir = context.getExternalFilesDir(null);
        return new File(dir != null ? dir : context.getCacheDir(), "temp_photo.jpg").getPath();
    }
}
