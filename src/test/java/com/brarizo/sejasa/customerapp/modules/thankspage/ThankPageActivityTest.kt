/*
 * Opens ThankPageActivity through its start method from a bare host activity. It checks the
 * three-step list, where the last step has no connecting line and the first does. It also checks
 * that showLoading shows a dialog and then hides it.
 */
package com.brarizo.sejasa.customerapp.modules.thankspage

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.host.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ThankPageActivityTest {
    @get:Rule val app = AppRule()

    @Test
    fun thankPageShowsTheThreeStepsAndItsLoading() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ThankPageActivity.start(host)
        // start only records the intent under Robolectric, so the screen is built from that
        // intent.
        val screen = Robolectric.buildActivity(ThankPageActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val steps = screen.findViewById<RecyclerView>(R.id.rv_state)
        // Measuring and laying out makes the list bind its rows, so their view holders can be
        // read.
        steps.measure(0, 0); steps.layout(0, 0, 1080, 1920)
        assertEquals(3, steps.adapter!!.itemCount)
        val last = steps.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("Periksa Kuitansi Anda", last.findViewById<TextView>(R.id.txt_state_title).text.toString())
        assertEquals(View.INVISIBLE, last.findViewById<View>(R.id.view_line).visibility)
        assertEquals(View.VISIBLE, steps.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.view_line).visibility)

        screen.showLoading(true)
        // ShadowDialog reports the most recently created dialog, here the one showLoading(true)
        // showed; the second check expects it hidden again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        screen.showLoading(false)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
