/*
 * Common parent of SavePhotoActivity and HomeListingActivity; it adds nothing to
 * AppCompatActivity.
 */
package com.priverex.json.utils

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
