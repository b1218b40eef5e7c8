// Stand-in for the Microsoft Clarity SDK, which no registry serves here: only the members the app
// calls (SplashActivity), doing nothing.
package com.microsoft.clarity

import android.content.Context

object Clarity {

    /**
     * Accepts the call and records nothing.
     */
    @JvmStatic
    fun initialize(context: Context, config: ClarityConfig) {
    }
}
