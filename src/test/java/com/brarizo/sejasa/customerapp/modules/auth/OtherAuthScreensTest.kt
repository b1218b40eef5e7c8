package com.brarizo.sejasa.customerapp.modules.auth

import android.content.Intent
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.awaitStarted
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.click
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.type
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The screens nothing opens (RegisterActivity, AuthCheckActivity, LoginAfterFormActivity) run when opened. */
@RunWith(RobolectricTestRunner::class)
class OtherAuthScreensTest {
    @get:Rule val app = AppRule()

    private val ctx get() = RuntimeEnvironment.getApplication()

    @Test
    fun registerEntryAuthCheckAndLoginAfterFormEachDoTheirPart() {
        // register entry: an email goes on to the form with the address filled in
        val register = AuthSteps.open(RegisterActivity::class.java, Intent(ctx, RegisterActivity::class.java).putExtra("from_screen", "main"))
        type(register, R.id.edt_phone_email, "rina@example.com")
        click(register, R.id.btn_register)
        assertEquals("rina@example.com", awaitStarted(app, RegisterEmailActivity::class.java).getStringExtra("email"))

        // the sign-in prompt: its buttons lead to login and registration with the caller's screen
        val check = AuthSteps.open(AuthCheckActivity::class.java, Intent(ctx, AuthCheckActivity::class.java).putExtra("from_screen", "vouchers"))
        click(check, R.id.btn_login)
        assertEquals("vouchers", awaitStarted(app, LoginActivity::class.java).getStringExtra("from_screen"))
        click(check, R.id.btn_register)
        assertEquals("vouchers", awaitStarted(app, RegisterEmailActivity::class.java).getStringExtra("from_screen"))

        // login after the request form: the password signs in and opens the request's page
        val afterForm = AuthSteps.open(LoginAfterFormActivity::class.java, Intent(ctx, LoginAfterFormActivity::class.java)
            .putExtra("user_name", "Budi").putExtra("user_email", "budi@example.com").putExtra("req_id", "42"))
        type(afterForm, R.id.edt_password, "rahasia123")
        click(afterForm, R.id.btn_next)
        val main = awaitStarted(app, MainActivity::class.java)
        assertTrue(main.getStringExtra("url_webview")!!.endsWith("quote_requests/42/detail"))
        assertEquals(1, main.getIntExtra("screen", -1))
        assertTrue(Persistent.isLoggedIn())
        assertEquals(1001, Persistent.getUserData()!!.customerId)
    }
}
