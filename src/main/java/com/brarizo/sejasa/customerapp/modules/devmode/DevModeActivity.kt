/*
 * Developer-mode screen that inflates its binding layout and offers two ways out, both of which
 * close this activity first. One opens the main screen, or the intro if it has not been shown yet.
 * The other marks the intro as shown and opens the main screen with a request web view on top of
 * it.
 */
package com.brarizo.sejasa.customerapp.modules.devmode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.databinding.ActivityDevModeBinding
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.onboard.IntroActivity
import com.brarizo.sejasa.customerapp.modules.webview.RequestWebViewActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class DevModeActivity : Hilt_DevModeActivity() {

    companion object {
        fun launchActivity(startActivity: Activity) {
            startActivity.startActivity(Intent(startActivity, DevModeActivity::class.java))
        }
    }

    private lateinit var binding: ActivityDevModeBinding

    private val viewModel by viewModels<DevModeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDevModeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    fun navigateToMainApp() {
        finish()
        if (Persistent.isHasShowIntro) {
            MainActivity.start(this)
        } else {
            IntroActivity.start(this)
        }
    }

    /**
     * MainActivity is started before the web view so that it sits beneath it, and going back from
     * the web page lands on the main screen. Setting the flag first means the intro is skipped on
     * later launches.
     */
    fun navigateToRequestForm(url: String) {
        Persistent.isHasShowIntro = true
        finish()
        MainActivity.start(this)
        RequestWebViewActivity.start(this, url, 0)
    }
}
