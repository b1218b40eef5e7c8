/*
 * Tests Google and Facebook sign-in on each screen that offers them, plus the flow a new Google
 * account goes through. For Google, AuthSteps returns a prepared account to the screen; for
 * Facebook, the test checks the hand-off to FacebookActivity and then calls the presenter with the
 * request the app's callback would build. A new account verifies a number by OTP, then completes
 * its profile in InputUserDataActivity, and only then is signed in. The route can end on the
 * caller's page or on the login screen when the number is already registered.
 */
package com.brarizo.sejasa.customerapp.modules.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.user.User
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.awaitStarted
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.click
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.enterOtp
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.text
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.type
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.facebook.FacebookActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Google and Facebook sign-in on the screens that offer them (the SDKs' own sign-in
 * activities are not run: the hand-off to them is checked and their result given back), and
 * the steps that a new social account goes through: verify the number, complete the profile.
 */
@RunWith(RobolectricTestRunner::class)
class SocialSignInTest {
    /**
     * A fresh backend per test, so budi is known while nina and rina are new.
     */
    @get:Rule val app = AppRule()

    private val ctx get() = RuntimeEnvironment.getApplication()

    /** The four screens with Google and Facebook buttons, each opened as its start() opens it. */
    private fun screens(): List<Pair<() -> Activity, Int>> = listOf(
        { AuthSteps.openLogin(app, "profile") } to R.id.btn_login_facebook,
        { AuthSteps.open(LoginCheckActivity::class.java, Intent(ctx, LoginCheckActivity::class.java).putExtra("from_screen", "main")) } to R.id.btn_login_facebook,
        { AuthSteps.open(RegisterActivity::class.java, Intent(ctx, RegisterActivity::class.java).putExtra("from_screen", "main")) } to R.id.btn_login_facebook,
        {
            // The after-form screen needs the user's name, email and request id as extras.
            AuthSteps.open(LoginAfterFormActivity::class.java, Intent(ctx, LoginAfterFormActivity::class.java)
                .putExtra("user_name", "Budi").putExtra("user_email", "budi@example.com").putExtra("req_id", "42"))
        } to R.id.btn_login_fb,
    )

    @Test
    fun googleOnEachScreenHandsOffToTheSdkAndTheReturnedAccountSignsIn() {
        // budi is registered with the backend, so every screen signs in directly, with no number
        // verification.
        val budi = AuthSteps.googleAccount("budi@example.com", "Budi")
        for ((open, _) in screens()) {
            // Clears the session before each screen; otherwise the previous pass's login would
            // satisfy isLoggedIn.
            Persistent.clearUserData()
            val screen = open()
            AuthSteps.signInWithGoogle(screen, budi)
            awaitStarted(app, MainActivity::class.java)
            // The screen's class name is the assertion message, so a failure names the screen that
            // broke.
            assertTrue(screen.javaClass.simpleName, Persistent.isLoggedIn())
            assertEquals(screen.javaClass.simpleName, 3, Persistent.getAccessToken()!!.split(".").size)
            assertEquals(screen.javaClass.simpleName, 1001, Persistent.getUserData()!!.customerId)
        }
    }

    @Test
    fun facebookOnEachScreenHandsOffToTheSdkAndItsTokenSignsIn() {
        // Keeps the LoginActivity from the loop, since its presenter is the one called below.
        var login: LoginActivity? = null
        for ((open, button) in screens()) {
            val screen = open()
            if (screen is LoginActivity) login = screen
            click(screen, button)
            // The intent the click sent to startActivityForResult; that SDK activity is not run.
            val handOff = shadowOf(screen).nextStartedActivityForResult
            assertNotNull(screen.javaClass.simpleName, handOff)
            assertEquals(FacebookActivity::class.java.name, handOff.intent.component!!.className)
        }
        // What the app's Facebook callback sends on: the SDK's access token and the Graph "me" fields
        val req = NewAuthReq().apply {
            provider = "facebook"
            token = "facebook-access-token"
            user = User().apply {
                email = "budi@example.com"
                name = "Budi Santoso"
                provider = "facebook"
                token = "facebook-access-token"
            }
        }
        // Calls the presenter directly, because no Facebook result is produced under the test.
        login!!.presenter!!.setLoginFacebook(req)
        awaitStarted(app, MainActivity::class.java)
        assertTrue(Persistent.isLoggedIn())
        assertEquals(1001, Persistent.getUserData()!!.customerId)
    }

    @Test
    fun aNewGoogleAccountVerifiesItsNumberThenCompletesItsProfileAndIsSignedIn() {
        val login = AuthSteps.openLogin(app, "profile")
        // nina is unknown to the backend, so the oauth answer leads to number verification instead
        // of a session.
        AuthSteps.signInWithGoogle(login, AuthSteps.googleAccount("nina@example.com", "Nina"))

        // the oauth answer's otp_token is stored and the number is verified
        val verifyNumber = AuthSteps.follow(app, VerifyNumberActivity::class.java)
        assertTrue(Persistent.isFromGoogle())
        assertFalse(Persistent.getOtpToken().isNullOrEmpty())
        // Only an OTP token and the Google flag are stored at this point; the account is not
        // signed in yet.
        assertFalse(Persistent.isLoggedIn())
        type(verifyNumber, R.id.edt_phone, "081377778888")
        click(verifyNumber, R.id.btn_send)
        val verifyCode = AuthSteps.follow(app, VerifyCodeActivity::class.java)
        enterOtp(verifyCode, app.backend.lastOtp("081377778888")!!)

        // the profile, with the account's email given and a district picked
        val input = AuthSteps.follow(app, InputUserDataActivity::class.java)
        assertEquals("nina@example.com", text(input, R.id.edt_email))
        // The email comes from the Google account, and the field is disabled, so it cannot be
        // changed.
        assertFalse(input.findViewById<View>(R.id.edt_email).isEnabled)
        type(input, R.id.edt_full_name, "Nina Test")
        click(input, R.id.btn_add_address)
        type(input, R.id.edt_address, "Jl. Mawar 3")
        click(input, R.id.edt_location)
        AuthSteps.pickLocation(app, input, "Depok", "Kota Depok")
        assertEquals("Kota Depok", text(input, R.id.edt_location))
        click(input, R.id.btn_save)

        awaitStarted(app, MainActivity::class.java)
        // The session and the stored user are checked against the data entered during this flow.
        AuthSteps.assertSignedInAndStored(app, "nina@example.com", "081377778888", "3276", "Jl. Mawar 3")
    }

    @Test
    fun aNewGoogleAccountSentToSignInByAPageReturnsToThatPageOnceItsProfileIsComplete() {
        val page = "https://www.example.com/requests/new/cuci-ac"
        // Opened with from_screen "next_redirect" and the page URL, which must come back as the
        // WebView URL after the profile is saved.
        AuthSteps.signInWithGoogle(AuthSteps.openLogin(app, "next_redirect", page), AuthSteps.googleAccount("rina@example.com", "Rina"))
        val verifyNumber = AuthSteps.follow(app, VerifyNumberActivity::class.java)
        type(verifyNumber, R.id.edt_phone, "081355556666")
        click(verifyNumber, R.id.btn_send)
        enterOtp(AuthSteps.follow(app, VerifyCodeActivity::class.java), app.backend.lastOtp("081355556666")!!)

        val input = AuthSteps.follow(app, InputUserDataActivity::class.java)
        type(input, R.id.edt_full_name, "Rina Test")
        click(input, R.id.btn_add_address)
        type(input, R.id.edt_address, "Jl. Melati 5")
        click(input, R.id.edt_location)
        AuthSteps.pickLocation(app, input, "Depok", "Kota Depok")
        click(input, R.id.btn_save)
        assertEquals(page, awaitStarted(app, MainActivity::class.java).getStringExtra("url_webview"))
    }

    @Test
    fun verifyNumberRefusesALandlineAndSendsARegisteredNumberToLogin() {
        val login = AuthSteps.openLogin(app, "profile")
        AuthSteps.signInWithGoogle(login, AuthSteps.googleAccount("nina@example.com", "Nina"))
        val verifyNumber = AuthSteps.follow(app, VerifyNumberActivity::class.java)

        type(verifyNumber, R.id.edt_phone, "0215551234")
        click(verifyNumber, R.id.btn_send)
        // The landline prefix is refused on the screen, and the error shows in the field named
        // txt_field_password_error.
        assertEquals("Nomor HP tidak sesuai format", text(verifyNumber, R.id.txt_field_password_error))

        type(verifyNumber, R.id.edt_phone, "081234567890")
        click(verifyNumber, R.id.btn_send)
        // 081234567890 is already registered, so a dialog appears; its button leads to login with
        // from_screen "register", and the verify screen closes.
        val exists = AuthSteps.awaitDialog(app, R.id.txt_content)
        exists.findViewById<View>(R.id.btn_next).performClick()
        assertEquals("register", awaitStarted(app, LoginActivity::class.java).getStringExtra("from_screen"))
        assertTrue(verifyNumber.isFinishing)
    }
}
