/*
 * Exercises StoryEditorActivity as a user would: openEditor enters from a tapped home row, and
 * waitUntil advances the main looper until a condition holds. The tests cover the font download
 * with its failure and cancel, slots scaled to the frame, and the banner with the purchase flag.
 * They also cover filling slots through the picker and cropper, dragging and pinching a photo, and
 * adding, selecting and centring a text sticker. Saving and showing the story and the back
 * confirmation are covered last. Most tests start only after ready sees the editor's photo slots.
 */
package com.priverex.json.module

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.view.children
import com.dorratra.utility.CustomFrameLayout
import com.google.android.gms.ads.AdView
import com.priverex.json.MyApplication
import com.priverex.json.imagescale.CollageView
import com.priverex.json.launch
import com.priverex.json.module.editor.SavePhotoActivity
import com.priverex.json.module.editor.StoryEditorActivity
import com.priverex.json.module.utility.AutofitTextRel
import com.priverex.json.module.utility.GuidelineImageView
import com.priverex.json.openEditor
import com.priverex.json.utils.AppUtils
import com.priverex.json.waitUntil
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageOptions
import instastorycollage.instastoryhighlightcover.instastorymaker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
class StoryEditorActivityTest {

    /**
     * Each child is a LinearLayout whose first child is the slot's CollageView, which takes the
     * taps and touches.
     */
    private fun StoryEditorActivity.slots() = findViewById<FrameLayout>(R.id.imageContainer)

    /**
     * Takes the latest dialog Robolectric recorded, so it must run before the test opens any other
     * dialog.
     */
    private fun fontDialog(): android.app.Dialog {
        waitUntil("the font dialog") { ShadowDialog.getLatestDialog() != null }
        return ShadowDialog.getLatestDialog()
    }

    private fun ready(editor: StoryEditorActivity): StoryEditorActivity {
        waitUntil("the photo slots") { editor.slots().childCount > 0 }
        return editor
    }

    @Test
    fun opensTheChosenTemplateAfterDownloadingItsFonts() {
        val editor = openEditor(1)
        val fontDialog = fontDialog()
        assertEquals("Downloading required files..", fontDialog.findViewById<TextView>(R.id.tvTitle).text)
        ready(editor)
        // Once slots exist, the dialog has closed and the fonts folder holds exactly the names in
        // AppUtils.fontList, compared as sets.
        assertFalse(fontDialog.isShowing)
        assertEquals(AppUtils.fontList.toSet(), File(MyApplication.fontDirPath).list()!!.toSet())

        // Template_1.json, item 1: slots centred at (540, 600) 900x600 and (640, 1300) 400x600
        val frame = editor.findViewById<CustomFrameLayout>(R.id.mainFrame)
        // Template numbers use a 1080x1920 space, and each axis is scaled by the frame's measured
        // size on its own.
        val scaleX = frame.width / 1080f
        val scaleY = frame.height / 1920f
        val second = editor.slots().getChildAt(1)
        assertEquals(2, editor.slots().childCount)
        // Sizes are cut toward zero by toInt, so the editor must truncate the same way.
        assertEquals((400 * scaleX).toInt(), second.layoutParams.width)
        assertEquals((600 * scaleY).toInt(), second.layoutParams.height)
        // Left and top are the centre minus half the scaled size. In a 540x960 frame (scale 0.5),
        // the second slot is 200x300 at x 320 − 100 = 220 and y 650 − 150 = 500.
        assertEquals(640 * scaleX - 200 * scaleX, second.x, 0.01f)
        assertEquals(1300 * scaleY - 300 * scaleY, second.y, 0.01f)
        editor.findViewById<AdView>(R.id.adView).adListener.onAdLoaded() // a banner refresh does not set the editor up again
        assertEquals(2, editor.slots().childCount)

        // Labels and the overlay foreground may not be there yet when the slots are, so they get
        // their own wait.
        waitUntil("the labels and the overlay") {
            editor.findViewById<RelativeLayout>(R.id.rlEditor).childCount == 2 && frame.foreground != null
        }
        val labels = editor.findViewById<RelativeLayout>(R.id.rlEditor)
        assertEquals(listOf("Party time", "Cheers"), (0..1).map { (labels.getChildAt(it) as TextView).text.toString() })
        // After setup the progress view is gone and, with no purchase flag stored, the banner
        // shows.
        assertEquals(View.GONE, editor.findViewById<View>(R.id.progressDialog).visibility)
        assertEquals(View.VISIBLE, editor.findViewById<AdView>(R.id.adView).visibility)
    }

    @Test
    fun aFailedFontDownloadSaysSoAndClosesTheEditor() {
        // A plain file at filesDir/fonts keeps a fonts folder from being made there, so the font
        // download fails. Its parent is created first so the write succeeds.
        File(RuntimeEnvironment.getApplication().filesDir, "fonts").apply { parentFile!!.mkdirs() }.writeText("not a folder")
        val editor = openEditor(0)
        val fontDialog = fontDialog()
        waitUntil("the dialog to close") { !fontDialog.isShowing }
        assertEquals("Could not download the required files !", ShadowToast.getTextOfLatestToast())
        assertTrue(editor.isFinishing)
    }

    @Test
    fun cancelStopsTheFontDownload() {
        val editor = openEditor(0)
        val fontDialog = fontDialog()
        fontDialog.findViewById<Button>(R.id.btnCancel).performClick()
        assertFalse(fontDialog.isShowing)
        // Half a second and an idle looper let background work post back. Still having no slots
        // shows that the cancel stopped the setup.
        Thread.sleep(500)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(0, editor.slots().childCount)
    }

    @Test
    fun aPurchaseHidesTheBanner() {
        // The flag goes into the same file Prefs opens, named after the package in private mode,
        // and commit writes it before the editor starts.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().packageName, 0)
            .edit().putBoolean("KEY_PURCHESED", true).commit()
        val editor = ready(openEditor(0))
        assertEquals(View.GONE, editor.findViewById<AdView>(R.id.adView).visibility)
    }

    /** Taps the slot, answers the picker with a picture and runs the cropper on it; returns the crop. */
    private fun fillSlot(editor: StoryEditorActivity, index: Int): Bitmap {
        val slot = (editor.slots().getChildAt(index) as LinearLayout).getChildAt(0)
        slot.performClick()
        // Request code 1245 with ACTION_PICK is the editor's picture request; receiveResult
        // answers that same intent.
        val pick = shadowOf(editor).nextStartedActivityForResult
        assertEquals(1245, pick.requestCode)
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val picture = File(editor.cacheDir, "picked$index.jpg")
        // A solid red 640x480 JPEG written to the cache is returned as the picked URI.
        FileOutputStream(picture).use { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        // The editor goes straight on to a crop request whose aspect ratio is the slot's own pixel
        // width and height, giving the crop the slot's shape.
        val cropRequest = shadowOf(editor).nextStartedActivityForResult
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, cropRequest.requestCode)
        val options = cropRequest.intent.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE)!!
            .getParcelable<CropImageOptions>(CropImage.CROP_IMAGE_EXTRA_OPTIONS)!!
        assertEquals(slot.width, options.aspectRatioX)
        assertEquals(slot.height, options.aspectRatioY)
        // The cropper runs on that intent and is expected to set RESULT_OK during setup without
        // user input.
        val cropper = launch(CropImageActivity::class.java, cropRequest.intent)
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).resultCode)
        val result = shadowOf(cropper).resultIntent
        // Its result goes back to the editor under the crop request, and the crop file it names is
        // decoded.
        shadowOf(editor).receiveResult(cropRequest.intent, Activity.RESULT_OK, result)
        val crop = result.getParcelableExtra<CropImage.ActivityResult>(CropImage.CROP_IMAGE_EXTRA_RESULT)!!
        return BitmapFactory.decodeFile(crop.uri.path)
    }

    @Test
    fun aSlotTakesAPictureCroppedToItsShapeThatThenMovesAndZooms() {
        val editor = ready(openEditor(0))
        val slot = (editor.slots().getChildAt(0) as LinearLayout).getChildAt(0) as CollageView
        val crop = fillSlot(editor, 0)
        // the largest area of the slot's shape (900x600, 3:2) cut from 640x480: 640 wide
        assertEquals(slot.width.toFloat() / slot.height, crop.width.toFloat() / crop.height, 0.02f)
        // A 3:2 shape fits 640x480 at full width, 640 by about 427, so only the height is cut.
        assertEquals(640, crop.width)
        // The crop reaches the slot asynchronously, so the looper runs until the slot's drawable
        // has a width.
        waitUntil("the crop in the slot") { (slot.drawable?.intrinsicWidth ?: 0) > 0 }

        // Matrix values 2 and 5 are the x and y translation; value 0 is the x scale.
        val before = FloatArray(9).also { slot.imageMatrix.getValues(it) }
        val t = SystemClock.uptimeMillis()
        // DOWN at (10,10) then MOVE at (30,25) drags the picture 20 right and 15 down. The first
        // touch also switches the slot to MATRIX.
        slot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        slot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 30f, 25f, 0))
        val moved = FloatArray(9).also { slot.imageMatrix.getValues(it) }
        assertEquals(ImageView.ScaleType.MATRIX, slot.scaleType)
        assertEquals(before[2] + 20f, moved[2], 0.01f)
        assertEquals(before[5] + 15f, moved[5], 0.01f)

        val props = Array(2) { MotionEvent.PointerProperties().apply { id = it } }
        fun pinch(action: Int, gap: Float) = MotionEvent.obtain(t, t, action, 2, props,
            arrayOf(MotionEvent.PointerCoords().apply { x = 30f; y = 25f }, MotionEvent.PointerCoords().apply { x = 30f + gap; y = 25f }),
            0, 0, 1f, 1f, 0, 0, 0, 0)
        // The second finger's down records a span of 20; the move to 40 scales by 40 / 20 = 2,
        // doubling the x scale.
        slot.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20f))
        slot.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 40f))
        val zoomed = FloatArray(9).also { slot.imageMatrix.getValues(it) }
        assertEquals(moved[0] * 2, zoomed[0], 0.01f)
    }

    @Test
    fun textStickersAreAddedSelectedMovedWithGuidesAndDeselected() {
        val editor = ready(openEditor(0))
        val rlEditor = editor.findViewById<RelativeLayout>(R.id.rlEditor)
        val bottomEditor = editor.findViewById<CardView>(R.id.bottomEditor)
        // Adding text creates exactly one AutofitTextRel with the default text, copies that text
        // into etText and opens the bottom editor.
        editor.findViewById<View>(R.id.ivAddText).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sticker = rlEditor.children.filterIsInstance<AutofitTextRel>().single()
        assertEquals("Start Typing ", sticker.text)
        assertEquals("Start Typing ", editor.findViewById<EditText>(R.id.etText).text.toString())
        assertEquals(View.VISIBLE, bottomEditor.visibility)

        val t = SystemClock.uptimeMillis()
        // A down on the editor area, not the sticker, deselects it: the border is removed and the
        // bottom editor is hidden.
        rlEditor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertNull(sticker.background)
        assertEquals(View.GONE, bottomEditor.visibility)

        val guideline = editor.findViewById<GuidelineImageView>(R.id.guideline)
        // dx and dy lead from the sticker's centre to the area's centre. A sticker at x 100 and
        // 400 wide, in an area 1000 wide, gives dx 500 − 300 = 200.
        val dx = rlEditor.width / 2f - (sticker.x + sticker.width / 2f)
        val dy = rlEditor.height / 2f - (sticker.y + sticker.height / 2f)
        // A down on the sticker selects it: the border comes back, the bottom editor shows and the
        // alignment icon is the centred one.
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertNotNull(sticker.background)
        assertEquals(View.VISIBLE, bottomEditor.visibility)
        assertEquals(R.drawable.ic_blue_center, shadowOf(editor.findViewById<ImageView>(R.id.imgAlignment).drawable).createdFromResId)
        // The sticker follows the raw change, (dx, 0) here, which centres it horizontally only, so
        // only the vertical guide lights.
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, dx, 0f, 0))
        assertTrue(guideline.highlightVertical)
        assertFalse(guideline.highlightHorizontal)
        // The next move adds (0, dy), centring the sticker vertically too, so both guides light.
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, dx, dy, 0))
        assertTrue(guideline.highlightVertical && guideline.highlightHorizontal)
        assertEquals(rlEditor.width / 2f, sticker.x + sticker.width / 2f, 0.01f)
    }

    @Test
    fun savingNeedsEverySlotThenWritesAndShowsTheStory() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val editor = ready(openEditor(0))
        // With the slots still empty, saving only shows this toast and starts nothing.
        editor.findViewById<View>(R.id.ivDownload).performClick()
        assertEquals("Please select all picture to save !", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(editor).nextStartedActivity)

        fillSlot(editor, 0)
        fillSlot(editor, 1)
        editor.findViewById<View>(R.id.ivDownload).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The started SavePhotoActivity carries the file's path. The file sits in a folder named
        // after the app and has the frame's pixel size.
        val shown = shadowOf(editor).nextStartedActivity
        assertEquals(SavePhotoActivity::class.java.name, shown.component!!.className)
        val saved = File(shown.getStringExtra("savedImage")!!)
        assertEquals(editor.getString(R.string.app_name), saved.parentFile!!.name)
        val frame = editor.findViewById<CustomFrameLayout>(R.id.mainFrame)
        val story = BitmapFactory.decodeFile(saved.path)
        assertEquals(frame.width to frame.height, story.width to story.height)

        val image = launch(SavePhotoActivity::class.java, shown).findViewById<ImageView>(R.id.ivSavedImage)
        assertEquals(frame.width, (image.drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun backAsksBeforeTheWorkIsLost() {
        val editor = ready(openEditor(0))
        // Back asks for confirmation instead of finishing.
        editor.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button only closes the dialog and keeps the editor open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing || editor.isFinishing)
        // A second back answered with the positive button finishes the editor.
        editor.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(editor.isFinishing)
    }
}
