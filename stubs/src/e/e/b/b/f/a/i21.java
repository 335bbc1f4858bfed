// Stand-in for an obfuscated helper class of a closed library (not served by the registries):
// dp to px, a bitmap to a JPEG file, and a file to the gallery.
package e.e.b.b.f.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class i21 {

    private i21() {
    }

    /** dp to px. */
    public static int a(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Writes the bitmap as a JPEG to the file. */
    public static void a(File file, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds the file to the gallery. */
    public static void a(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
    }
}
