/*
 * Bridges a Retrofit call into a MutableLiveData: a non-null body is posted for main-thread
 * observers. An empty body or a failed request is only logged and leaves the value as it was.
 */
package com.priverex.json.network

import android.util.Log
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class JsonCallback<T>(private val liveData: MutableLiveData<T>) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Retrofit may call back off the main thread
        response.body()?.let { liveData.postValue(it) } ?: Log.e("JsonCallback", "HTTP " + response.code())
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        Log.e("JsonCallback", "request failed", t)
    }
}
