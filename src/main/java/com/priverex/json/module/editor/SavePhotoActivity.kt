/*
 * Shows the image file whose path comes in the "savedImage" extra, decoded whole on the main
 * thread; a file that cannot be decoded leaves the view empty.
 */
package com.priverex.json.module.editor

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import com.priverex.json.utils.BaseActivity
import instastorycollage.instastoryhighlightcover.instastorymaker.R

class SavePhotoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_save_photo)
        findViewById<ImageView>(R.id.ivSavedImage)
            .setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra("savedImage")))
    }
}
