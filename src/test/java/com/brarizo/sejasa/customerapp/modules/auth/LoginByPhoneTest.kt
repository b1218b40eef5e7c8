/*
 * Tests phone sign-in under Robolectric. The path runs from the number check screen to the code
 * screen, then either typed OTP digits or an SMS Retriever broadcast, and ends with MainActivity
 * and the session stored in Persistent. Each code comes from the AppRule backend through lastOtp,
 * so the tests never hard-code one. The last test sends one input after another through
 * LoginCheckActivity. Each input lands on a different outcome: a format error, a landline error,
 * an unregistered number, a blocked account, an OTP, or the password screen.
 */
package com.brarizo.sejasa.customerapp.modules.auth

import android.content.Intent
import android.view.View
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.awaitStarted
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.click
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.enterOtp
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.text
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.type
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Sign in by phone (LoginCheckActivity, VerifyCodeActivity, the OTP view and the SMS retriever). */
@RunWith(RobolectricTestRunner::class)
class LoginByPhoneTest {
    /**
     * A fresh backend per test, so the codes that lastOtp returns belong only to this test's
     * requests.
     */
    @get:Rule val app = AppRule()

    /**
     * A number the backend knows as registered, and not blocked, since every test here expects it
     * to get a code.
     */
    private val phone = "081234567890"

    @Test
    fun phoneFromTheLoginScreenGetsAnOtpAndTheTypedCodeSignsIn() {
        val login = AuthSteps.openLogin(app, "profile")
        click(login, R.id.btn_login_otp)
        val check = AuthSteps.follow(app, LoginCheckActivity::class.java)
        type(check, R.id.edt_phone_email, phone)
        click(check, R.id.btn_next)

        val verify = AuthSteps.follow(app, VerifyCodeActivity::class.java)
        // The timer length arrives as a string extra; the resend test below relies on this 120.
        assertEquals("120", verify.intent.getStringExtra("seconds"))
        // The latest code the backend issued for this number, typed digit by digit into the OTP
        // view.
        enterOtp(verify, app.backend.lastOtp(phone)!!)

        awaitStarted(app, MainActivity::class.java)
        assertTrue(Persistent.isLoggedIn())
        // A JWT has three dot-separated parts, so a count of 3 shows a real token was stored.
        assertEquals(3, Persistent.getAccessToken()!!.split(".").size)
        assertEquals(1001, Persistent.getUserData()!!.customerId)
    }

    @Test
    fun aWrongCodeShowsTheErrorAndResendRestartsTheTimerWithANewCode() {
        val verify = AuthSteps.verifyCodeFor(app, phone)
        val first = app.backend.lastOtp(phone)!!
        // Picks a six-digit code that is sure to differ from the issued one: if the issued code is
        // 000000, it types 111111.
        enterOtp(verify, if (first == "000000") "111111" else "000000")
        app.settle({ text(verify, R.id.txt_field_otp_error).isNotEmpty() })
        assertEquals("Kode OTP salah", text(verify, R.id.txt_field_otp_error))
        assertFalse(Persistent.isLoggedIn())

        // resend is offered when the timer runs out
        assertEquals(View.GONE, verify.findViewById<View>(R.id.btn_resend_otp).visibility)
        // 121 000 ms is one second past the 120-second timer, so the countdown has surely ended
        // and the resend button shows.
        app.advance(121_000)
        assertEquals(View.VISIBLE, verify.findViewById<View>(R.id.btn_resend_otp).visibility)
        click(verify, R.id.btn_resend_otp)
        // Resending starts a new VerifyCodeActivity and finishes the old one, so the new screen's
        // timer runs from the start.
        val again = AuthSteps.follow(app, VerifyCodeActivity::class.java)
        assertTrue(verify.isFinishing)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.txt_timer).visibility)
        assertEquals(View.GONE, again.findViewById<View>(R.id.btn_resend_otp).visibility)

        // After the resend, lastOtp returns the newer code, and that code signs in.
        enterOtp(again, app.backend.lastOtp(phone)!!)
        awaitStarted(app, MainActivity::class.java)
        assertTrue(Persistent.isLoggedIn())
    }

    @Test
    fun theSmsRetrieverBroadcastFillsTheCodeAndSignsIn() {
        AuthSteps.verifyCodeFor(app, phone)
        val code = app.backend.lastOtp(phone)!!
        // Sent through the application with a success status and a message containing the code, as
        // Play services would deliver it.
        RuntimeEnvironment.getApplication().sendBroadcast(
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Kode OTP Servio Anda adalah: $code. Jangan berikan kode ini.\nFA+9qCX9VSu"),
            // Play services sends it holding SEND_PERMISSION, which the receiver asks of its sender.
            SmsRetriever.SEND_PERMISSION
        )
        // No digits are typed in this test, so reaching MainActivity shows the code was taken from
        // the message.
        awaitStarted(app, MainActivity::class.java)
        assertTrue(Persistent.isLoggedIn())
    }

    @Test
    fun loginCheckRoutesEmailAndPhoneAndShowsEachRefusal() {
        // Opened directly with from_screen "main"; the same screen is reused for every input
        // below.
        val check = AuthSteps.open(LoginCheckActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LoginCheckActivity::class.java).putExtra("from_screen", "main"))

        // neither email nor phone, and a landline that can get no SMS: refused on the field
        type(check, R.id.edt_phone_email, "budi@")
        click(check, R.id.btn_next)
        assertEquals("Email atau nomor HP tidak sesuai format", text(check, R.id.txt_field_phone_error))
        // This number has a landline prefix. It matches the phone pattern, but it is refused with
        // its own message because it cannot receive an SMS.
        type(check, R.id.edt_phone_email, "0215551234")
        click(check, R.id.btn_next)
        assertEquals("Format nomor telepon tidak sesuai", text(check, R.id.txt_field_phone_error))

        // an unregistered number
        type(check, R.id.edt_phone_email, "081399998888")
        click(check, R.id.btn_next)
        // The first two refusals come from local checks, but an unregistered number needs the
        // backend's answer, hence the settle.
        app.settle({ text(check, R.id.txt_field_phone_error) == "Maaf, nomor telepon belum terdaftar" })
        assertEquals("Maaf, nomor telepon belum terdaftar", text(check, R.id.txt_field_phone_error))

        // a blocked account's number: the stand-in's message in the error bar
        type(check, R.id.edt_phone_email, "081298765432")
        click(check, R.id.btn_next)
        // A blocked account is reported in the screen's error bar rather than on the field.
        app.settle({ text(check, R.id.txt_error).contains("dinonaktifkan") })
        assertEquals(View.VISIBLE, check.findViewById<View>(R.id.error_layout).visibility)
        assertTrue(text(check, R.id.txt_error).contains("dinonaktifkan"))

        // a number in the international form is a phone too: it gets its OTP
        type(check, R.id.edt_phone_email, "+6281234567890")
        click(check, R.id.btn_next)
        // The +62 form is passed on unchanged in the "phone" extra, with no rewrite to a leading
        // 0.
        assertEquals("+6281234567890", awaitStarted(app, VerifyCodeActivity::class.java).getStringExtra("phone"))

        // an email address goes on to the password screen with the address filled in
        type(check, R.id.edt_phone_email, "budi@example.com")
        click(check, R.id.btn_next)
        val login = AuthSteps.follow(app, LoginActivity::class.java)
        // The address is filled in after the new screen starts, so the test waits for the field to
        // be non-empty.
        app.settle({ text(login, R.id.edt_email).isNotEmpty() })
        assertEquals("budi@example.com", text(login, R.id.edt_email))
        assertFalse(Persistent.isLoggedIn())
    }
}
