/*
 * Shows the onboarding screen. Tapping the get-started button records in Persistent that the intro
 * has been seen, opens MainActivity and finishes this activity, so Back does not return to it.
 */
package com.brarizo.sejasa.customerapp.modules.onboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.modules.main.MainActivity

class IntroActivity : AppCompatActivity() {

    companion object {
        fun start(context: Activity) {
            context.startActivity(Intent(context, IntroActivity::class.java))
            // Called right after startActivity so the fade animations apply to this launch.
            context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        val btn = findViewById<Button>(R.id.btn_get_started)
        btn.setOnClickListener {
            Persistent.setHasShowIntro(true)
            MainActivity.start(this@IntroActivity)
            finish()
        }
    }
}
