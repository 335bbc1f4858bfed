/*
 * Sets process-wide state once in onCreate: the application context, a fonts folder path under
 * internal files, and the Prefs store. getAppContext and fontDirPath throw if used before
 * onCreate.
 */
package com.priverex.json

import android.app.Application
import android.content.Context
import com.priverex.json.utils.Prefs

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        fontDirPath = filesDir.path + "/fonts"
        Prefs.init(this)
    }

    companion object {
        private lateinit var appContext: Context
        lateinit var fontDirPath: String

        fun getAppContext(): Context = appContext
    }
}
