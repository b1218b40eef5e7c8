package com.brarizo.sejasa.customerapp.modules.auth

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.otp.CustomOtpTextView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Steps the auth tests share: screens opened as the app opens them, answers from the stand-in. */
internal object AuthSteps {

    /** The next screen the app starts of this class (others started meanwhile are passed over). */
    fun awaitStarted(app: AppRule, cls: Class<out Activity>, millis: Long = 8000): Intent {
        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
        var found: Intent? = null
        app.settle({
            var next = shadowApp.nextStartedActivity
            while (next != null && found == null) {
                if (next.component?.className == cls.name) found = next else next = shadowApp.nextStartedActivity
            }
            found != null
        }, millis)
        assertNotNull("${cls.simpleName} started", found)
        return found!!
    }

    fun <T : Activity> open(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

    fun <T : Activity> follow(app: AppRule, cls: Class<T>): T = open(cls, awaitStarted(app, cls))

    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    fun type(activity: Activity, id: Int, value: String) = activity.findViewById<TextView>(id).setText(value)

    fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /** The next dialog shown that holds a view of this id (the loading dialog is passed over). */
    fun awaitDialog(app: AppRule, id: Int, previous: Dialog? = null): Dialog {
        val shown = { ShadowDialog.getLatestDialog()?.takeIf { it !== previous && it.isShowing && it.findViewById<View>(id) != null } }
        app.settle({ shown() != null })
        assertNotNull("dialog shown", shown())
        return shown()!!
    }

    /** LoginActivity as LoginActivity.start opens it, once its OTP-media check has answered. */
    fun openLogin(app: AppRule, fromScreen: String, url: String? = null): LoginActivity {
        val login = open(LoginActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java).putExtra("from_screen", fromScreen).putExtra("url_webview", url))
        app.settle({ login.findViewById<View>(R.id.btn_login_otp).visibility == View.VISIBLE })
        return login
    }

    /** LoginCheckActivity as its start() opens it; the phone number sent on to VerifyCodeActivity. */
    fun verifyCodeFor(app: AppRule, phone: String, fromScreen: String = "main"): VerifyCodeActivity {
        val check = open(LoginCheckActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LoginCheckActivity::class.java).putExtra("from_screen", fromScreen))
        type(check, R.id.edt_phone_email, phone)
        click(check, R.id.btn_next)
        return follow(app, VerifyCodeActivity::class.java)
    }

    /**
     * The location field opened SearchLocationActivity for result 114: searches the keyword
     * against the stand-in, taps the named district and hands the result back to the form.
     */
    fun pickLocation(app: AppRule, form: Activity, keyword: String, name: String) {
        val forResult = shadowOf(form).nextStartedActivityForResult
        assertEquals(SearchLocationActivity::class.java.name, forResult.intent.component!!.className)
        assertEquals(114, forResult.requestCode)
        val search = open(SearchLocationActivity::class.java, forResult.intent)
        type(search, R.id.edt_search, keyword)
        app.advance(1000) // the search waits a second after typing
        val list = search.findViewById<RecyclerView>(R.id.rv_result)
        val first = { list.findViewHolderForAdapterPosition(0)?.itemView }
        app.settle({ list.adapter?.itemCount == 1 && first()?.findViewById<TextView>(R.id.txt_service_name)?.text == name })
        assertEquals(name, first()!!.findViewById<TextView>(R.id.txt_service_name).text.toString())
        first()!!.performClick()
        assertTrue(search.isFinishing)
        shadowOf(form).receiveResult(forResult.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
    }

    /** Signed in as this account, which the stand-in stores with the phone, district and address given. */
    fun assertSignedInAndStored(app: AppRule, email: String, phone: String, districtId: String, address: String) {
        assertTrue(Persistent.isLoggedIn())
        assertEquals(email, Persistent.getUserData()!!.email)
        val stored = app.backend.user(email)!!
        assertEquals(phone, stored.get("phone_number").asString)
        assertEquals(districtId, stored.get("district_id").asString)
        assertEquals(address, stored.get("address").asString)
    }

    /** Types the code into the OTP view, as the user would. */
    fun enterOtp(verify: VerifyCodeActivity, code: String) =
        verify.findViewById<CustomOtpTextView>(R.id.otp_view).setOTP(code)

    /** A Google account in the form the Google sign-in SDK stores and returns it. */
    fun googleAccount(email: String, givenName: String): GoogleSignInAccount = GoogleSignInAccount.zab(
        """{"id":"g-${email.hashCode()}","tokenId":"google-id-token-${email.hashCode()}","email":"$email",
           "displayName":"$givenName Test","givenName":"$givenName","familyName":"Test",
           "expirationTime":"${System.currentTimeMillis() / 1000 + 3600}","obfuscatedIdentifier":"obf",
           "grantedScopes":["email","profile","openid"]}"""
    )!!

    /**
     * Taps the screen's Google button, checks the hand-off to the Google sign-in SDK and returns
     * the account to the screen the way the SDK's sign-in activity does (its result intent).
     */
    fun signInWithGoogle(screen: Activity, account: GoogleSignInAccount) {
        click(screen, R.id.btn_login_google)
        val handOff = shadowOf(screen).nextStartedActivityForResult
        assertNotNull("Google sign-in started", handOff)
        assertEquals(100, handOff.requestCode)
        // the SDK's own sign-in intent: GOOGLE_SIGN_IN where Play services run, NO_IMPL on this host
        assertTrue(handOff.intent.action!!, handOff.intent.action!!.startsWith("com.google.android.gms.auth."))
        val result = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status(CommonStatusCodes.SUCCESS))
        shadowOf(screen).receiveResult(handOff.intent, Activity.RESULT_OK, result)
    }
}
