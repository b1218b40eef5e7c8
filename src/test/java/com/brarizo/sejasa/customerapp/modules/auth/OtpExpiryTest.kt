/*
 * Checks the code screen when an OTP is already expired on arrival. The rule seeds the backend
 * with a time to live of zero, so resend is offered at once and the typed code is refused.
 */
package com.brarizo.sejasa.customerapp.modules.auth

import android.view.View
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign-in by phone with an expired code: the stand-in seeded with codes that expire at once. */
@RunWith(RobolectricTestRunner::class)
class OtpExpiryTest {
    /**
     * The lambda edits the backend's seed JSON before the test runs, setting otp_ttl_seconds to 0
     * under "settings".
     */
    @get:Rule val app = AppRule { it.getAsJsonObject("settings").addProperty("otp_ttl_seconds", 0) }

    @Test
    fun anExpiredCodeShowsTheErrorAndResendIsOfferedAtOnce() {
        val phone = "081234567890"
        val verify = AuthSteps.verifyCodeFor(app, phone)
        // With no time to live, no countdown is left, so the resend button is visible from the
        // start.
        assertEquals(View.VISIBLE, verify.findViewById<View>(R.id.btn_resend_otp).visibility)
        // A few milliseconds pass, so the code's zero-length lifetime has surely ended when it is
        // checked.
        Thread.sleep(5)
        AuthSteps.enterOtp(verify, app.backend.lastOtp(phone)!!)
        app.settle({ text(verify, R.id.txt_field_otp_error).isNotEmpty() })
        assertEquals("Kode OTP sudah kedaluwarsa, silakan kirim ulang", text(verify, R.id.txt_field_otp_error))
        assertFalse(Persistent.isLoggedIn())
    }
}
