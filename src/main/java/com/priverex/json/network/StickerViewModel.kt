/*
 * One shared instance reports whether an active network exists and is connected; with no active
 * network, the null-safe check gives false.
 */
package com.priverex.json.network

import android.content.Context
import android.net.ConnectivityManager

class StickerViewModel private constructor() {

    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    companion object {
        val instance = StickerViewModel()
    }
}
