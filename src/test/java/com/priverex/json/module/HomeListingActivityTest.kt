/*
 * Checks the home list built from the served categories: two categories of two templates each give
 * four rows numbered from 1. A tap stores the category id and the zero-based template index before
 * starting the editor. The privacy button is checked to start PrivacyPolicyActivity.
 */
package com.priverex.json.module

import android.widget.Button
import android.widget.ListView
import com.priverex.json.module.editor.StoryEditorActivity
import com.priverex.json.module.homelisting.PrivacyPolicyActivity
import com.priverex.json.startHome
import com.priverex.json.utils.Prefs
import instastorycollage.instastoryhighlightcover.instastorymaker.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeListingActivityTest {

    @Test
    fun listsEachTemplateOfTheServedCategoriesAndOpensTheTappedOne() {
        val home = startHome()
        val list = home.findViewById<ListView>(R.id.lvTemplates)
        assertEquals(listOf("Birthday 1", "Birthday 2", "Travel 1", "Travel 2"),
            (0 until list.adapter.count).map { list.adapter.getItem(it) })

        // Row 3 is the second Travel template, so the stored id is that category's 2 and the index
        // is 1, one less than the label's number.
        list.performItemClick(null, 3, 3)
        assertEquals("2", Prefs.getString("KEY_CATEGORY_ID"))
        assertEquals("1", Prefs.getString("KEY_CHILD_CLICKED"))
        assertEquals(StoryEditorActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun opensThePrivacyPolicy() {
        val home = startHome()
        home.findViewById<Button>(R.id.btnPrivacy).performClick()
        assertEquals(PrivacyPolicyActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
