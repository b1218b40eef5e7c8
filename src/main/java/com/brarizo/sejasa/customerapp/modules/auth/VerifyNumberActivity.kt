/*
 * Collects a phone number, checks it locally with two ValidationUtil rules, and asks the presenter
 * to send an OTP; navigateToOtp then passes the number, countdown seconds, origin screen and
 * optional web URL on to VerifyCodeActivity. The activity implements the VerifyNumberContract
 * view, so the presenter drives it through initView, showLoading, showInvalidForm,
 * showDialogExist, showToast, requestHint and the navigation methods. Its inputs are the intent
 * extras "from_screen", "url_webview" and "phone", which the companion start functions set. The
 * presenter is created and attached in onCreate and is cleaned up and detached in onDestroy.
 */
package com.brarizo.sejasa.customerapp.modules.auth

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseActivity
import com.brarizo.sejasa.customerapp.core.utils.ValidationUtil
import com.brarizo.sejasa.customerapp.databinding.ActivityAuthVerifyNumberBinding
import com.brarizo.sejasa.customerapp.modules.auth.contract.VerifyNumberContract
import com.brarizo.sejasa.customerapp.modules.auth.presenter.VerifyNumberPresenter
import com.brarizo.sejasa.customerapp.modules.customviews.GenericDialog
import com.brarizo.sejasa.customerapp.core.utils.Constants

class VerifyNumberActivity : BaseActivity<ActivityAuthVerifyNumberBinding>(ActivityAuthVerifyNumberBinding::inflate), VerifyNumberContract.ViewAction {

    /**
     * Assigned in onCreate; onResume reads it, which is safe because onResume always runs after
     * onCreate.
     */
    private lateinit var firebaseAnalytics : FirebaseAnalytics
    private var isShowNumber: Boolean = false
    /**
     * Created on the first showLoading(true) and reused after that; it is only dismissed in
     * onDestroy.
     */
    var loadingDialog: AlertDialog? = null
    var presenter: VerifyNumberPresenter? = null
    /**
     * Stays "" unless the intent carries "from_screen", and is then passed unchanged to
     * VerifyCodeActivity.
     */
    private var fromScreen: String? = ""
    private var phoneNumber: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Init Toolbar
        val toolbarVerify = binding.toolbarNewVerifyNumber
        val toolbarTitle = getString(R.string.auth_verify_number)
        initActionBarWhite(toolbarVerify, toolbarTitle)

        //Firebase Analytics Initialize
        firebaseAnalytics = Firebase.analytics

        // Init Presenter
        presenter = VerifyNumberPresenter(this)
        // The view is attached before any presenter call that may call back into it.
        presenter!!.attachView(this)
        presenter?.setInitView()

        observeTextChange()

        // Receive Data from Another Activity
        val extras = intent.extras!!
        if (extras.containsKey("phone")) {
            phoneNumber = intent.getStringExtra("phone")
            // The field is prefilled only with a non-empty number; null or "" leaves it as the
            // layout set it.
            if (!phoneNumber.isNullOrEmpty()) {
                binding.edtPhone.setText(phoneNumber.toString())
            }
        }
    }

    // Validate Input Phone Number
    private fun validateIdPhoneNumber() {
        val idIsPhoneNumber = binding.edtPhone.text.toString()

        // Both rules must pass before an OTP is requested; a failure in either one shows the same
        // inline message and sends nothing.
        if (ValidationUtil.validateIndonesiaNumber(idIsPhoneNumber)) {
            if (ValidationUtil.validatePhoneNumberType(idIsPhoneNumber)) {
                presenter?.attemptSendOtp(idIsPhoneNumber)
            } else {
                showInvalidForm("Nomor HP tidak sesuai format")
            }
        } else {
            showInvalidForm("Nomor HP tidak sesuai format")
        }
    }

    // Hide Error Message When Input is Empty
    private fun observeTextChange() {
        // Only the change to an empty field matters: clearing the input hides the error, while
        // typing other text leaves any shown error in place.
        binding.edtPhone.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0.toString().isEmpty()) {
                    showInvalidForm(null)
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
    }


    // Initialize View
    override fun initView() {
        // Reads "from_screen" again, so the value is set here even if initView runs on its own.
        val extras = intent.extras!!
        if (extras.containsKey("from_screen")) {
            fromScreen = intent.getStringExtra("from_screen")
        }
        isShowNumber = true

        // Next Button Onclick
        binding.btnSend.setOnClickListener {
            validateIdPhoneNumber()
        }
    }

    // Loading Progress
    override fun showLoading(isShow: Boolean) {
        // Repeated show calls reuse one dialog rather than stacking new ones.
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = GenericDialog.createLoadingDialog(this,
                    getString(R.string.please_wait_indo))
            }
            loadingDialog?.show()
        } else {
            // hide keeps the dialog alive for the next show; onDestroy dismisses it.
            loadingDialog?.hide()
        }
    }

    // Request a phone number hint from the device accounts
    @Throws(IntentSender.SendIntentException::class)
    override fun requestHint() {
        // Asks the Google credentials hint picker for phone-number identifiers; the chosen result
        // comes back to onActivityResult under CREDENTIAL_PICKER_REQUEST.
        val hintRequest = HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build()
        val intent = Credentials.getClient(this).getHintPickerIntent(hintRequest)
        startIntentSenderForResult(intent.intentSender, Constants.CREDENTIAL_PICKER_REQUEST, null, 0, 0, 0)
    }

    // Navigate to Verify Code
    override fun navigateToOtp(seconds: String, otpMethod: String?) {
        // The number is read from the field when this runs, not from the string that was
        // validated.
        val verifyNumber = binding.edtPhone.text.toString()
        val extras = intent.extras!!
        val url = extras.getString("url_webview")

        // A missing "url_webview" extra is passed on as "".
        VerifyCodeActivity.start(this, verifyNumber, seconds, fromScreen, url ?: "", otpMethod)
    }

    override fun navigateToLogin() {
        // This screen is closed and LoginActivity is started with an empty first argument and
        // "register".
        finish()
        LoginActivity.start(this, "", "register")
    }

    override fun showInvalidForm(message: String?) {
        if (message != null) {
            binding.txtFieldPasswordError.text = message
            binding.txtFieldPasswordError.visibility = View.VISIBLE
        } else {
            // INVISIBLE, not GONE, keeps the error line's space so the layout does not jump.
            binding.txtFieldPasswordError.visibility = View.INVISIBLE
        }
    }

    /**
     * The dialog cannot be cancelled with back or an outside tap, so only its three buttons close
     * it; the confirm button also goes to login.
     */
    override fun showDialogExist(message: String?) {
        val dialogExist = Dialog(this)
        dialogExist.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogExist.setContentView(R.layout.register_check_dialog)
        dialogExist.setCancelable(false)
        val txtYes = dialogExist.findViewById<Button>(R.id.btn_next)
        val btnCancel = dialogExist.findViewById<TextView>(R.id.btn_cancel)
        val txtCaption = dialogExist.findViewById<TextView>(R.id.txt_content)
        val btnClose = dialogExist.findViewById<ImageView>(R.id.btn_close)

        txtCaption.text = getString(R.string.auth_msg_exist_number, binding.edtPhone.text.toString())

        txtYes.setOnClickListener {
            dialogExist.dismiss()
            navigateToLogin()
        }

        btnCancel.setOnClickListener {
            dialogExist.dismiss()
        }

        btnClose.setOnClickListener {
            dialogExist.dismiss()
        }

        // A transparent window background lets the dialog layout's own shape show.
        dialogExist.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogExist.show()
    }

    override fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == Constants.CREDENTIAL_PICKER_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                val credential: Credential? = data!!.getParcelableExtra("com.google.android.gms.credentials.Credential")
                isShowNumber = false
                // Turns the international prefix into the local one, e.g. "+62812345" becomes
                // "0812345"; replace changes every "+62" in the string.
                binding.edtPhone.setText(credential!!.id?.replace("+62", "0"))
            } else {
                isShowNumber = false
            }
        }
    }

    /**
     * Cleanup runs while the view is still attached; the loading dialog is dismissed so its window
     * does not outlive the activity, and then the presenter is detached.
     */
    override fun onDestroy() {
        presenter?.doCleanupResource()
        loadingDialog?.dismiss()
        loadingDialog = null
        presenter?.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Sends a screen view each time the activity comes to the foreground, not just once.
        this.presenter?.setTrackingView(firebaseAnalytics, "screen_verify_number", this::class.java.simpleName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow closes this screen; other items fall through as not handled.
            android.R.id.home -> {
                finish()
                true
            }

            else -> false
        }
    }

    companion object {
        fun start(context: Context, fromScreen: String?) {
            val intent = Intent(context, VerifyNumberActivity::class.java)
            intent.putExtra("from_screen", fromScreen)
            context.startActivity(intent)
        }

        /**
         * Only this variant passes "phone", which onCreate uses to prefill the field.
         */
        fun start(context: Context, fromScreen: String?, url: String?, phoneNumber: String?) {
            val intent = Intent(context, VerifyNumberActivity::class.java)
            intent.putExtra("from_screen", fromScreen)
            intent.putExtra("url_webview", url)
            intent.putExtra("phone", phoneNumber)
            context.startActivity(intent)
        }

        fun start(context: Context, fromScreen: String?, url: String?) {
            val intent = Intent(context, VerifyNumberActivity::class.java)
            intent.putExtra("from_screen", fromScreen)
            intent.putExtra("url_webview", url)
            context.startActivity(intent)
        }
    }

}
