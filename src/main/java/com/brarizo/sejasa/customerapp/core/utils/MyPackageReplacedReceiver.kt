/*
 * Reacts to the app's own update broadcast by configuring Firebase Remote Config, fetching and
 * activating it, and wiping all app user data when the fetched clear_data_version equals the
 * installed version name. The fetch completes asynchronously, so the listener runs after onReceive
 * returns and outside the surrounding try block.
 */
package com.brarizo.sejasa.customerapp.core.utils

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.brarizo.sejasa.customerapp.R

class MyPackageReplacedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            // A null intent or any other action is ignored.
            if(intent != null && Intent.ACTION_MY_PACKAGE_REPLACED == intent.action){
                val remoteConfig = Firebase.remoteConfig
                val configSettings = remoteConfigSettings {
                    // A 60-second minimum lets a fresh fetch happen soon after each update instead
                    // of reusing a cached result.
                    minimumFetchIntervalInSeconds = 60
                }
                remoteConfig.setConfigSettingsAsync(configSettings)
                remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
                remoteConfig.fetchAndActivate()
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            println("fetch remote config: success")
                            // Wipe app data when remote config targets this app version
                            val clearDataVersion = remoteConfig.getString("clear_data_version")
                            // Matches the installed version name, ignoring case. Any other value
                            // leaves the data untouched, so a later update does not wipe it again.
                            val installedVersion = context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionName
                            if (installedVersion.equals(clearDataVersion, true)) {
                                println("my package replaced")
                                val am =
                                    context?.getSystemService(
                                        Context.ACTIVITY_SERVICE
                                    ) as ActivityManager
                                // clearApplicationUserData deletes the app's data and stops the
                                // app, so nothing after this call runs.
                                am.clearApplicationUserData()
                            }
                        } else {
                            // A failed fetch only logs, so data is cleared only after a successful
                            // fetch and activation.
                            println("fetch remote config: not success")
                        }
                    }
            }
        }catch (e: Exception){
            println("fetch remote config: exception")
        }
    }
}
