/*
 * Drives the forgot-password screen end to end under Robolectric, with the AppRule's backend
 * answering the requests. The first test reaches the screen the way a user does, from the login
 * screen's button. It then checks three things: the screen closes, a toast appears, and the
 * backend's user record is flagged. The second test opens the screen directly and checks two
 * errors on the email field: the local format check and the backend's unknown-address answer.
 */
package com.brarizo.sejasa.customerapp.modules.auth

import android.content.Intent
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.click
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.text
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Forgot password (ForgetPasswordActivity). */
@RunWith(RobolectricTestRunner::class)
class ForgetPasswordTest {
    /**
     * A new AppRule per test, so the backend's users and requests start fresh each time.
     */
    @get:Rule val app = AppRule()

    @Test
    fun anEmailFromTheLoginScreenGetsTheResetAndTheScreenCloses() {
        val login = AuthSteps.openLogin(app, "profile")
        click(login, R.id.btn_forgot_password)
        // follow picks up the activity the click started, so the test works on the same instance
        // the app opened.
        val forget = AuthSteps.follow(app, ForgetPasswordActivity::class.java)
        type(forget, R.id.edt_email, "budi@example.com")
        click(forget, R.id.btn_send)
        // The reset request is answered asynchronously, so the test settles on isFinishing before
        // asserting it.
        app.settle({ forget.isFinishing })
        assertTrue(forget.isFinishing)
        assertNotNull("the stand-in's message as a toast", ShadowToast.getLatestToast())
        // Reads the backend's stored user rather than the UI, to prove the request reached it for
        // this exact address.
        assertTrue(app.backend.user("budi@example.com")!!.get("reset_requested").asBoolean)
    }

    @Test
    fun malformedAndUnknownEmailsShowOnTheField() {
        // Opened without extras, so the screen must cope with no caller screen.
        val forget = AuthSteps.open(ForgetPasswordActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity::class.java))
        type(forget, R.id.edt_email, "budi@")
        click(forget, R.id.btn_send)
        assertEquals(forget.getString(R.string.auth_msg_invalid_email), text(forget, R.id.txt_email_error))

        type(forget, R.id.edt_email, "nobody@example.com")
        click(forget, R.id.btn_send)
        // "budi@" fails the format check with no request, but this address is well formed, so only
        // the backend's answer can fill the field.
        app.settle({ text(forget, R.id.txt_email_error) == "Email tidak terdaftar" })
        assertEquals("Email tidak terdaftar", text(forget, R.id.txt_email_error))
    }
}
