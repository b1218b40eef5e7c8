/*
 * Drives the second home screen (variant 1 of startMain) under Robolectric and reads what its
 * lists show through HomeSupport's row and count helpers. Some tests store a city in Persistent
 * before startMain so that the first load of the home uses it. Each test then passes app.settle a
 * condition on the views before it asserts. The list helpers below read the service list row by
 * row: row 0 carries the location and the change button, and every row is read either as a group
 * title or as a nested grid of categories. Choosing a city goes through two dialog fragments, a
 * change dialog and a city list on top of it, which are found by type in the activity's fragment
 * manager.
 */
package com.brarizo.sejasa.customerapp.modules.main.home

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.asksira.loopingviewpager.LoopingViewPager
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.City
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.home.HomeSupport.count
import com.brarizo.sejasa.customerapp.modules.main.home.HomeSupport.nextStarted
import com.brarizo.sejasa.customerapp.modules.main.home.HomeSupport.row
import com.brarizo.sejasa.customerapp.modules.main.home.HomeSupport.startMain
import com.brarizo.sejasa.customerapp.modules.main.home.v2.HomeViewModel
import com.brarizo.sejasa.customerapp.modules.main.home.v2.citylist.CityChangeDialogFragment
import com.brarizo.sejasa.customerapp.modules.main.home.v2.citylist.CityListAdapter
import com.brarizo.sejasa.customerapp.modules.main.home.v2.citylist.CityListDialogFragment
import com.brarizo.sejasa.customerapp.modules.webview.RequestWebViewActivity
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.backend.StubBackend

/** Home v2 (HomeFragment): banners, the chosen city, its categories by group; the city choice. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeV2Test {
    @get:Rule val app = AppRule()

    /**
     * The list is looked up again on every call, so a reload after a city change is read from the
     * live view and not from one captured earlier.
     */
    private fun MainActivity.services() = findViewById<RecyclerView>(R.id.rv_service_category)

    /** The groups' titles and their categories' names, as the list shows them. */
    private fun MainActivity.groups(): List<String> {
        // The range covers every row, including row 0.
        val list = services()
        return (0 until list.count()).map { i ->
            val row = list.row(app, i)
            // A row's entry is its tv_title text. If the row has no tv_title, or its text is null,
            // the entry is the names in the row's rv_services grid joined by commas with no
            // spaces. For example, a grid holding Cuci AC and Service AC gives "Cuci AC,Service
            // AC".
            row.findViewById<TextView>(R.id.tv_title)?.text?.toString()
                ?: row.findViewById<RecyclerView>(R.id.rv_services).let { grid ->
                    (0 until grid.count()).joinToString(",") { grid.row(app, it).findViewById<TextView>(R.id.tv_name).text }
                }
        }
    }

    /**
     * The location label sits in the first row of the service list, the same row that holds
     * btn_change.
     */
    private fun MainActivity.location() = services().row(app, 0).findViewById<TextView>(R.id.tv_location).text.toString()

    /**
     * single() fails the test when no fragment of type T is attached or when more than one is, so
     * callers advance the clock after the opening click before looking the dialog up.
     */
    private inline fun <reified T> MainActivity.dialog(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().single()

    @Test
    fun homeShowsBannersAndTheChosenCitysCategoriesByGroupAndACategoryOpensItsForm() {
        // City id 6 is stored before startMain, so the first category load is for this city and
        // not the default.
        Persistent.setSelectedCity(City(6, "Bandung"))
        val main = startMain(1)
        val pager = main.findViewById<LoopingViewPager>(R.id.slide_view_pager)
        // Both the category rows and the banner pager's adapter are checked, because the
        // assertions below read each of them.
        app.settle({ main.services().count() > 1 && pager.adapter != null })
        AppRule.screenshot(main, "home-v2")

        assertEquals(2, pager.indicatorCount)
        assertEquals("Bandung", main.location())
        // Six entries: group titles alternate with comma-joined grids, so "Cuci AC,Service AC" is
        // one grid with two categories.
        assertEquals(listOf("Perawatan Rumah", "Cuci AC,Service AC", "Kebersihan", "Cuci Sofa", "Jasa Lainnya", "Fotografer"), main.groups())
        val grid = main.services().row(app, 1).findViewById<RecyclerView>(R.id.rv_services)
        // The category grids are laid out five columns wide.
        assertEquals(5, (grid.layoutManager as GridLayoutManager).spanCount)

        // Position 1 in the second row's grid is Service AC. Its click must start the request form
        // with the category's path under the backend URL and its name as extras.
        grid.row(app, 1).performClick()
        val form = nextStarted(RequestWebViewActivity::class.java)
        assertEquals(app.backend.baseUrl() + "requests/new/service-ac", form.getStringExtra("url_webview"))
        assertEquals("Service AC", form.getStringExtra("category_name"))
    }

    @Test
    fun withNoCityChosenTheHomeShowsJabodetabekWithAllCategories() {
        // No city is set in Persistent here, so the location falls back to the jabodetabek string
        // resource.
        val main = startMain(1)
        app.settle({ main.services().count() > 1 })
        assertEquals(main.getString(R.string.jabodetabek), main.location())
        // Eight rows in all, against six entries for the single-city case above.
        assertEquals(8, main.services().count())
    }

    @Test
    fun aChosenCityIsStoredAndTheCategoriesReloadForIt() {
        Persistent.setSelectedCity(City(6, "Bandung"))
        val main = startMain(1)
        app.settle({ main.services().count() > 1 })

        // The change button opens CityChangeDialogFragment. The advance of 100 ms comes before
        // dialog() because dialog() needs the fragment already attached.
        main.services().row(app, 0).findViewById<View>(R.id.btn_change).performClick()
        app.advance(100)
        val change = main.dialog<CityChangeDialogFragment>()
        val label = change.requireView().findViewById<TextView>(R.id.action_select_city)
        // The change dialog's label starts as the stored city.
        assertEquals("Bandung", label.text.toString())

        // Tapping the label opens the city list dialog on top of the change dialog, which stays
        // open.
        label.performClick()
        app.advance(100)
        val cities = main.dialog<CityListDialogFragment>().requireView().findViewById<RecyclerView>(R.id.rv_city_list)
        // The list counts as loaded only once its adapter is a CityListAdapter.
        app.settle({ cities.adapter is CityListAdapter })
        val names = (0 until cities.count()).map { cities.row(app, it).findViewById<TextView>(R.id.city_name).text.toString() }
        assertEquals(listOf("Jakarta", "Bogor", "Depok", "Tangerang", "Bekasi"), names)

        val bogor = cities.row(app, 1).findViewById<View>(R.id.city_name)
        // The row's name view receives a bare ACTION_UP event at local point (1,1) instead of
        // performClick. The assertions that follow show that this picks Bogor, closes the list
        // dialog and rewrites the change dialog's label.
        bogor.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))
        app.advance(500)
        assertTrue(main.supportFragmentManager.fragments.none { it is CityListDialogFragment })
        assertEquals("Bogor", label.text.toString())

        // Picking a city only changes the label. btn_select is what stores the city and reloads
        // the categories.
        change.requireView().findViewById<View>(R.id.btn_select).performClick()
        // The condition also requires the location to read Bogor, so that the rows still left over
        // from Bandung cannot satisfy it.
        app.settle({ main.services().count() > 1 && main.location() == "Bogor" })
        assertEquals("Bogor", main.location())
        assertEquals(listOf("Perawatan Rumah", "Cuci AC", "Kebersihan", "Bersih Rumah", "Perbaikan", "Tukang Ledeng", "Jasa Lainnya", "Pindahan Rumah"), main.groups())
        // The stored city carries the id from the list (2), not just its name.
        assertEquals(City(2, "Bogor"), Persistent.getSelectedCity())
        AppRule.screenshot(main, "home-v2-bogor")
    }

    @Test
    fun cityListThatCannotLoadSaysSoAndClosesWhileTheCitiesStayCached() {
        val main = startMain(1)
        app.settle({ main.services().count() > 1 })
        main.services().row(app, 0).findViewById<View>(R.id.btn_change).performClick()
        app.advance(100)
        main.dialog<CityChangeDialogFragment>().requireView().findViewById<View>(R.id.action_select_city).performClick()
        app.advance(100)
        val cities = main.dialog<CityListDialogFragment>().requireView().findViewById<RecyclerView>(R.id.rv_city_list)
        app.settle({ cities.adapter is CityListAdapter })
        // The first list is closed only after its cities have arrived.
        main.dialog<CityListDialogFragment>().dismiss()

        // The server goes away; the list is asked again by a new home
        app.backend.stop()
        // A new MainActivity is started, and its HomeViewModel is taken with that activity as
        // owner. The condition below only holds if the dialog shown next reports into this same
        // instance.
        val again = startMain(1)
        val viewModel = ViewModelProvider(again)[HomeViewModel::class.java]
        // The list dialog is shown directly, without going through the change dialog.
        CityListDialogFragment().show(again.supportFragmentManager, "dialog")
        app.settle({ viewModel.listAvailableCities.value is Resource.Error })

        // A failed load shows this toast and closes the list dialog.
        assertEquals("Error when getting cities", ShadowToast.getTextOfLatestToast())
        assertTrue(again.supportFragmentManager.fragments.none { it is CityListDialogFragment })
        // Even in a fresh activity and view model, the Error resource still carries the five
        // cities loaded by the first home.
        assertEquals(5, viewModel.listAvailableCities.value!!.data!!.size)
    }

    @Test
    fun aCityWithNoServicesShowsTheEmptyStateWhoseButtonOpensTheCityChoice() {
        // City id 99 is expected to have no services, so the empty container appears and the list
        // is hidden.
        Persistent.setSelectedCity(City(99, "Medan"))
        val main = startMain(1)
        val empty = main.findViewById<View>(R.id.container_empty_service)
        app.settle({ empty.visibility == View.VISIBLE })
        assertEquals(View.GONE, main.services().visibility)

        // The empty state's action button leads to the same change dialog as the header's
        // btn_change.
        empty.findViewById<View>(R.id.btn_action).performClick()
        app.advance(100)
        assertTrue(main.supportFragmentManager.fragments.any { it is CityChangeDialogFragment })
    }

    @Test
    fun categoriesThatCannotLoadShowTheErrorStateWhoseButtonTriesAgain() {
        // The port is read before stopping, so that the backend can be restarted at the same
        // address the app already uses.
        val port = app.backend.port()
        app.backend.stop()
        val main = startMain(1)
        val error = main.findViewById<View>(R.id.container_error_service)
        app.settle({ error.visibility == View.VISIBLE })
        assertEquals(View.GONE, main.services().visibility)

        // The backend is started again only after the error state is shown. This way the retry
        // click is the only thing that can bring the list back.
        val back = StubBackend.start(port)
        try {
            error.findViewById<View>(R.id.btn_action).performClick()
            app.settle({ main.services().count() > 1 && error.visibility == View.GONE })
            assertEquals(View.VISIBLE, main.services().visibility)
            // With no city stored, the retry loads the full eight rows.
            assertEquals(8, main.services().count())
        } finally {
            // The restarted backend is stopped in finally, so it does not outlive this test even
            // when an assertion fails.
            back.stop()
        }
    }
}
