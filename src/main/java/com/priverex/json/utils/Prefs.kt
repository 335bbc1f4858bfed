/*
 * Wraps one private SharedPreferences file named after the package; init must run first, as
 * MyApplication.onCreate does. Missing strings read as empty, and putString saves in the
 * background yet is readable at once.
 */
package com.priverex.json.utils

import android.content.Context
import android.content.SharedPreferences

object Prefs {

    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    }

    fun getString(key: String): String = preferences.getString(key, "")!!

    fun getBoolean(key: String, defValue: Boolean): Boolean = preferences.getBoolean(key, defValue)

    fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()
}
