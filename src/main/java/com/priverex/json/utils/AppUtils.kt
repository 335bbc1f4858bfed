/*
 * Helpers shared by the app: a mutable font name list, dp-to-pixel conversion, a short toast, and
 * writing a JPEG that the media scanner can then index.
 */
package com.priverex.json.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.widget.Toast
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object AppUtils {

    val fontList = ArrayList<String>()

    fun showToast(context: Context, text: String, type: ToastType) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = Math.round(dp * context.resources.displayMetrics.density)

    /** Writes the bitmap to the file as a JPEG; a failed write is thrown as IllegalStateException. */
    fun saveJpeg(file: File, bitmap: Bitmap) {
        try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        } catch (e: IOException) {
            throw IllegalStateException(e)
        }
    }

    fun addToGallery(context: Context, file: File) {
        // The scan runs in the background with no callback, so indexing may finish after this
        // returns.
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/jpeg"), null)
    }
}
