/*
 * Collects the rest of a new user's profile (full name, email, address and a location picked on
 * another screen) and passes it to InputUserDataPresenter, which answers through the ViewAction
 * methods below. onCreate attaches this activity to the presenter before calling setInitView.
 * initView reads the intent extras and wires the click listeners. The chosen location is read back
 * from Persistent when SearchLocationActivity returns. On success, handleSuccessLogin records the
 * sign-up channel, stores the token and user in Persistent and tags the OneSignal device, then
 * opens MainActivity or finishes back to a caller that asked for a result.
 */
package com.brarizo.sejasa.customerapp.modules.auth

import android.app.ActivityOptions
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.onesignal.OneSignal
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseActivity
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.core.utils.AnalyticEventAdapter
import com.brarizo.sejasa.customerapp.databinding.ActivityInputUserInfoBinding
import com.brarizo.sejasa.customerapp.modules.auth.contract.InputUserDataContract
import com.brarizo.sejasa.customerapp.modules.auth.presenter.InputUserDataPresenter
import com.brarizo.sejasa.customerapp.modules.customviews.GenericDialog
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.core.utils.Constants

class InputUserDataActivity :
    BaseActivity<ActivityInputUserInfoBinding>(ActivityInputUserInfoBinding::inflate),
    InputUserDataContract.ViewAction {

    private lateinit var analyticAdapter: AnalyticEventAdapter

    var loadingDialog: AlertDialog? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * True only when a non-null email arrived in the intent. handleSuccessLogin uses it to report
     * "email" rather than "phonenumber" when the sign-up did not come from Facebook or Google.
     */
    private var isEmail = true
    /**
     * Compared ignoring case with "next_redirect" after success: "Next_Redirect" also sends
     * MainActivity the webview URL extra.
     */
    private var fromScreen: String = ""
    var presenter: InputUserDataPresenter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initActionBarWhite(
            binding.toolbarNewUserInfo,
            getString(R.string.auth_input_profile_data)
        )
        firebaseAnalytics = Firebase.analytics
        analyticAdapter = AnalyticEventAdapter(applicationContext)
        // The view is attached before setInitView runs, so calls the presenter makes back into
        // this activity have a view to reach.
        presenter = InputUserDataPresenter(this).apply { attachView(this@InputUserDataActivity) }

        presenter?.setInitView()
    }

    override fun initView() {
        // Resets the location state held in Persistent before the user can pick a location on this
        // screen.
        Persistent.clearLocationProfile()
        getIntentExtras()
        fromScreen = intent.getStringExtra(KEY_FROM_SCREEN) ?: ""
        onViewClicked()
    }

    private fun onViewClicked() {
        // The detailed address fields stay hidden until the user asks to add an address.
        binding.btnAddAddress.setOnClickListener {
            binding.layoutAddAddress.visibility = View.GONE
            binding.detailAddress.visibility = View.VISIBLE
        }
        // Raw field text is passed unchecked; the presenter validates it and reports problems
        // through showInvalidForm.
        binding.btnSave.setOnClickListener {
            presenter?.attemptCompleteSignUp(
                binding.edtFullName.text.toString(),
                binding.edtEmail.text.toString(),
                binding.edtAddress.text.toString()
            )
        }

        binding.edtLocation.setOnClickListener {
            navigateToSearchLoc()
        }
    }

    private fun getIntentExtras() {
        // extras must be non-null, or this throws. start always puts KEY_EMAIL, even with a null
        // value, so start(ctx, null, …) takes the inner else branch and leaves the field editable.
        if (intent.extras!!.containsKey(KEY_EMAIL)) {
            val email = intent.getStringExtra(KEY_EMAIL)
            if (email != null) {
                binding.edtEmail.setText(email)
                binding.edtEmail.isEnabled = false
                isEmail = true
            } else {
                binding.edtEmail.isEnabled = true
                isEmail = false
            }
        } else {
            binding.edtEmail.isEnabled = true
            isEmail = false
        }
    }

    override fun navigateToSearchLoc() {
        val transitionAnimation = ActivityOptions.makeSceneTransitionAnimation(
            this, binding.edtLocation, "search"
        )
        // The result arrives in onActivityResult under the same Constants.SEARCH_LOCATION request
        // code.
        SearchLocationActivity.start(this, Constants.SEARCH_LOCATION, transitionAnimation!!)
    }

    /**
     * The channel reported to analytics is checked in order: Facebook, then Google, then email or
     * phone number from isEmail.
     */
    override fun handleSuccessLogin(newAuthResp: NewAuthResp?, method: String) {
        if (Persistent.isFromFB) presenter?.setSignUpVia(firebaseAnalytics, "facebook")
        else if (Persistent.isFromGoogle) presenter?.setSignUpVia(firebaseAnalytics, "google")
        else {
            if (isEmail) {
                presenter?.setSignUpVia(firebaseAnalytics, "email")
            } else {
                presenter?.setSignUpVia(firebaseAnalytics, "phonenumber")
            }
        }

        // newAuthResp and its user must be non-null here, or this line throws. A null customerId
        // is stored as an empty string.
        Persistent.sejasaUserId = (newAuthResp!!.user!!.customerId ?: "").toString()
        OneSignal.sendTag("set_from", "customer_app")
        OneSignal.sendTag("device_id", Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
        showLoading(false)
        Persistent.isLoggedIn = true
        Persistent.accessToken = newAuthResp.token

        newAuthResp.user?.let {
            Persistent.userData = it
        }

        if (newAuthResp.user != null) {
            if (newAuthResp.user!!.customerId != null)
                Firebase.analytics.setUserId(
                    newAuthResp.user!!.customerId.toString()
                )
        }
        // callingActivity is null when the screen was opened with startActivity, as start does. A
        // caller that asked for a result gets control back through finish.
        if (this.callingActivity == null) {
            if (fromScreen.equals("next_redirect", true)) {
                MainActivity.start(
                    this,
                    true,
                    intent.extras!!.getString(KEY_URL_WEBVIEW) ?: "",
                    0
                )
            } else {
                MainActivity.start(this, true)
            }
        } else {
            finish()
        }
    }

    override fun hideTheKeyboard() {
        hideKeyboard()
    }

    /**
     * One loading dialog is created on first use and reused. Hiding keeps it for the next show,
     * and onDestroy dismisses it.
     */
    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog =
                    GenericDialog.createLoadingDialog(this, getString(R.string.please_wait_indo))
            }
            loadingDialog?.show()
        } else {
            loadingDialog?.hide()
        }
    }

    /**
     * type picks which error label to change; any type other than KEY_NAME or KEY_EMAIL is
     * ignored. A null message clears the error with INVISIBLE, so the label keeps its space in the
     * layout.
     */
    override fun showInvalidForm(message: String?, type: String) {
        if (type == KEY_NAME) {
            message?.let {
                binding.txtFieldNameError.text = it
                binding.txtFieldNameError.visibility = View.VISIBLE
            } ?: kotlin.run {
                binding.txtFieldNameError.visibility = View.INVISIBLE
            }
        } else if (type == KEY_EMAIL) {
            message?.let {
                binding.txtFieldEmailError.text = it
                binding.txtFieldEmailError.visibility = View.VISIBLE
            } ?: kotlin.run {
                binding.txtFieldEmailError.visibility = View.INVISIBLE
            }
        }
    }

    override fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Reuses the registration-check layout as a one-button notice: cancel is hidden and the next
     * button is relabelled "OK". Because the dialog is not cancelable, only OK or the close icon
     * dismiss it.
     */
    override fun showDialogExist(message: String?) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.register_check_dialog)
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.findViewById<Button>(R.id.btn_next).apply {
            val btnCancel: TextView = dialog.findViewById(R.id.btn_cancel)
            val closeBtn: ImageView = dialog.findViewById(R.id.btn_close)
            dialog.findViewById<TextView>(R.id.txt_content)
                .text = message ?: ""
            btnCancel.visibility = View.GONE
            text = "OK"
            setOnClickListener {
                dialog.dismiss()
            }
            closeBtn.setOnClickListener { dialog.dismiss() }
        }

        dialog.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            false
        }
    }

    /**
     * The location comes from Persistent.locationUpdate, not from data, and resultCode is not
     * checked. A cancelled search still shows whatever location is stored, if any.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == Constants.SEARCH_LOCATION) {
            val location = Persistent.locationUpdate
            if (location != null)
                binding.edtLocation.setText(location.name)
        }
    }

    companion object {
        private const val KEY_EMAIL = "email"
        private const val KEY_NAME = "name"
        private const val KEY_FROM_SCREEN = "from_screen"
        private const val KEY_URL_WEBVIEW = "url_webview"

        /**
         * Null arguments still add their keys with null values, which getIntentExtras relies on to
         * tell the keys apart from missing extras.
         */
        fun start(context: Context, email: String?, fromScreen: String?, url: String?) {
            val intent = Intent(context, InputUserDataActivity::class.java)
            intent.putExtra(KEY_EMAIL, email)
            intent.putExtra(KEY_FROM_SCREEN, fromScreen)
            intent.putExtra(KEY_URL_WEBVIEW, url)
            context.startActivity(intent)
        }
    }

    /**
     * Presenter resources are released and the dialog is dismissed and dropped to avoid leaking
     * the window, before the view is detached.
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
        // Logged on every resume, so returning from the location search counts as another screen
        // view.
        presenter?.setTrackingView(firebaseAnalytics, "screen_complete_data", javaClass.simpleName)
    }
}
