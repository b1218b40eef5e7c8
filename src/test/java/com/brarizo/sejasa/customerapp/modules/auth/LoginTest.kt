/*
 * Tests email and password sign-in under Robolectric, entering LoginActivity from the history tab
 * or through AuthSteps.openLogin. A successful sign-in is checked in two places: the MainActivity
 * intent, which must carry the tab to return to, and the Persistent store, which must hold the
 * token, the user data and the user id. The failure test reuses a single login screen for four
 * cases: a malformed email, a wrong password, an unknown user and a blocked user. Each case shows
 * its answer in a different place: the field, a toast, or a dialog.
 */
package com.brarizo.sejasa.customerapp.modules.auth

import android.view.View
import android.widget.TextView
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.awaitStarted
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.click
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.type
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.history.HistoryFragment
import com.brarizo.sejasa.customerapp.modules.main.openTab
import com.brarizo.sejasa.customerapp.modules.main.tab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Sign in with email and password (LoginActivity, LoginPresenter). */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * A fresh backend per test.
     */
    @get:Rule val app = AppRule()

    @Test
    fun emailAndPasswordFromTheHistoryTabSignInAndReturnToTheHistoryTab() {
        // Waiting 300 ms gives the history fragment time to lay out its sign-in button before the
        // click.
        val main = openTab(R.id.nav_history)
        app.settle(millis = 300)
        main.tab<HistoryFragment>().requireView().findViewById<View>(R.id.btn_login).performClick()

        val login = AuthSteps.follow(app, LoginActivity::class.java)
        // the OTP-media check answers first: it shows the phone sign-in button
        app.settle({ login.findViewById<View>(R.id.btn_login_otp).visibility == View.VISIBLE })
        assertTrue(Persistent.getOtpMedia())
        type(login, R.id.edt_email, "budi@example.com")
        type(login, R.id.edt_password, "rahasia123")
        click(login, R.id.btn_login)

        val next = awaitStarted(app, MainActivity::class.java)
        // Screen index 1 is the history tab, which the from_screen value "history" maps to.
        assertEquals("the history tab, as from_screen history implies", 1, next.getIntExtra("screen", -1))
        assertTrue(Persistent.isLoggedIn())
        assertEquals("the stand-in's JWT", 3, Persistent.getAccessToken()!!.split(".").size)
        assertEquals(1001, Persistent.getUserData()!!.customerId)
        // The Sejasa user id is stored as a string, equal to the customer id 1001.
        assertEquals("1001", Persistent.getSejasaUserId())
    }

    @Test
    fun eachFailedSignInAnswerShowsOnTheScreen() {
        val login = AuthSteps.openLogin(app, "profile")

        // a malformed email is stopped on the field, with no request
        type(login, R.id.edt_email, "budi@")
        type(login, R.id.edt_password, "x")
        click(login, R.id.btn_login)
        // A check made on the screen, so the error appears immediately, with no settle.
        assertEquals(login.getString(R.string.auth_msg_invalid_email), AuthSteps.text(login, R.id.txt_field_email_error))

        // wrong password: the stand-in's message
        type(login, R.id.edt_email, "budi@example.com")
        type(login, R.id.edt_password, "salah123")
        click(login, R.id.btn_login)
        // Settles until some toast exists. The text is then compared to the backend's
        // wrong-password message.
        app.settle({ ShadowToast.getTextOfLatestToast() != null })
        assertEquals("Email atau password salah", ShadowToast.getTextOfLatestToast())
        assertFalse(Persistent.isLoggedIn())

        // unknown user: the not-registered dialog, whose button leads to registration
        type(login, R.id.edt_email, "baru@example.com")
        click(login, R.id.btn_login)
        // The dialog is found by its subtitle view; the button on it starts registration carrying
        // this screen's from_screen.
        val notRegistered = AuthSteps.awaitDialog(app, R.id.tv_subtitle)
        notRegistered.findViewById<View>(R.id.btn_register).performClick()
        assertEquals("profile", awaitStarted(app, RegisterEmailActivity::class.java).getStringExtra("from_screen"))
        // Closed by the test so that it cannot be mistaken for the blocked-user dialog below.
        notRegistered.dismiss()

        // blocked user: the dialog carries the stand-in's message and closes
        type(login, R.id.edt_email, "sari@example.com")
        type(login, R.id.edt_password, "rahasia123")
        click(login, R.id.btn_login)
        // The earlier dialog is passed in so that awaitDialog returns a newer dialog, not the one
        // already seen.
        val blocked = AuthSteps.awaitDialog(app, R.id.tv_subtitle, notRegistered)
        assertTrue(blocked.findViewById<TextView>(R.id.tv_subtitle).text.contains("dinonaktifkan"))
        // The blocked dialog reuses the btn_register id; here the button only closes the dialog,
        // and no sign-in happens.
        blocked.findViewById<View>(R.id.btn_register).performClick()
        assertFalse(blocked.isShowing)
        assertFalse(Persistent.isLoggedIn())
    }
}
