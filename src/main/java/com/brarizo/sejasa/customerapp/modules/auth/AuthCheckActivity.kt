/*
 * Shows a sign-in prompt that sends the user to login or registration and tags each route with the
 * screen that opened it. The companion launcher passes that origin as the "from_screen" extra and
 * slides the screen up. onCreate copies the extra into fromScreen before wiring the buttons. Login
 * and register fall back to "popup_auth_check" when no origin was given, and login also forwards
 * any "url_webview" extra, or an empty string. Closing by button or by back plays the reverse
 * slide pair.
 */
package com.brarizo.sejasa.customerapp.modules.auth

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.databinding.ActivityAuthCheckBinding

class AuthCheckActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAuthCheckBinding
    /**
     * Stays empty when the extra is absent, so the click handlers use "popup_auth_check" instead.
     * isNullOrEmpty treats a null from getStringExtra the same way.
     */
    private var fromScreen: String? = ""


    companion object {
        fun startActivityWithTranslation(activity: Activity, fromScreen: String?) {
            val intent = Intent(activity, AuthCheckActivity::class.java)
            intent.putExtra("from_screen", fromScreen)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthCheckBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent.extras!!.containsKey("from_screen")){
            fromScreen = intent.getStringExtra("from_screen")
        }

        onViewClick()
    }

    private fun onViewClick(){
        binding.btnLogin.setOnClickListener {
            if (!fromScreen.isNullOrEmpty()){
                LoginActivity.start(this, "", fromScreen, intent.extras!!.getString("url_webview") ?: "")
            }else{
                LoginActivity.start(this, "", "popup_auth_check", intent.extras!!.getString("url_webview") ?: "")
            }
        }

        binding.btnRegister.setOnClickListener {
            if (!fromScreen.isNullOrEmpty()){
                RegisterEmailActivity.start(this, "", fromScreen)
            }else{
                RegisterEmailActivity.start(this, "", "popup_auth_check")
            }
        }

        binding.btnClose.setOnClickListener {
            finish()
        }

        binding.linkPrivacy.setOnClickListener {
            try {
                // Open the privacy page in the default browser
                val browse = Intent(Intent.ACTION_VIEW, Uri.parse("https://"))

                // Finds which app would open a bare https link so the privacy intent can target
                // that browser directly. If the match is the platform package "android", no
                // package is set and the system chooses.
                val resolveInfo: ResolveInfo? = packageManager.resolveActivity(browse, PackageManager.MATCH_DEFAULT_ONLY)
                if (resolveInfo != null && resolveInfo.activityInfo.packageName != "android") browse.setPackage(resolveInfo.activityInfo.packageName)
                browse.data = Uri.parse("https://www.homeservice.example/privacy")
                // The activity starts only when something can handle the final intent, so a
                // missing browser does nothing. Any exception is caught and printed.
                if (browse.resolveActivity(packageManager) != null) startActivity(browse)

            } catch (e: Exception) {
                println("error " + e.message)
            }
        }
    }

    override fun finish() {
        // finish is overridden so that closing through btnClose also plays the reverse slide.
        super.finish()
        overridePendingTransition(R.anim.slide_down_reverse, R.anim.slide_up_reverse)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_down_reverse, R.anim.slide_up_reverse)
    }
}
