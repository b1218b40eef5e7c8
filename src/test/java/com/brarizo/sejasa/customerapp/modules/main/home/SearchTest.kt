/*
 * Opens SearchActivity from the search field of home v1. It checks that the popular list shows
 * first and that typed text is only searched after a delay and only from two characters. Results
 * must replace the popular layout, a result must open the request form and finish the search, and
 * a query with no match must show the not-found layout.
 */
package com.brarizo.sejasa.customerapp.modules.main.home

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.main.home.HomeSupport.count
import com.brarizo.sejasa.customerapp.modules.main.home.HomeSupport.nextStarted
import com.brarizo.sejasa.customerapp.modules.main.home.HomeSupport.open
import com.brarizo.sejasa.customerapp.modules.main.home.HomeSupport.row
import com.brarizo.sejasa.customerapp.modules.main.home.HomeSupport.startMain
import com.brarizo.sejasa.customerapp.modules.main.home.v1.sevices.SearchActivity
import com.brarizo.sejasa.customerapp.modules.webview.RequestWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Search, opened from the home's search field. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchTest {
    @get:Rule val app = AppRule()

    /** Home v1 keeps the popular list; its search field opens the search. */
    private fun openSearch(): SearchActivity {
        // Variant 0 is used because home v1 holds both rv_popular and the search_service field.
        val main = startMain(0)
        app.settle({ main.findViewById<RecyclerView>(R.id.rv_popular).count() > 0 })
        main.findViewById<View>(R.id.search_service).performClick()
        // The intent caught by nextStarted is handed to open to get the SearchActivity under test.
        return open(nextStarted(SearchActivity::class.java), SearchActivity::class.java)
    }

    @Test
    fun searchShowsThePopularListThenFindsTypedTextAfterItsDelayAndAResultOpensTheForm() {
        val search = openSearch()
        val popular = search.findViewById<RecyclerView>(R.id.rv_popular)
        val results = search.findViewById<RecyclerView>(R.id.rv_result)
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.layout_popular).visibility)
        // The search screen lists three popular items before anything is typed.
        assertEquals(3, popular.count())

        // One character does not search; two do, once the delay is over
        search.findViewById<EditText>(R.id.edt_search).setText("a")
        app.advance(1000)
        app.settle(millis = 300)
        // One character still leaves the popular layout after 1000 ms plus a settle, so no search
        // ran.
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.layout_popular).visibility)
        search.findViewById<EditText>(R.id.edt_search).setText("ac")
        app.advance(900)
        // At 900 ms after typing "ac" no search has run yet. After 100 ms more, at 1000 ms, it
        // has. This places the delay after 900 ms and at most 1000 ms from the last text change.
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.layout_popular).visibility)
        app.advance(100)
        app.settle({ results.count() > 0 })
        AppRule.screenshot(search, "search-found")
        assertEquals(View.GONE, search.findViewById<View>(R.id.layout_popular).visibility)
        // Both services matching "ac" are listed, in this order.
        assertEquals(listOf("Cuci AC", "Service AC"), (0 until results.count()).map {
            results.row(app, it).findViewById<TextView>(R.id.txt_service_name).text.toString()
        })

        // Position 1 is Service AC. Its click finishes the search and opens the same form URL that
        // the home's grid opens.
        results.row(app, 1).performClick()
        assertTrue(search.isFinishing)
        assertEquals(app.backend.baseUrl() + "requests/new/service-ac",
            nextStarted(RequestWebViewActivity::class.java).getStringExtra("url_webview"))
    }

    @Test
    fun searchWithoutResultShowsTheNotFoundLayout() {
        val search = openSearch()
        val empty = search.findViewById<View>(R.id.layout_empty)
        // A query with no matching service.
        search.findViewById<EditText>(R.id.edt_search).setText("kolam renang")
        app.advance(1000)
        app.settle({ empty.visibility == View.VISIBLE })
        assertEquals(search.getString(R.string.search_not_found), empty.findViewById<TextView>(R.id.title_text).text.toString())
        // The not-found layout comes with an empty result list.
        assertEquals(0, search.findViewById<RecyclerView>(R.id.rv_result).count())
        AppRule.screenshot(search, "search-not-found")
    }
}
