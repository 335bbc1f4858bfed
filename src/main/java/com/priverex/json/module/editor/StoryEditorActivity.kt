/*
 * Builds a story-template editor screen: it downloads a template description, places empty photo
 * slots and text labels over a framed canvas, lets the user add and edit text stickers, fills each
 * slot by picking and cropping a picture, and renders the canvas to a JPEG. Setup is gated by two
 * flags, one set when the banner ad has loaded or failed (or at once for purchasers) and one set
 * when template data, storage permission and every font file are present; setupEditorIfReady
 * builds the editor only when both hold. Slot state lives in collageViews and pendingIndices, and
 * the picker-to-cropper round trip is carried through pendingViewIndex, cropWidth and cropHeight
 * across two onActivityResult calls.
 */
package com.priverex.json.module.editor

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.priverex.json.MyApplication
import com.priverex.json.ads.AdsHelper
import com.priverex.json.imagescale.CollageTouchListener
import com.priverex.json.imagescale.CollageView
import com.priverex.json.module.utility.AutofitTextRel
import com.priverex.json.module.utility.GuidelineImageView
import com.priverex.json.module.utility.StickerView
import com.priverex.json.module.utility.TextInfo
import com.priverex.json.network.JsonCallback
import com.priverex.json.network.RetrofitHolder
import com.priverex.json.network.StickerViewModel
import com.priverex.json.pojo.getjson.Item
import com.priverex.json.pojo.getjson.MainJsonRes
import com.priverex.json.utils.ApiUrls
import com.priverex.json.utils.AppUtils
import com.priverex.json.utils.BaseActivity
import com.priverex.json.utils.Prefs
import com.priverex.json.utils.ToastType
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.dorratra.utility.CustomFrameLayout
import com.rtugeek.android.colorseekbar.ColorSeekBar
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageOptions
import com.theartofdev.edmodo.cropper.CropImageView
import com.thin.downloadmanager.DefaultRetryPolicy
import com.thin.downloadmanager.DownloadRequest
import com.thin.downloadmanager.DownloadStatusListenerV1
import com.thin.downloadmanager.ThinDownloadManager
import instastorycollage.instastoryhighlightcover.instastorymaker.R
import net.idik.lib.cipher.so.CipherClient
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Acts as the AutofitTextRel listener for every text sticker it creates, so touch, scale, rotate
 * and centring events from those views arrive in the overrides below.
 */
class StoryEditorActivity : BaseActivity(),
    AutofitTextRel.Listener {

    /**
     * Measured size of mainFrame, filled in by a runnable posted after first layout; both stay 0
     * until then.
     */
    private var canvasWidth = 0
    private var canvasHeight = 0

    /**
     * The sticker that last received a touch or was just created; setBottomEditorVisible(true)
     * casts it to AutofitTextRel, so it must hold a text sticker whenever the bottom editor is
     * opened.
     */
    private var focusedView: View? = null
    /**
     * Maps a template slot index to its CollageView, so a crop result can be routed back to the
     * slot recorded in pendingViewIndex.
     */
    val collageViews = hashMapOf<Int, View>()
    /**
     * Slot indices still showing the placeholder; an index is added when its slot is built and
     * removed when a cropped picture arrives, and the download button refuses to save while any
     * remain.
     */
    private val pendingIndices = hashSetOf<Int>()
    /**
     * Slot size in canvas pixels, copied from the tapped slot and later used as the crop aspect
     * ratio, so the cropped picture matches the slot's shape.
     */
    var cropWidth = 100f
    var cropHeight = cropWidth
    /**
     * Slot index waiting for a picture; -1 until a slot is tapped, and overwritten by each later
     * tap.
     */
    private var pendingViewIndex = -1
    /**
     * The template entry chosen by the stored child position; set by the template observer and
     * read with !! by setup and by the label sequence, so both must run after the data arrives.
     */
    private var selectedItem: Item? = null
    /**
     * True once template data, storage permission and fonts are all in place.
     */
    private var viewReady = false
    /**
     * True once the banner ad has loaded or failed, or at once when no ad is shown.
     */
    private var adReady = false


    /**
     * Installed on rlEditor during setup: a finger landing on empty editor space drops every
     * selection border and hides the bottom editor; returning false leaves the event unconsumed.
     */
    private val touchListener = View.OnTouchListener { _, motionEvent ->
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            clearBorderSelection()
        }
        false
    }

    /**
     * Wires the readiness gates, the template request, the permission and font check, and the
     * toolbar buttons. The editor itself is built later, from whichever callback makes the second
     * readiness flag true.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_story_editor)

        // Width and height are 0 before layout, so they are read in a runnable posted to the
        // frame, which runs after it has been measured.
        findViewById<CustomFrameLayout>(R.id.mainFrame).post {
            canvasWidth = findViewById<CustomFrameLayout>(R.id.mainFrame).width
            canvasHeight = findViewById<CustomFrameLayout>(R.id.mainFrame).height
        }
        findViewById<CustomFrameLayout>(R.id.mainFrame).viewTreeObserver.addOnGlobalLayoutListener {
            onEditorReady()
        }
        // Purchasers skip the banner and mark the ad side ready at once; everyone else waits for
        // the banner's load or failure callback.
        if (!Prefs.getBoolean("KEY_PURCHESED", false)) {
            AdsHelper.loadAds(this, null)
            val builder = AdRequest.Builder()
            builder.addTestDevice("E574C0F11BD6D12A3C04EE4D0FA7ECC5")
            val adRequest = builder.build()
            findViewById<AdView>(R.id.adView).loadAd(adRequest)
            findViewById<AdView>(R.id.adView).adListener = object : AdListener() {
                override fun onAdLoaded() {
                    // The banner may report again on refresh; the guard lets only its first result
                    // flip adReady and trigger setup.
                    if (adReady) return
                    adReady = true
                    setupEditorIfReady()
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    if (adReady) return
                    adReady = true
                    setupEditorIfReady()
                }
            }
        } else {
            // Gone rather than invisible, so the hidden banner takes no layout space.
            val adView = findViewById<AdView>(R.id.adView)
            adView.visibility = View.GONE
            adReady = true
            setupEditorIfReady()
        }

        val stickerViewModel = StickerViewModel.instance
        val jsonNumber = Prefs.getString("KEY_CATEGORY_ID")
        val templateData = MutableLiveData<MainJsonRes>()
        // The request is sent only when a network is available; without one templateData never
        // gets a value, so the observer below, and with it the editor setup, never runs.
        if (stickerViewModel.isNetworkAvailable(MyApplication.getAppContext())) {
            RetrofitHolder.instance.iRetrofitService
                .getTemplateJson(ApiUrls.BASE_URL + "json/Template_" + jsonNumber + ".json")
                .enqueue(JsonCallback(templateData))
        }
        // Picks the item at the position stored under KEY_CHILD_CLICKED; a non-numeric value
        // throws NumberFormatException and a position past the list end throws
        // IndexOutOfBoundsException.
        templateData.observe(this, Observer { res ->
            selectedItem = res.items[Integer.parseInt(Prefs.getString("KEY_CHILD_CLICKED"))]
            // Storage permission is asked before fonts are checked; when ensureFontsDownloaded
            // returns false, its download callbacks set viewReady and run setup later instead of
            // this listener.
            Dexter.withActivity(this@StoryEditorActivity)
                .withPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        token.continuePermissionRequest()
                    }

                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        // The && short-circuits, so fonts are only checked or downloaded once
                        // permission is granted.
                        if (report.areAllPermissionsGranted() && ensureFontsDownloaded(this@StoryEditorActivity)) {
                            viewReady = true
                            setupEditorIfReady()
                            showLabelsSequence()
                        }
                    }
                }).check()
        })

        // Creates a new text sticker centred horizontally near the top of rlEditor, selects it,
        // and opens the keyboard and the bottom editor on it.
        findViewById<ImageView>(R.id.ivAddText).setOnClickListener {
            clearBorderSelection()
            // The Long millisecond clock is truncated to its low 32 bits, so the id can be
            // negative; it serves as the view id of the new sticker.
            val index = (System.currentTimeMillis()).toInt()
            val textStickerView = AutofitTextRel(this)
            textStickerView.setCanvasSize(findViewById<RelativeLayout>(R.id.rlEditor).width.toFloat(), findViewById<RelativeLayout>(R.id.rlEditor).height.toFloat())
            val textInfo = TextInfo()
            textInfo.text = "Start Typing "
            // Example: a frame width of 1080 gives 1080 / 1.4 = 771.4, truncated to 771 pixels.
            textInfo.width = (findViewById<RelativeLayout>(R.id.frame).width / 1.4).toInt()
            textInfo.size = AppUtils.dpToPx(this, 25)
            // Integer division centres the sticker: with rlEditor width 1080 and text width 771, x
            // = 540 - 385 = 155.
            textInfo.x =
                findViewById<RelativeLayout>(R.id.rlEditor).width / 2 - textInfo.width / 2
            // Places the top of the sticker half a text size below the editor's top edge.
            textInfo.y = textInfo.size / 2
            textInfo.color = Color.BLACK
            textStickerView.setInfo(textInfo)
            textStickerView.id = index
            textStickerView.setListener(this)
            textStickerView.setBorderVisibility(true)
            findViewById<RelativeLayout>(R.id.rlEditor).addView(textStickerView)
            // Must come before setBottomEditorVisible(true), which casts focusedView to
            // AutofitTextRel to read its text and gravity.
            setTempFocusedView(textStickerView)

            findViewById<EditText>(R.id.etText).setText("Start Typing ")
            findViewById<EditText>(R.id.etText).requestFocus()
            // Posted so the keyboard is forced open after the focus request has been handled.
            findViewById<EditText>(R.id.etText).post {
                val inputMethodMnager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodMnager.toggleSoftInput(
                    InputMethodManager.SHOW_FORCED,
                    0
                )
            }
            setBottomEditorVisible(true)
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.ivPreview).setOnClickListener {
            saveImage()
        }
        findViewById<ImageView>(R.id.ivDownload).setOnClickListener {

            // A slot still showing its placeholder would be saved empty, so saving waits until
            // every slot has a cropped picture.
            if (pendingIndices.isNotEmpty()) {
                AppUtils.showToast(
                    MyApplication.getAppContext(),
                    "Please select all picture to save !",
                    ToastType.ERROR
                )
                return@setOnClickListener
            }

            // Runtime permission requests exist from Android 6.0 (M); on older versions storage is
            // granted at install, so the image is saved directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Dexter.withActivity(this@StoryEditorActivity)
                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(object : MultiplePermissionsListener {
                        override fun onPermissionRationaleShouldBeShown(
                            permissions: MutableList<PermissionRequest>,
                            token: PermissionToken
                        ) {
                            token.continuePermissionRequest()
                        }

                        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                            if (report.areAllPermissionsGranted()) {
                                saveImage()
                            } else {
                                Toast.makeText(this@StoryEditorActivity, "Please Allow Permission", Toast.LENGTH_SHORT).show()
                            }
                        }

                    }).check()
            } else {
                saveImage()
            }

        }

        findViewById<ConstraintLayout>(R.id.rootMaster).viewTreeObserver.addOnGlobalLayoutListener {
            onEditorReady()
        }
    }

    /**
     * Builds the editor once both readiness flags are true; it is called from each callback that
     * sets one of them and does nothing until the other is set as well.
     */
    fun setupEditorIfReady() {
        if (viewReady && adReady) {
            // Taps on empty editor space clear selections through touchListener.
            findViewById<RelativeLayout>(R.id.rlEditor).setOnTouchListener(touchListener)

            findViewById<EditText>(R.id.etText).setFocusableInTouchMode(true)
            findViewById<EditText>(R.id.etText).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {

                }
            })

            // Both the alignment icon and the Done button close the editor card through
            // onEditorDismissed.
            findViewById<ImageView>(R.id.imgAlignment).setOnClickListener {
                onEditorDismissed()
            }
            findViewById<LinearLayout>(R.id.imgTypeface).setOnClickListener {
                setBottomEditorVisible(true)
            }
            findViewById<LinearLayout>(R.id.imgEdit).setOnClickListener {
                onEditorReady()
            }

            // Local to this setup call and captured by both tab listeners: the shadow and color
            // tabs each reveal the same color slider and record which of the two it is meant for.
            var isTextColorSelected = true
            findViewById<LinearLayout>(R.id.imgShadow).setOnClickListener {
                isTextColorSelected = false
                findViewById<ColorSeekBar>(R.id.colorSlider).visibility = View.VISIBLE
            }
            findViewById<LinearLayout>(R.id.imgColor).setOnClickListener {
                isTextColorSelected = true
                findViewById<ColorSeekBar>(R.id.colorSlider).visibility = View.VISIBLE
            }
            findViewById<LinearLayout>(R.id.ivDoneTextEditing).setOnClickListener {
                onEditorDismissed()
            }
            findViewById<ColorSeekBar>(R.id.colorSlider).setOnColorChangeListener { progress, color ->
            }

            // Category id and child position come back from Prefs as strings; both must parse as
            // integers or this throws NumberFormatException.
            val id = Integer.parseInt(Prefs.getString("KEY_CATEGORY_ID"))
            val childPos = Integer.parseInt(Prefs.getString("KEY_CHILD_CLICKED"))

            // Example: category 3 and child position 0 give the path
            // Hems/insta_sticker/Template_3/T_3_PNG/T_3_Up_Img_0.png under the CipherClient
            // domain.
            val imgUrl = CipherClient.getDomain() + "Hems/insta_sticker/Template_${id}/" +
                    "T_${id}_PNG/T_${id}_Up_Img_${childPos}.png"

            // The overlay is loaded with submit(), which targets no view, so the listener is the
            // only place the loaded drawable is used.
            Glide.with(this)
                .load(imgUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Setting the foreground goes through runOnUiThread because a listener on
                        // a submit() request may be called off the main thread.
                        runOnUiThread {
                            findViewById<CustomFrameLayout>(R.id.mainFrame).foreground = resource
                        }
                        // Returning false lets Glide finish the request normally instead of
                        // treating the result as consumed.
                        return false
                    }
                })
                .submit()

            // Each userImage describes one photo slot in a 1080 x 1920 reference layout, with x
            // and y as its centre and w and h as its size.
            if (selectedItem!!.userImages.size > 0) {
                for ((index, _) in selectedItem!!.userImages.withIndex()) {

                    // Scales from the 1080 x 1920 reference to the real frame. Example: a 540 x
                    // 960 frame and a slot with x 540, y 960, w 400, h 600 give x 270, y 480, w
                    // 200, h 300.
                    val x = selectedItem!!.userImages[index].x!!.toFloat() * findViewById<CustomFrameLayout>(
                        R.id.mainFrame
                    ).width/1080f
                    val y = selectedItem!!.userImages[index].y!!.toFloat() * findViewById<CustomFrameLayout>(
                        R.id.mainFrame
                    ).height/1920f
                    val h = selectedItem!!.userImages[index].h!!.toFloat() * findViewById<CustomFrameLayout>(
                        R.id.mainFrame
                    ).height/1920f
                    val w = selectedItem!!.userImages[index].w!!.toFloat()* findViewById<CustomFrameLayout>(
                        R.id.mainFrame
                    ).width/1080f

                    Log.e("Tomas", "newWidth = $w  newHeight = $h ")
                    val llImage = LinearLayout(this@StoryEditorActivity)
                    llImage.layoutParams = FrameLayout.LayoutParams(w.toInt(),h.toInt())
                    // Converts the centre to a top-left corner: continuing the example, 270 - 100
                    // = 170 and 480 - 150 = 330.
                    llImage.x = x - (w / 2f)
                    llImage.y = y - (h / 2f)

                    // The placeholder fills its container and is shown cropped to centre on a
                    // light grey background until a picture is chosen.
                    val surface = CollageView(this)
                    surface.setImageResource(R.drawable.ic_custom_backgorund_plus_main)
                    surface.layoutParams =
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    surface.adjustViewBounds = true
                    surface.setBackgroundColor(Color.parseColor("#ECECEC"))
                    surface.scaleType = ImageView.ScaleType.CENTER_CROP
                    surface.setOnClickListener {
                        // remember which slot is being filled and pick a picture for it
                        pendingViewIndex = index
                        // The slot's scaled size is kept for the crop step, which reads it after
                        // the picker returns.
                        cropWidth = w
                        cropHeight = h
                        val pickIntent = Intent(Intent.ACTION_PICK)
                        pickIntent.type = "image/*"
                        // Request code 1245 is matched in onActivityResult, which forwards the
                        // picked image to the cropper.
                        startActivityForResult(pickIntent, 1245)
                    }

                    llImage.addView(surface)
                    findViewById<FrameLayout>(R.id.imageContainer).addView(llImage)
                    // Registers the slot both as a target for crop results and as still unfilled.
                    collageViews[index] = surface
                    pendingIndices.add(index)
                }
            }
        }
    }

    /**
     * Renders mainFrame to a timestamped JPEG, registers it with the gallery and opens
     * SavePhotoActivity to show it.
     */
    fun saveImage() {
        clearBorderSelection()
        // Saved pictures are grouped in a folder named after the app label.
        val folder = resources.getString(R.string.app_name)
        // The file name is the current date and time down to the second in yyyyMMdd_HHmmss form.
        val fileName = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date())
        var filePath: String
        // With shared storage mounted the file goes in the public Pictures folder, which is
        // created if missing; otherwise it is written to the app-private filesDir.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            filePath = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                ), folder
            ).let { if (it.exists() || it.mkdirs()) it.absolutePath else "" } +
                    File.separator + fileName + ".jpg"
        } else {
            filePath = filesDir.path + File.separator + "" +
                    fileName + ".jpg"
        }

        val mainFile = if (TextUtils.isEmpty(filePath)) null else File(filePath)

        if (mainFile != null) {
            // An IllegalArgumentException or IllegalStateException while writing or registering is
            // swallowed, and SavePhotoActivity is still opened with the same path.
            try {
                AppUtils.saveJpeg(
                    mainFile,
                    findViewById<CustomFrameLayout>(R.id.mainFrame).captureBitmap()
                )
                AppUtils.addToGallery(this@StoryEditorActivity, mainFile)
            } catch (ignored: IllegalArgumentException) {
            } catch (ignored: IllegalStateException) {
            }

            // The preview screen receives the file through its absolute path in the savedImage
            // extra.
            val intent = Intent(this@StoryEditorActivity, SavePhotoActivity::class.java)
            intent.putExtra("savedImage", mainFile.absolutePath)
            startActivity(intent)

        } else {
            Toast.makeText(this, "the file is null", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Asks for confirmation before leaving; only Discard reaches the default back handling, which
     * finishes the activity.
     */
    override fun onBackPressed() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Opps")
        builder.setMessage("Your work will be lost, Continue?")
        builder.setPositiveButton("Discard") { dialog, which -> super@StoryEditorActivity.onBackPressed() }
        builder.setNegativeButton("No") { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }

    /**
     * Hides the border on each text and image sticker in rlEditor and closes the bottom editor;
     * other children are left as they are.
     */
    private fun clearBorderSelection() {
        for (view in findViewById<RelativeLayout>(R.id.rlEditor).children) {
            when (view) {
                is AutofitTextRel -> {
                    view.setBorderVisibility(false)
                }
                is StickerView -> {
                    view.setBorderVisibility(false)
                }
            }
        }
        setBottomEditorVisible(false)
    }

    override fun onTouchUp(view: View) {

    }

    /**
     * Makes the touched sticker the focused one and the only one with a visible border: all
     * borders are cleared first, then this view's border is shown.
     */
    override fun onTouchDown(view: View) {
        focusedView = view
        clearBorderSelection()
        when (view) {
            is AutofitTextRel -> {
                view.setBorderVisibility(true)
                // Text stickers open the bottom editor, while image stickers only show the
                // alignment guideline.
                setBottomEditorVisible(true)
            }
            is StickerView -> {
                view.setBorderVisibility(true)
                findViewById<GuidelineImageView>(R.id.guideline).visibility = View.VISIBLE
            }
        }
    }

    override fun onTouchMove(view: View) {
    }

    override fun onEditorReady() {
    }

    override fun onScaleUp(view: View) {
    }

    override fun onScaleMove(view: View) {
    }

    override fun onScaleDown(view: View) {
    }

    override fun onRotateMove(view: View) {
    }

    override fun onRotateDown(view: View) {
    }

    override fun onRotateUp(view: View) {
    }

    /**
     * The guideline callbacks pass two flags to setHighlight: the X variants set the first, the Y
     * variants set the second, XY sets both and the other position clears both.
     */
    override fun onCenterY(view: View) {
        findViewById<GuidelineImageView>(R.id.guideline).setHighlight(false, true)
    }

    override fun onCenterXY(view: View) {
        findViewById<GuidelineImageView>(R.id.guideline).setHighlight(true, true)
    }

    override fun onCenterX(view: View) {
        findViewById<GuidelineImageView>(R.id.guideline).setHighlight(true, false)
    }

    override fun onOtherXY(view: View) {
        findViewById<GuidelineImageView>(R.id.guideline).setHighlight(false, false)
    }


    /**
     * Converts dp to whole pixels using the system display density rather than the context passed
     * in. Example: density 2.0 turns 1.5 dp into 3.0.
     */
    fun dpToPx(context: Context, dp: Float): Float {
        return Math.round(
            dp * Resources.getSystem().displayMetrics.density
        ).toFloat()
    }

    /**
     * Handles two steps in turn: the picker result (code 1245) is forwarded to the cropper, and
     * the cropper's result fills the slot recorded in pendingViewIndex.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = if (data == null) null else data.getParcelableExtra<CropImage.ActivityResult>(
                CropImage.CROP_IMAGE_EXTRA_RESULT
            )
            if (resultCode == Activity.RESULT_OK) {
                // The slot is marked filled before its picture loads, so the download button
                // accepts it as soon as cropping succeeds.
                pendingIndices.remove(pendingViewIndex)
                // The cast needs pendingViewIndex to name a built slot; with -1 or an unknown
                // index the map yields null and the cast throws.
                val collageView = collageViews[pendingViewIndex] as CollageView

                // The crop result must be present for a successful crop; the cropped image is
                // faded into the slot over 300 ms.
                Glide.with(this@StoryEditorActivity)
                    .load(result!!.uri)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(collageView)
                // Only filled slots get CollageTouchListener; placeholders have just the
                // pick-on-tap click listener.
                collageView.setOnTouchListener(CollageTouchListener())
            }
        } else if (requestCode == 1245 && resultCode == Activity.RESULT_OK && data != null) {
            val sourceUri = data.data
            val options = CropImageOptions()
            options.activityMenuIconColor = Color.BLACK
            options.allowFlipping = false
            options.guidelines = CropImageView.Guidelines.ON
            // The slot size becomes a fixed crop ratio; for a 200 x 300 slot the cropper locks to
            // 200:300.
            options.aspectRatioX = (cropWidth).toInt()
            options.aspectRatioY = (cropHeight).toInt()
            // With fixAspectRatio set, the crop frame keeps that ratio while the user resizes it.
            options.fixAspectRatio = true
            options.validate()

            options.validate()
            // Starts CropImageActivity directly with source and options in a bundle, using the
            // library's own request code so its result lands in the first branch above.
            val intent = Intent()
            intent.setClass(this, CropImageActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, sourceUri)
            bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, options)
            intent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle)
            startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onEditorDismissed() {
        setBottomEditorVisible(false)
    }

    /**
     * Shows or hides the text-editing card; showing requires focusedView to be an AutofitTextRel,
     * because its text and gravity are read through a cast.
     */
    fun setBottomEditorVisible(isVisible: Boolean) {
        if (isVisible) {
            // Copies the sticker's text into the input box and places the cursor at the end.
            findViewById<EditText>(R.id.etText).setText("" + (focusedView as AutofitTextRel).text)
            findViewById<EditText>(R.id.etText).setSelection(findViewById<EditText>(R.id.etText).length())
            // "R" and "L" pick the right and left icons; any other gravity value shows the centred
            // icon.
            if ((focusedView as AutofitTextRel).textGravity.equals("R")) {
                findViewById<ImageView>(R.id.imgAlignment).setImageResource(R.drawable.ic_blue_right)
            } else if ((focusedView as AutofitTextRel).textGravity.equals("L")) {
                findViewById<ImageView>(R.id.imgAlignment)
                    .setImageResource(R.drawable.ic_blue_left)
            } else {
                findViewById<ImageView>(R.id.imgAlignment)
                    .setImageResource(R.drawable.ic_blue_center)
            }
            findViewById<GuidelineImageView>(R.id.guideline).visibility = View.VISIBLE

            findViewById<CardView>(R.id.bottomEditor).visibility = View.VISIBLE
            // Each opening starts with the slider and font list hidden, so the card shows its main
            // row.
            findViewById<ColorSeekBar>(R.id.colorSlider).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvFontPreview).visibility = View.GONE
            YoYo.with(Techniques.Landing)
                .duration(500)
                .playOn(findViewById<CardView>(R.id.bottomEditor))
            // An empty click listener makes the card clickable, so taps on it are taken by the
            // card.
            findViewById<CardView>(R.id.bottomEditor).setOnClickListener{}
        } else {
            findViewById<GuidelineImageView>(R.id.guideline).visibility = View.GONE
            findViewById<CardView>(R.id.bottomEditor).visibility = View.GONE
            findViewById<CardView>(R.id.bottomEditor).setOnClickListener(null)
        }
    }

    /**
     * Adds one TextView per label of the selected item to rlEditor after a delay, then hides the
     * progress overlay; it requires selectedItem to be set.
     */
    fun showLabelsSequence() {
        var delay = 300L
        val dpadding = dpToPx(this, 1.5f)
        // Example at density 2.0: 3.0 * 2 + 48 = 54 pixels of horizontal padding on each side.
        val labelPadding = dpadding * 2 + dpToPx(this, 24f).toInt()
        val labels =
            selectedItem!!.labels

        for ((_, label) in labels.withIndex()) {
            // Each label is posted with the value delay holds at the moment of posting; the
            // increment inside the runnable only runs once the runnable fires.
            Handler().postDelayed({
                val tvLabel = TextView(this)
                tvLabel.text = label.lblText
                tvLabel.setPadding(labelPadding.toInt(), 0, labelPadding.toInt(), 0)
                findViewById<RelativeLayout>(R.id.rlEditor).addView(tvLabel)
                delay += 300
            }, delay)
        }
        // The progress overlay is hidden right away, without waiting for the delayed labels.
        val progressDialog = findViewById<LinearLayout>(R.id.progressDialog)
        progressDialog.visibility = View.GONE
    }

    override fun onEditRequested(view: View, text: Uri) {
        Log.e("Tomas", "onEdit")
    }

    /**
     * Lets a sticker become the focus without a touch, as the add-text button does before opening
     * the editor.
     */
    fun setTempFocusedView(view: View?) {
        focusedView = view
    }


    companion object {
        /**
         * A bitmap held at class level, shared by every instance while the process lives.
         */
        var sharedBitmap: Bitmap? = null

        /**
         * Returns true when every font in AppUtils.fontList already exists in the font directory.
         * Otherwise it starts downloading the missing ones behind a progress dialog and returns
         * false; the last successful download then sets viewReady and runs setup and the label
         * sequence itself.
         */
        fun ensureFontsDownloaded(activity: StoryEditorActivity): Boolean {
            val fontDir = File(MyApplication.fontDirPath)
            if (!fontDir.exists()) {
                fontDir.mkdirs();
            }

            // The shared list is filled only when empty, so a list already filled elsewhere is
            // kept as is.
            if (AppUtils.fontList.isEmpty()) {
                AppUtils.fontList.add("000 ObelixPro TB.ttf")
                AppUtils.fontList.add("AddLGBitmap09.TTF")
                AppUtils.fontList.add("airstrikeacad.ttf")
                AppUtils.fontList.add("Akula.ttf")
                AppUtils.fontList.add("AmaticSC-Bold.ttf")
                AppUtils.fontList.add("AmaticSC-Regular.ttf")
                AppUtils.fontList.add("arialbd.ttf")
                AppUtils.fontList.add("Baloo-Regular.ttf")
                AppUtils.fontList.add("Barkentina.ttf")
                AppUtils.fontList.add("Bazaronite.ttf")
                AppUtils.fontList.add("Bentham-Regular.ttf")
                AppUtils.fontList.add("berylium bd.ttf")
                AppUtils.fontList.add("berylium bd it.ttf")
                AppUtils.fontList.add("berylium rg.ttf")
                AppUtils.fontList.add("berylium rg it.ttf")
                AppUtils.fontList.add("BlackJack.ttf")
                AppUtils.fontList.add("BLKCHCRY.TTF")
                AppUtils.fontList.add("BoyzRGrossNF.ttf")
                AppUtils.fontList.add("BoyzRGrossShadowNF.ttf")
                AppUtils.fontList.add("Bradley Gratis.ttf")
                AppUtils.fontList.add("BRLNSB.TTF")
                AppUtils.fontList.add("Bubble3D.ttf")
                AppUtils.fontList.add("BudmoJiggler-Regular.ttf")
                AppUtils.fontList.add("BudmoJigglish-Regular.ttf")
                AppUtils.fontList.add("carbon bl.ttf")
                AppUtils.fontList.add("carbon phyber.ttf")
                AppUtils.fontList.add("Caveat-Bold.ttf")
                AppUtils.fontList.add("Caveat-Regular.ttf")
                AppUtils.fontList.add("cenobyte.ttf")
                AppUtils.fontList.add("ChromeBlack-Normal.ttf")
                AppUtils.fontList.add("Cinzel-Bold.ttf")
                AppUtils.fontList.add("CinzelDecorative-Bold.ttf")
                AppUtils.fontList.add("collegiateHeavyOutline Medium.ttf")
                AppUtils.fontList.add("comic andy.ttf")
                AppUtils.fontList.add("Constance.ttf")
                AppUtils.fontList.add("Cookie.ttf")
                AppUtils.fontList.add("CormorantSC-Bold.ttf")
                AppUtils.fontList.add("CormorantSC-Regular.ttf")
                AppUtils.fontList.add("Cuprum-Bold.ttf")
                AppUtils.fontList.add("Cuprum-BoldItalic.ttf")
                AppUtils.fontList.add("DancingScript-Bold.ttf")
                AppUtils.fontList.add("DancingScript-Regular.ttf")
                AppUtils.fontList.add("deftone stylus.ttf")
                AppUtils.fontList.add("DENNE-SKETCHY.ttf")
                AppUtils.fontList.add("DiavloBold-Regular.ttf")
                AppUtils.fontList.add("Dosis-ExtraBold.ttf")
                AppUtils.fontList.add("dotty.ttf")
                AppUtils.fontList.add("entsani.ttf")
                AppUtils.fontList.add("Eutemia.ttf")
                AppUtils.fontList.add("Exo-BlackItalic.ttf")
                AppUtils.fontList.add("Exo-Bold.ttf")
                AppUtils.fontList.add("Exo-ExtraBold.ttf")
                AppUtils.fontList.add("FasterOne-Regular.ttf")
                AppUtils.fontList.add("FertigoPro-Regular.ttf")
                AppUtils.fontList.add("Fontograd.ttf")
                AppUtils.fontList.add("foo.ttf")
                AppUtils.fontList.add("FrederickatheGreat-Regular.ttf")
                AppUtils.fontList.add("Futura LT Bold Oblique.ttf")
                AppUtils.fontList.add("GameCube.ttf")
                AppUtils.fontList.add("giant tigers.ttf")
                AppUtils.fontList.add("Godfather.ttf")
                AppUtils.fontList.add("GoodDogPlain.ttf")
                AppUtils.fontList.add("GOODDP__.TTF")
                AppUtils.fontList.add("good times rg.ttf")
                AppUtils.fontList.add("GrandHotel-Regular.ttf")
                AppUtils.fontList.add("GRAPHIK.TTF")
                AppUtils.fontList.add("HOMOARAK.TTF")
                AppUtils.fontList.add("Imaki-Bold.ttf")
                AppUtils.fontList.add("ImperatorBronzeSmallCaps.ttf")
                AppUtils.fontList.add("James Almacen.ttf")
                AppUtils.fontList.add("KaushanScript-Regular.ttf")
                AppUtils.fontList.add("Lato-Black.ttf")
                AppUtils.fontList.add("LEIXO DEMO.ttf")
                AppUtils.fontList.add("libel-suit-rg.ttf")
                AppUtils.fontList.add("LobsterTwo-Bold.ttf")
                AppUtils.fontList.add("LobsterTwo-BoldItalic.ttf")
                AppUtils.fontList.add("LobsterTwo-Italic.ttf")
                AppUtils.fontList.add("LobsterTwo-Regular.ttf")
                AppUtils.fontList.add("Mael.ttf")
                AppUtils.fontList.add("Mali-Bold.ttf")
                AppUtils.fontList.add("Mali-BoldItalic.ttf")
                AppUtils.fontList.add("Mali-Italic.ttf")
                AppUtils.fontList.add("Mali-Regular.ttf")
                AppUtils.fontList.add("MarcellusSC-Regular.ttf")
                AppUtils.fontList.add("MavenPro-Bold.ttf")
                AppUtils.fontList.add("metal lord.ttf")
                AppUtils.fontList.add("MetalMacabre.ttf")
                AppUtils.fontList.add("Mexcellent3D-Regular.ttf")
                AppUtils.fontList.add("mexcellent rg.ttf")
                AppUtils.fontList.add("minya nouvelle bd.ttf")
                AppUtils.fontList.add("minya nouvelle bd it.ttf")
                AppUtils.fontList.add("minya nouvelle it.ttf")
                AppUtils.fontList.add("minya nouvelle rg.ttf")
                AppUtils.fontList.add("Monoton.ttf")
                AppUtils.fontList.add("Montserrat-Bold.ttf")
                AppUtils.fontList.add("Montserrat-Regular.ttf")
                AppUtils.fontList.add("MontserratSubrayada-Bold.ttf")
                AppUtils.fontList.add("MontserratSubrayada-Regular.ttf")
                AppUtils.fontList.add("njnaruto.ttf")
                AppUtils.fontList.add("Nosifer-Regular.ttf")
                AppUtils.fontList.add("olivier.ttf")
                AppUtils.fontList.add("OmbudsmanStencil.ttf")
                AppUtils.fontList.add("Orbitron-Bold.ttf")
                AppUtils.fontList.add("Orbitron-Regular.ttf")
                AppUtils.fontList.add("PenguinAttack.ttf")
                AppUtils.fontList.add("PetitFormalScript-Regular.ttf")
                AppUtils.fontList.add("Philosopher-Bold.ttf")
                AppUtils.fontList.add("Philosopher-Regular.ttf")
                AppUtils.fontList.add("planet benson 2.ttf")
                AppUtils.fontList.add("PoiretOne-Regular.ttf")
                AppUtils.fontList.add("Poppins-Bold.ttf")
                AppUtils.fontList.add("Poppins-Regular.ttf")
                AppUtils.fontList.add("PressStart2P-Regular.ttf")
                AppUtils.fontList.add("pricedown bl.ttf")
                AppUtils.fontList.add("Qarmic sans Abridged.ttf")
                AppUtils.fontList.add("Quikhand.ttf")
                AppUtils.fontList.add("Ribeye Marrow.ttf")
                AppUtils.fontList.add("Roboto-Bold.ttf")
                AppUtils.fontList.add("RobotoCondensed-Bold.ttf")
                AppUtils.fontList.add("RobotoSlab-Bold.ttf")
                AppUtils.fontList.add("Rufina-Bold.ttf")
                AppUtils.fontList.add("RunyTunesRevisitedNF.ttf")
                AppUtils.fontList.add("sandoval.ttf")
                AppUtils.fontList.add("sandoval speed.ttf")
                AppUtils.fontList.add("Sansation-Bold.ttf")
                AppUtils.fontList.add("Satisfy-Regular.ttf")
                AppUtils.fontList.add("Scada-Bold.ttf")
                AppUtils.fontList.add("Scada-BoldItalic.ttf")
                AppUtils.fontList.add("Scada-Italic.ttf")
                AppUtils.fontList.add("Scada-Regular.ttf")
                AppUtils.fontList.add("Share-Bold.ttf")
                AppUtils.fontList.add("Share-BoldItalic.ttf")
                AppUtils.fontList.add("Share-Italic.ttf")
                AppUtils.fontList.add("Share-Regular.ttf")
                AppUtils.fontList.add("Shatterboxx.ttf")
                AppUtils.fontList.add("SHOWG.TTF")
                AppUtils.fontList.add("Signika-Bold.ttf")
                AppUtils.fontList.add("Snickles.ttf")
                AppUtils.fontList.add("SpaceMono-Bold.ttf")
                AppUtils.fontList.add("SpaceMono-BoldItalic.ttf")
                AppUtils.fontList.add("SpaceMono-Italic.ttf")
                AppUtils.fontList.add("SpaceMono-Regular.ttf")
                AppUtils.fontList.add("SpecialElite-Regular.ttf")
                AppUtils.fontList.add("stentiga.ttf")
                AppUtils.fontList.add("TitilliumWeb-Black.ttf")
                AppUtils.fontList.add("TitilliumWeb-ExtraLight.ttf")
                AppUtils.fontList.add("TitilliumWeb-SemiBold.ttf")
                AppUtils.fontList.add("Trochut-Bold.ttf")
                AppUtils.fontList.add("Trochut-Italic.ttf")
                AppUtils.fontList.add("Trochut-Regular.ttf")
                AppUtils.fontList.add("Ubuntu-Bold.ttf")
                AppUtils.fontList.add("Ubuntu-Medium.ttf")
                AppUtils.fontList.add("VanillaPersonalRegular.ttf")
                AppUtils.fontList.add("vinque.ttf")
                AppUtils.fontList.add("warcraft.ttf")
                AppUtils.fontList.add("Whatnot.ttf")
                AppUtils.fontList.add("ZillaSlabHighlight-Bold.ttf")
                AppUtils.fontList.add("ZillaSlabHighlight-Regular.ttf")
            }
            // Check if all fonts are downloaded
            val fontsToDownload = ArrayList<String>()
            // The local name drops everything up to the first '/'; names without one keep their
            // full text, because indexOf returns -1 and substring then starts at 0. Example:
            // Akula.ttf is looked for as fontDirPath/Akula.ttf.
            AppUtils.fontList.forEach { fontName ->
                val localFontName = MyApplication.fontDirPath + "/" + fontName.substring(fontName.indexOf('/') + 1)
                val localFontFile = File(localFontName)
                if (!localFontFile.exists()) {
                    fontsToDownload.add(fontName)
                }
            }


            // downloadedCount and totalFonts are captured by every listener, so completion is
            // detected when the count reaches the number of missing fonts.
            if (fontsToDownload.size > 0) {
                val totalFonts = fontsToDownload.size
                var downloadedCount = 0
                val downloadManager = ThinDownloadManager()
                val dialog = Dialog(activity)
                // Not cancelable, so back presses and outside taps cannot close it; only Cancel, a
                // finished set of downloads or a failure does.
                dialog.setCancelable(false)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.custom_progress_dialog)
                val text = dialog.findViewById<TextView>(R.id.tvTitle)
                text.text = "Downloading required files.."
                // Cancelling stops the downloads and closes the dialog without setting viewReady,
                // so the editor is not built.
                dialog.findViewById<Button>(R.id.btnCancel).setOnClickListener {
                    downloadManager.cancelAll()
                    dialog.dismiss()
                }

                // The window can be null, in which case the dialog keeps its default size and
                // background.
                dialog.window?.let { window ->
                    val displayMetrics = DisplayMetrics()
                    window.windowManager.defaultDisplay.getMetrics(displayMetrics)
                    val width = displayMetrics.widthPixels
                    val layoutParam = WindowManager.LayoutParams()
                    layoutParam.copyFrom(window.attributes)
                    // Example: a 1080-pixel-wide display gives a 972-pixel dialog; the transparent
                    // background lets the layout draw its own shape.
                    layoutParam.width = (width * 0.9f).toInt()
                    window.attributes = layoutParam
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                dialog.show()

                // Each font is fetched from the Logo_Font path under the CipherClient domain and
                // written to the same local name the check above looked for.
                fontsToDownload.forEach { fontName ->
                    val downloadUrl = Uri.parse(CipherClient.getDomain() + "Hems/LOGO_DATA/Logo_Font/" + fontName)
                    val localFontName = MyApplication.fontDirPath + "/" + fontName.substring(fontName.indexOf('/') + 1)
                    val localFileDir = Uri.parse(localFontName)
                    val downloadRequest = DownloadRequest(downloadUrl)
                    // Each request uses the library's default retry policy before reporting
                    // failure.
                    downloadRequest.setRetryPolicy(DefaultRetryPolicy())
                    downloadRequest.setDestinationURI(localFileDir)
                    downloadRequest.setPriority(DownloadRequest.Priority.NORMAL)
                    downloadRequest.setStatusListener(object : DownloadStatusListenerV1 {
                        override fun onDownloadComplete(downloadRequest: DownloadRequest) {
                            downloadedCount += 1
                            // Only the final completion finishes setup; earlier ones just add to
                            // the count.
                            if (downloadedCount == totalFonts) {
                                dialog.dismiss()
                                activity.viewReady = true
                                activity.setupEditorIfReady()
                                activity.showLabelsSequence()
                            }
                        }

                        override fun onDownloadFailed(
                            downloadRequest: DownloadRequest,
                            errorCode: Int,
                            errorMessage: String?
                        ) {
                            // A single failure cancels the remaining downloads and closes the
                            // editor screen.
                            downloadManager.cancelAll()
                            dialog.dismiss()
                            AppUtils.showToast(activity, "Could not download the required files !", ToastType.ERROR)
                            activity.finish()
                        }

                        override fun onProgress(
                            downloadRequest: DownloadRequest,
                            totalBytes: Long,
                            downloadedBytes: Long,
                            progress: Int
                        ) {
                        }
                    })
                    downloadManager.add(downloadRequest)
                }
            } else {
                return true
            }
            // The false result tells the caller not to set viewReady; the download listener does
            // it later.
            return false
        }

    }
}
