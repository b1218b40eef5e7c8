/*
 * Drives the vouchers tab of MainActivity under Robolectric with the rule's backend. It covers
 * searching a code through NewVoucherFragment's box, reading the result dialog, applying or
 * claiming the found voucher, the bell's unread badge and the logged-out state. The helpers chain
 * in a fixed order: vouchersTab signs in and opens the tab, search types a code and clicks,
 * awaitResult settles until a result dialog is added, and dismissDialogs clears every dialog so
 * the next awaitResult cannot pick up an old one. Outcomes are checked both on screen and in the
 * backend's stored user record.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.auth.LoginActivity
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.lastToast
import com.brarizo.sejasa.customerapp.modules.main.openTab
import com.brarizo.sejasa.customerapp.modules.main.signIn
import com.brarizo.sejasa.customerapp.modules.main.tab
import com.brarizo.sejasa.customerapp.modules.main.vouchers.ui.VoucherSearchLoadingDialog
import com.brarizo.sejasa.customerapp.modules.main.vouchers.ui.VoucherSearchResultDialog
import com.brarizo.sejasa.customerapp.modules.main.vouchers.ui.VoucherSuccessDialog
import com.brarizo.sejasa.customerapp.modules.main.vouchers.v2.AllVoucherFragment
import com.brarizo.sejasa.customerapp.modules.main.vouchers.v2.NewVoucherFragment
import com.brarizo.sejasa.customerapp.modules.main.vouchers.v2.NewVoucherViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VoucherTabTest {
    @get:Rule val app = AppRule()

    private fun vouchersTab(): MainActivity {
        signIn()
        return openTab(R.id.nav_vouchers)
    }

    /**
     * Needs the tab's NewVoucherFragment to have its view, as vouchersTab leaves it; the code is
     * set first and the button click then starts the lookup.
     */
    private fun MainActivity.search(code: String) {
        val page = tab<NewVoucherFragment>().requireView()
        page.findViewById<EditText>(R.id.et_search_voucher).setText(code)
        page.findViewById<View>(R.id.btn_search_voucher).performClick()
    }

    /** The result dialog now on screen (the last one shown). */
    private fun MainActivity.resultDialog(): View? =
        supportFragmentManager.fragments.lastOrNull { it is VoucherSearchResultDialog && it.isAdded }?.view

    /**
     * Waits until a result dialog is added, then reads it again; lastOrNull picks the newest one
     * when older ones are still added.
     */
    private fun MainActivity.awaitResult(): View {
        app.settle({ resultDialog() != null })
        return resultDialog()!!
    }

    /**
     * Dismisses every DialogFragment, loading dialogs included, then runs the clock 50 ms so the
     * removals finish before the next search looks for a result dialog.
     */
    private fun MainActivity.dismissDialogs() {
        supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismiss() }
        app.settle(millis = 50)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun searchingACodeShowsTheLoadingDialogThenTheVoucherFromTheStandIn() {
        val main = vouchersTab()
        var loadingShown = false
        // Listening before the search records the loading dialog even if it is gone by the time
        // the result appears; false limits the callback to this manager and leaves out child
        // managers.
        main.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                if (f is VoucherSearchLoadingDialog) loadingShown = true
            }
        }, false)
        main.search("HEMAT50")

        val dialog = main.awaitResult()
        assertTrue(loadingShown)
        assertEquals("Voucher Tersedia", dialog.text(R.id.tv_title))
        assertEquals("Hemat 50rb", dialog.text(R.id.tv_content_title))
        assertEquals("Minimal pesanan Rp200.000", dialog.text(R.id.tv_desc_user))
        assertEquals("2099-12-31", dialog.text(R.id.tv_time))
        assertEquals("HEMAT50", dialog.text(R.id.tv_promotion_code))
        assertEquals("Gunakan", dialog.text(R.id.btn_positive))
    }

    @Test
    fun aCodeShorterThanFourShowsTheMinimumMessageAndSearchesNothing() {
        val main = vouchersTab()
        val error = main.tab<NewVoucherFragment>().requireView().findViewById<TextView>(R.id.search_error_text)
        assertEquals(View.GONE, error.visibility)
        main.search("AB1")
        // Runs the clock on so that any delayed work has had its chance; the missing result dialog
        // below then means no search ran.
        app.advance(600)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Kode voucher minimal 4 karakter", error.text.toString())
        assertEquals(null, main.resultDialog())
    }

    @Test
    fun eachRefusalKeyShowsItsOwnWordingAndTooManySearchesAreStopped() {
        val main = vouchersTab()
        // linkedMapOf keeps insertion order, so these six codes are searched in this order, and
        // they count toward the search limit checked below.
        val expected = linkedMapOf(
            "NOPE9999" to "Voucher Tidak Ditemukan",
            "MATI01" to "Voucher Tidak Ditemukan",
            "LAMA2020" to "Voucher Sudah Kadaluarsa",
            "HABIS01" to "Voucher Sudah Melebihi Batas Penggunaan",
            "MITRA77" to "Voucher Hanya Bisa Digunakan Pada Platform Sejasa Lainnya",
            "BARU25" to "Voucher Hanya Untuk Pengguna Baru",
        )
        for ((code, title) in expected) {
            main.search(code)
            val dialog = main.awaitResult()
            // The code is the assertion message, so a failure names which refusal showed the wrong
            // title.
            assertEquals(code, title, dialog.text(R.id.tv_title))
            // Refusals show the illustration in place of the voucher details and offer only Tutup.
            assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.illustration).visibility)
            assertEquals(View.GONE, dialog.findViewById<View>(R.id.content_voucher).visibility)
            assertEquals("Tutup", dialog.text(R.id.btn_positive))
            main.dismissDialogs()
        }
        // The stand-in allows 10 searches a minute: the 11th answers 429
        repeat(4) {
            main.search("NOPE9999")
            main.awaitResult()
            main.dismissDialogs()
        }
        main.search("HEMAT50")
        assertEquals("Batas Pencarian Voucher Sudah Habis", main.awaitResult().text(R.id.tv_title))
    }

    @Test
    fun applyingTheFoundVoucherUsesItOnTheStandInAndShowsSuccess() {
        val main = vouchersTab()
        main.search("HEMAT50")
        // Clicking the found voucher's Gunakan button applies it.
        main.awaitResult().findViewById<View>(R.id.btn_positive).performClick()

        app.settle({ main.supportFragmentManager.findFragmentByTag("VoucherSuccessDialog") != null })
        val success = main.supportFragmentManager.findFragmentByTag(VoucherSuccessDialog.TAG)!!.requireView()
        assertEquals(main.getString(R.string.voucher_apply_success_title), success.text(R.id.tv_title))
        // Reads the backend's own record of the seed user, so this proves the apply request
        // reached it and not just that the dialog showed.
        assertTrue(app.backend.user("budi@example.com")!!.getAsJsonArray("used_vouchers").toString().contains("HEMAT50"))

        // Used once, a second search answers already_claim
        main.dismissDialogs()
        main.search("HEMAT50")
        assertEquals("Voucher Sudah Diklaim", main.awaitResult().text(R.id.tv_title))
    }

    @Test
    fun applyingWithAnExpiredSessionShowsTheSessionMessageAndNoSuccess() {
        val main = vouchersTab()
        main.search("HEMAT50")
        val dialog = main.awaitResult()
        // The token is replaced only after the search succeeded, so only the apply request carries
        // a token the backend refuses.
        Persistent.setAuthToken("gone")
        dialog.findViewById<View>(R.id.btn_positive).performClick()

        app.settle({ lastToast() != null })
        assertEquals("Maaf, sesi Anda telah berakhir. Silakan memuat ulang halaman.", lastToast())
        assertEquals(null, main.supportFragmentManager.findFragmentByTag(VoucherSuccessDialog.TAG))
    }

    @Test
    fun theAllVoucherListShowsTheStandInsVouchersAndAppliesFromAnItem() {
        val main = vouchersTab()
        val list = main.tab<AllVoucherFragment>().requireView().findViewById<RecyclerView>(R.id.rv_voucher_list)
        app.settle({ (list.adapter?.itemCount ?: 0) > 0 })
        assertEquals(4, list.adapter!!.itemCount)
        // Measuring and laying out the list makes it bind view holders; without this,
        // findViewHolderForAdapterPosition returns null. A height of 4000 pixels fits all four
        // rows.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("HEMAT50", first.text(R.id.tv_promotion_code))
        // The voucher whose quota ran out cannot be applied
        assertFalse(list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<Button>(R.id.btn_apply).isEnabled)

        first.findViewById<View>(R.id.btn_apply).performClick()
        app.settle({ main.supportFragmentManager.findFragmentByTag(VoucherSuccessDialog.TAG) != null })
        assertNotNull(main.supportFragmentManager.findFragmentByTag(VoucherSuccessDialog.TAG))
        assertTrue(app.backend.user("budi@example.com")!!.getAsJsonArray("used_vouchers").toString().contains("HEMAT50"))
    }

    @Test
    fun claimingTheSearchedVoucherShowsTheClaimedDialogAndASecondOfTheCampaignIsRefused() {
        val main = vouchersTab()
        // The activity-scoped view model keeps the searched voucher, and actionToClaimVoucher
        // claims that one directly, with no button involved.
        val viewModel = ViewModelProvider(main)[NewVoucherViewModel::class.java]
        main.search("KHUSUS2")
        main.awaitResult()
        main.dismissDialogs()

        viewModel.actionToClaimVoucher()
        val claimed = main.awaitResult()
        // A successful claim is told apart by the success-only container rather than by a title.
        assertEquals(View.VISIBLE, claimed.findViewById<View>(R.id.success_only_container).visibility)
        assertTrue(app.backend.user("budi@example.com")!!.getAsJsonArray("claimed_vouchers").toString().contains("KHUSUS2"))

        main.dismissDialogs()
        // KHUSUS1 is searched after KHUSUS2 was claimed; the test name puts both in one campaign,
        // so this second claim is expected to be refused.
        main.search("KHUSUS1")
        main.awaitResult()
        main.dismissDialogs()
        viewModel.actionToClaimVoucher()
        assertEquals("Voucher gagal diklaim", main.awaitResult().text(R.id.tv_title))
    }

    @Test
    fun theBellShowsTheUnreadCountFromTheStandIn() {
        val main = vouchersTab()
        val badge = main.tab<NewVoucherFragment>().requireView().findViewById<TextView>(R.id.unread_count)
        // The count arrives asynchronously, so the badge is polled until it shows 3.
        app.settle({ badge.text.toString() == "3" })
        assertEquals("3", badge.text.toString())
        assertEquals(View.VISIBLE, badge.visibility)
    }

    @Test
    fun loggedOutTheTabOffersTheLogin() {
        // There is no signIn here, so the tab renders for a logged-out user.
        val main = openTab(R.id.nav_vouchers)
        val page = main.tab<NewVoucherFragment>().requireView()
        assertEquals(View.GONE, page.findViewById<View>(R.id.search_box).visibility)
        val empty = page.findViewById<View>(R.id.view_empty_list)
        assertEquals(View.VISIBLE, empty.visibility)
        empty.findViewById<View>(R.id.btn_action).performClick()
        // Robolectric records started activities instead of launching them; the next one recorded
        // is what the empty view's button started.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertEquals("Vouchers", next.getStringExtra("from_screen"))
    }
}
