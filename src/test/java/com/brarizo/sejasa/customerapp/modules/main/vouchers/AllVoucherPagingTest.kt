/*
 * Checks paging of the all-voucher list with the rule's backend seeded by moreVouchers. A
 * signed-in user opens the vouchers tab and the first page shows 10 items. Scrolling the outer
 * NestedScrollView to its bottom loads the rest, up to 16, and a further scroll to the bottom
 * loads nothing. The final checks read the view model's page counter and the progress bar, so they
 * show that no third page was requested.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.main.openTab
import com.brarizo.sejasa.customerapp.modules.main.signIn
import com.brarizo.sejasa.customerapp.modules.main.tab
import com.brarizo.sejasa.customerapp.modules.main.vouchers.v2.AllVoucherFragment
import com.brarizo.sejasa.customerapp.modules.main.vouchers.v2.NewVoucherViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stand-in seeded with 12 more stand-alone vouchers: 16 listed, two pages of 10. */
private fun moreVouchers(seed: JsonObject) {
    val vouchers = seed.getAsJsonArray("vouchers")
    val model = vouchers[0].asJsonObject
    // Each added voucher is a deep copy of the first seeded one, so setting its code, name and
    // campaign leaves the original unchanged; i = 3 gives code PROMO03, name Promo 3 and campaign
    // promo3.
    for (i in 1..12) vouchers.add(model.deepCopy().apply {
        addProperty("code", "PROMO%02d".format(i)); addProperty("name", "Promo $i"); addProperty("campaign", "promo$i")
    })
}

@RunWith(RobolectricTestRunner::class)
class AllVoucherPagingTest {
    @get:Rule val app = AppRule(::moreVouchers)

    @Test
    fun scrollingToTheEndLoadsTheNextPageAndStopsAtTheLastPage() {
        signIn()
        val main = openTab(R.id.nav_vouchers)
        val viewModel = ViewModelProvider(main)[NewVoucherViewModel::class.java]
        val page = main.tab<AllVoucherFragment>().requireView()
        val list = page.findViewById<RecyclerView>(R.id.rv_voucher_list)
        val scroll = page.findViewById<NestedScrollView>(R.id.nts_all_voucher)
        // The adapter may not be attached yet on the first check, hence the null-safe count.
        app.settle({ (list.adapter?.itemCount ?: 0) > 0 })
        assertEquals(10, list.adapter!!.itemCount)

        app.advance(100)
        // NestedScrollView clamps scrollTo to its range, so a far-off y lands at the very bottom
        // whatever the content height.
        scroll.scrollTo(0, 100000)
        app.settle({ list.adapter!!.itemCount == 16 })
        assertEquals(16, list.adapter!!.itemCount)

        // The stand-in said last_page: the end of the list asks for nothing more
        app.advance(100)
        scroll.scrollTo(0, 200000)
        // This is a fixed wait rather than a condition, since the expected outcome is that nothing
        // changes.
        app.settle(millis = 1000)
        assertEquals(16, list.adapter!!.itemCount)
        assertEquals(2, viewModel.page.value)
        assertEquals(View.GONE, page.findViewById<View>(R.id.progress_bar).visibility)
    }
}
