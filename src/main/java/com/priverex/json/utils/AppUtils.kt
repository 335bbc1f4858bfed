package com.priverex.json.utils

import android.content.Context
import android.widget.Toast

object AppUtils {

    val fontList = ArrayList<String>()

    fun showToast(context: Context, text: String, type: ToastType) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
