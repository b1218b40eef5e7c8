package com.brarizo.sejasa.customerapp.host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.brarizo.sejasa.customerapp.core.utils.AppUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.backend.StubBackend
import java.io.File
import java.time.Duration

/**
 * The stand-in backend on a free local port, with the app pointed at it through its own setting.
 * With editSeed, the stand-in starts from a copy of seed.json that it has changed.
 */
class AppRule(private val editSeed: ((JsonObject) -> Unit)? = null) : ExternalResource() {
    lateinit var backend: StubBackend

    override fun before() {
        editSeed?.let { edit ->
            val seed = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject.also(edit)
            val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
            System.setProperty("stub.seed", file.path)
        }
        backend = StubBackend.start(0)
        AppUtils.changeBaseUrl(backend.baseUrl())
    }

    override fun after() {
        backend.stop()
        if (editSeed != null) System.clearProperty("stub.seed")
    }

    /** Lets the main looper run, with real time for the background threads' network calls. */
    fun settle(until: () -> Boolean = { false }, millis: Long = 5000) {
        val deadline = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
    }

    /** Advances the main looper's clock, e.g. past the splash delay. */
    fun advance(millis: Long) = ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS)

    companion object {
        /** Draws the activity's window into a PNG under app.screenshotDir (when set) and returns it. */
        fun screenshot(activity: Activity, name: String): Bitmap {
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            System.getProperty("app.screenshotDir")?.let { dir ->
                val file = File(dir).apply { mkdirs() }.resolve("$name.png")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screen: ${activity.javaClass.simpleName} -> $file")
            }
            return bitmap
        }
    }
}
