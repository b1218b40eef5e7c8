/*
 * Tests registration through the form under Robolectric. A successful run goes from the history
 * tab to the form and the location search. It then passes through number verification and the OTP,
 * and ends in MainActivity with the account signed in and stored. The second test reuses one form:
 * first it checks the form's own field checks, which make no request. It then checks the backend's
 * answers for a phone number and an email already in use, each shown on its own field.
 */
package com.brarizo.sejasa.customerapp.modules.auth

import android.content.Intent
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.awaitStarted
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.click
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.enterOtp
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.text
import com.brarizo.sejasa.customerapp.modules.auth.AuthSteps.type
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.history.HistoryFragment
import com.brarizo.sejasa.customerapp.modules.main.openTab
import com.brarizo.sejasa.customerapp.modules.main.tab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Register by form (RegisterEmailActivity, SearchLocationActivity), then the phone's OTP. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    /**
     * A fresh backend per test, so the new user's number and email are not yet taken.
     */
    @get:Rule val app = AppRule()

    /**
     * Fills every required field with matching passwords. Only the phone and email vary, since the
     * backend checks those for duplicates.
     */
    private fun fill(register: RegisterEmailActivity, phone: String, email: String) {
        type(register, R.id.edt_name, "Rina Baru")
        type(register, R.id.edt_phone_number, phone)
        type(register, R.id.edt_email, email)
        type(register, R.id.edt_password, "rahasia456")
        type(register, R.id.edt_confirm_password, "rahasia456")
    }

    @Test
    fun theFormFromTheHistoryTabRegistersVerifiesThePhoneAndSignsIn() {
        val main = openTab(R.id.nav_history)
        app.settle(millis = 300)
        // The sign-up button sits in the history fragment, so the test clicks it once the fragment
        // has laid out.
        main.tab<HistoryFragment>().requireView().findViewById<android.view.View>(R.id.btn_signup).performClick()

        val register = AuthSteps.follow(app, RegisterEmailActivity::class.java)
        fill(register, "081322223333", "rina@example.com")
        // The address fields appear only after btn_add_address is clicked, so the click comes
        // before typing into them.
        click(register, R.id.btn_add_address)
        type(register, R.id.edt_address, "Jl. Kenanga 5")
        click(register, R.id.edt_location)
        // Searches "Selatan" in the location screen and picks the "Jakarta Selatan" result, which
        // then shows in the location field.
        AuthSteps.pickLocation(app, register, "Selatan", "Jakarta Selatan")
        assertEquals("Jakarta Selatan", text(register, R.id.edt_location))
        click(register, R.id.btn_register)

        val verifyNumber = AuthSteps.follow(app, VerifyNumberActivity::class.java)
        // The verify-number screen receives the phone number from the form, filled in.
        assertEquals("081322223333", text(verifyNumber, R.id.edt_phone))
        click(verifyNumber, R.id.btn_send)
        val verifyCode = AuthSteps.follow(app, VerifyCodeActivity::class.java)
        enterOtp(verifyCode, app.backend.lastOtp("081322223333")!!)

        awaitStarted(app, MainActivity::class.java)
        // Checks the session and the stored user against the email, phone and address entered
        // above, plus the district code expected for the picked location.
        AuthSteps.assertSignedInAndStored(app, "rina@example.com", "081322223333", "3171", "Jl. Kenanga 5")
    }

    @Test
    fun fieldErrorsShowOnTheirFields() {
        // The "email" extra is empty, so the email field starts blank and fails the required
        // check.
        val register = AuthSteps.open(RegisterEmailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RegisterEmailActivity::class.java)
                .putExtra("from_screen", "profile").putExtra("email", ""))

        // the form's own checks, with no request
        click(register, R.id.btn_register)
        assertEquals("Harap isi nama Anda", text(register, R.id.txt_field_name_error))
        assertEquals("Harap isi nomor telepon Anda", text(register, R.id.txt_field_phone_error))
        assertEquals("Harap isi email Anda", text(register, R.id.txt_field_email_error))
        type(register, R.id.edt_password, "abc")
        type(register, R.id.edt_confirm_password, "abd")
        click(register, R.id.btn_register)
        // Passwords "abc" and "abd" differ, so the confirm field shows the mismatch error.
        assertEquals("Pastikan kata sandi Anda sesuai", text(register, R.id.txt_field_confirm_password_error))

        // the stand-in's field errors: a phone in use, then an email in use
        fill(register, "081234567890", "budi@example.com")
        click(register, R.id.btn_register)
        app.settle({ text(register, R.id.txt_field_phone_error) == "Nomor Telepon sudah digunakan" })
        assertEquals("Nomor Telepon sudah digunakan", text(register, R.id.txt_field_phone_error))
        // A number the backend does not know, so the next answer can only be about the email.
        type(register, R.id.edt_phone_number, "081344445555")
        click(register, R.id.btn_register)
        app.settle({ text(register, R.id.txt_field_email_error) == "Email sudah terdaftar" })
        assertEquals("Email sudah terdaftar", text(register, R.id.txt_field_email_error))
        assertFalse(Persistent.isLoggedIn())
    }
}
