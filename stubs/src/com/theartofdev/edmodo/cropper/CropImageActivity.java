// Stand-in for the Android Image Cropper library (not served by the registries): instead of letting
// the user move a crop window, it cuts the largest centred area of the asked aspect ratio.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        Uri source = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        CropImageOptions options = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            if (picture == null) {
                throw new IOException("not a picture: " + source);
            }
            int width = picture.getWidth();
            // The ratio is applied even when fixAspectRatio is false, a setting with which the
            // library lets the user move the crop window freely.
            int height = (int) ((long) width * options.aspectRatioY / options.aspectRatioX);
            if (height > picture.getHeight()) {
                height = picture.getHeight();
                width = (int) ((long) height * options.aspectRatioX / options.aspectRatioY);
            }
            Bitmap crop = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                    (picture.getHeight() - height) / 2, width, height);
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                crop.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                    new CropImage.ActivityResult(Uri.fromFile(file))));
        } catch (IOException e) {
            // A failed read or write gives RESULT_CANCELED with no data in this stub, unlike the
            // library, which returns its own error result code with the exception in the result.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
