/*
 * Builds a new AdView for the given activity, hands it the optional listener and starts loading
 * one default ad request.
 */
package com.priverex.json.ads

import android.app.Activity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

object AdsHelper {

    fun loadAds(activity: Activity, listener: AdListener?) {
        val adView = AdView(activity)
        adView.adListener = listener
        adView.loadAd(AdRequest.Builder().build())
    }
}
