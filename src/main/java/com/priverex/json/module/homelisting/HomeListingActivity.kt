/*
 * Fetches the category list through Retrofit into a LiveData observed with this activity's
 * lifecycle, so rows are built on the main thread only when a body arrives. A failed request
 * leaves the list without rows. Each category adds one row per template. A tap stores the category
 * id and the zero-based template index in Prefs, then starts StoryEditorActivity with a bare
 * intent.
 */
package com.priverex.json.module.homelisting

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.priverex.json.module.editor.StoryEditorActivity
import com.priverex.json.network.JsonCallback
import com.priverex.json.network.RetrofitHolder
import com.priverex.json.pojo.getcategory.Datum
import com.priverex.json.pojo.getcategory.MainRes
import com.priverex.json.utils.ApiUrls
import com.priverex.json.utils.BaseActivity
import com.priverex.json.utils.Prefs
import instastorycollage.instastoryhighlightcover.instastorymaker.R

/** The start: one row per template of each category; a tap opens the template in the editor. */
class HomeListingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_listing)
        findViewById<Button>(R.id.btnPrivacy).setOnClickListener {
            startActivity(Intent(this, PrivacyPolicyActivity::class.java))
        }

        val categoryData = MutableLiveData<MainRes>()
        RetrofitHolder.instance.iRetrofitService
            .getCategory(ApiUrls.CATEGORY_URL)
            .enqueue(JsonCallback(categoryData))
        categoryData.observe(this, Observer { res ->
            val templates = ArrayList<Pair<Datum, Int>>()
            // Only the first element of items is read, so it must exist. A category named Travel
            // with count 2 adds rows "Travel 1" and "Travel 2" for indexes 0 and 1.
            for (datum in res.items[0].data) {
                for (child in 0 until datum.count) {
                    templates.add(Pair(datum, child))
                }
            }
            val lvTemplates = findViewById<ListView>(R.id.lvTemplates)
            lvTemplates.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                templates.map { "${it.first.name} ${it.second + 1}" })
            lvTemplates.setOnItemClickListener { _, _, position, _ ->
                Prefs.putString("KEY_CATEGORY_ID", templates[position].first.cid.toString())
                // The index is stored unchanged, so the row "Travel 2" saves "1".
                Prefs.putString("KEY_CHILD_CLICKED", templates[position].second.toString())
                startActivity(Intent(this, StoryEditorActivity::class.java))
            }
        })
    }
}
