package com.brarizo.sejasa.customerapp.modules.main.home

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Home-tab test support: MainActivity with a home version, the screens it opens. */
object HomeSupport {

    /** MainActivity as the app starts it, on the home version given (0: ServicesFragment, 1: HomeFragment). */
    fun startMain(homeVariant: Int): MainActivity {
        // The bus is process-wide: a fresh one keeps earlier tests' screens and sticky events out
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        Persistent.setHomeVariant(homeVariant)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The next activity started (from any screen), checked to be of the given class. */
    fun nextStarted(cls: Class<out Activity>): Intent {
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(cls.name, next?.component?.className)
        return next
    }

    fun <T : Activity> open(intent: Intent, cls: Class<T>): T = Robolectric.buildActivity(cls, intent).setup().get()

    /** The view of a list row, laying the list out first (frames run on the looper's clock). */
    fun RecyclerView.row(app: AppRule, position: Int): View {
        app.advance(100)
        if (findViewHolderForAdapterPosition(position) == null) {
            scrollToPosition(position)
            app.advance(100)
        }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun RecyclerView.count() = adapter?.itemCount ?: 0
}
