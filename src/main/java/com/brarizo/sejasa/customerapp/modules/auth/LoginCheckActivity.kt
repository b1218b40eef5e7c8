/*
 * Runs the first login screen, where a customer types a phone number or email, or picks Google or
 * Facebook sign-in. Typed input is classified and validated here, then passed to
 * LoginCheckPresenter, which answers through the LoginCheckContract.ViewAction overrides in this
 * activity to show errors, dialogs or loading, or to move on to verification, email login or
 * registration. Google and Facebook results come back through onActivityResult; Facebook's result
 * goes through its CallbackManager into a Graph request whose fields become a NewAuthReq for the
 * presenter. The from_screen extra is read once into fromScreen, passed to every onward screen,
 * and decides where handleSuccessOauth lands after a successful login.
 */
package com.brarizo.sejasa.customerapp.modules.auth

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.onesignal.OneSignal
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseActivity
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.user.User
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.core.utils.AnalyticEventAdapter
import com.brarizo.sejasa.customerapp.core.utils.AuthInputType
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.core.utils.ValidationUtil
import com.brarizo.sejasa.customerapp.databinding.ActivityAuthLoginCheckBinding
import com.brarizo.sejasa.customerapp.modules.auth.contract.LoginCheckContract
import com.brarizo.sejasa.customerapp.modules.auth.presenter.LoginCheckPresenter
import com.brarizo.sejasa.customerapp.modules.customviews.GenericDialog
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.webview.RequestWebViewActivity
import dagger.hilt.android.internal.managers.ViewComponentManager
import timber.log.Timber
import java.util.Objects
import com.brarizo.sejasa.customerapp.core.utils.Constants

class LoginCheckActivity : BaseActivity<ActivityAuthLoginCheckBinding>(
    ActivityAuthLoginCheckBinding::inflate
), LoginCheckContract.ViewAction {

    /**
     * Nullable so that calls made after onDestroy detaches it are skipped by the safe-call
     * operator instead of failing.
     */
    var presenter: LoginCheckPresenter? = null

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var analyticAdapter: AnalyticEventAdapter
    private lateinit var gso: GoogleSignInOptions
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Created in initFacebookClient; onActivityResult forwards every request code it does not
     * handle itself to this manager.
     */
    private var fbCallbackManager: CallbackManager? = null
    private var facebookId: String? = null
    /**
     * Built lazily by showLoading and reused; onDestroy dismisses it and sets it back to null.
     */
    var loadingDialog: AlertDialog? = null
    /**
     * Copied from the from_screen extra. It stays empty when that extra is absent, and the routing
     * in handleSuccessOauth and the register buttons both check for empty.
     */
    private var fromScreen: String? = ""
    private var phoneNumber: String? = ""

    /**
     * Set to true in initView and to false once the phone number hint picker returns, whether or
     * not a number was picked.
     */
    private var isShowNumber: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = Firebase.analytics
        analyticAdapter = AnalyticEventAdapter(this)
        presenter = LoginCheckPresenter(this)
        // The view is attached before setInitView so that any callback the presenter makes already
        // has this activity to act on.
        presenter?.attachView(this)
        presenter?.setInitView()
    }

    override fun initView() {
        isShowNumber = true
        // Extras are read before the text watchers below are registered, so a prefilled number
        // triggers neither watcher. That is why getIntentExtras enables btnNext by hand.
        getIntentExtras()
        initFacebookClient()
        initGoogleClient()
        onViewClicked()

        // OneSignal's device user id is stored through Persistent.setInstallationId. The Facebook
        // flow later reads it back with getInstallationId into NewAuthReq.installationId.
        val device = OneSignal.getDeviceState()
        if (device?.userId != null) {
            Persistent.setInstallationId(device.userId!!)
        }

        // The clear icon starts hidden and is shown only while the field has text. This watcher is
        // one of two on the same field; the one in onViewClicked drives btnNext.
        binding.tlUsername.isEndIconVisible = false
        binding.edtPhoneEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    binding.tlUsername.isEndIconVisible = false
                } else {
                    binding.tlUsername.isEndIconVisible = true
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // Clearing the text also disables btnNext through resetErrorState. The helper line goes
        // back to its sample number in the hint colour, replacing any red message left by
        // showInvalidForm.
        binding.tlUsername.setEndIconOnClickListener {
            binding.edtPhoneEmail.setText("")
            resetErrorState()
            binding.txtFieldPhoneError.text = "Contoh: 081234567890"
            binding.txtFieldPhoneError.setTextColor(ContextCompat.getColor(this, R.color.text_hint))
        }

        binding.btnPrivacy.setOnClickListener {
            RequestWebViewActivity.start(this, getString(R.string.privacy_url), 0)
        }
    }

    private fun getIntentExtras() {
        // Both keys are tested on intent.extras with !!, so this screen expects to be opened
        // through one of the companion start methods, which always put from_screen.
        if (intent.extras!!.containsKey("from_screen")) {
            fromScreen = intent.getStringExtra("from_screen")
        }
        if (intent.extras!!.containsKey("phone_number")) {
            phoneNumber = intent.getStringExtra("phone_number")
            // getStringExtra may still return null for a key whose value was stored as null; in
            // that case the field falls back to the +62 prefix.
            binding.edtPhoneEmail.setText(phoneNumber ?: "+62")
            binding.btnNext.isEnabled = true
        }
    }

    private fun onViewClicked() {
        // btnNext is enabled for anything that matches Android's loose PHONE pattern or the email
        // check. The stricter Indonesian checks only run on click, so text can enable the button
        // and still be rejected there.
        binding.edtPhoneEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (charSequence != null && charSequence.isNotEmpty()) {
                    if (Patterns.PHONE.matcher(charSequence).matches()) {
                        binding.btnNext.isEnabled = true
                    } else if (ValidationUtil.validateEmailPattern(charSequence.toString())) {
                        binding.btnNext.isEnabled = true
                    } else {
                        binding.btnNext.isEnabled = false
                    }
                } else {
                    // Emptying the field disables btnNext and clears the layout's error state.
                    resetErrorState()
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
        binding.btnNext.setOnClickListener {
            val input = binding.edtPhoneEmail.text.toString()
            // Input is classified once more on click. For example, 081234567890 is treated as
            // PHONE and must pass both validateIndonesiaNumber and validatePhoneNumberType before
            // the presenter is called; otherwise the phone-format message is shown under the
            // field.
            when (ValidationUtil.getUserInputType(input)) {
                AuthInputType.EMAIL -> {
                    presenter?.attemptCheckLogin(input, fromScreen)
                    // The keyboard is hidden only after a request has been handed to the
                    // presenter; invalid input leaves it open so the user can correct the text.
                    hideKeyboard()
                }
                AuthInputType.PHONE -> {
                    when {
                        ValidationUtil.validateIndonesiaNumber(input) && ValidationUtil.validatePhoneNumberType(
                            input
                        ) -> {
                            presenter?.attemptCheckLogin(
                                input,
                                fromScreen
                            )
                            hideKeyboard()
                        }
                        else -> {
                            showInvalidForm("Format nomor telepon tidak sesuai")
                        }
                    }
                }
                AuthInputType.UNDEFINED -> {
                    showInvalidForm("Email atau nomor HP tidak sesuai format")
                }
            }
        }
        binding.btnLoginEmail.setOnClickListener {
            // Opens the email login with an empty email but the same fromScreen and url_webview,
            // so the final landing screen is unchanged.
            navigateToEmailLogin("", fromScreen)
        }
        binding.btnLoginGoogle.setOnClickListener {
            // The result comes back in onActivityResult under Constants.LOGIN_GOOGLE_RESULT and is
            // passed to presenter.attemptLoginGoogle.
            val signInIntent = googleSignInClient.signInIntent
            startActivityForResult(signInIntent, Constants.LOGIN_GOOGLE_RESULT)
        }
        binding.btnLoginFacebook.setOnClickListener {
            // Facebook returns through onActivityResult, then fbCallbackManager, then the callback
            // registered in initFacebookClient.
            LoginManager.getInstance()
                .logInWithReadPermissions(this, listOf("public_profile", "email"))
        }
        binding.btnRegister.setOnClickListener {
            // When from_screen is register, this screen was opened from registration, so it
            // finishes back to it instead of stacking a second register screen. With an empty
            // fromScreen the tap does nothing.
            if (!fromScreen.isNullOrEmpty()) {
                if (fromScreen == "register") {
                    finish()
                } else {
                    navigateToRegister()
                }
            }
        }
        binding.btnForgotPassword.setOnClickListener {
            navigateToForgotPassword()
        }
    }

    private fun resetErrorState() {
        binding.tlUsername.isErrorEnabled = false
        binding.btnNext.isEnabled = false
    }

    override fun initGoogleClient() {
        // The options ask for an ID token, a server auth code and the email. The client built from
        // them supplies the sign-in intent used by btnLoginGoogle.
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestServerAuthCode("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    @SuppressLint("HardwareIds")
    override fun initFacebookClient() {
        FacebookSdk.setIsDebugEnabled(true)
        fbCallbackManager = CallbackManager.Factory.create()
        // The callback is registered on the process-wide LoginManager singleton, while results
        // reach it only through this activity's fbCallbackManager.
        LoginManager.getInstance()
            .registerCallback(fbCallbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    val accessToken = result.accessToken
                    // After Facebook login, a Graph me request fetches the fields set below. Its
                    // callback builds the backend request: provider facebook, the access token,
                    // the installation id, ANDROID_ID as device_id and Util.checkReleaseHash(). A
                    // null Graph result stops the flow silently.
                    val graphRequest =
                        GraphRequest.newMeRequest(accessToken) { facebookResults, _ ->
                            if (facebookResults == null) return@newMeRequest
                            val newAuthReq = NewAuthReq()
                            val user = User()
                            newAuthReq.provider = "facebook"
                            newAuthReq.token = accessToken.token
                            newAuthReq.installationId = Persistent.getInstallationId()
                            newAuthReq.device_id = Settings.Secure.getString(
                                contentResolver,
                                Settings.Secure.ANDROID_ID
                            )
                            newAuthReq.hashCode = Util.checkReleaseHash()
                            // optString gives an empty string when Facebook returns no email. The
                            // name is first_name and last_name joined by one space.
                            user.email = facebookResults.optString("email")
                            user.name =
                                facebookResults.getString("first_name") + " " + facebookResults.getString(
                                    "last_name"
                                )
                            user.provider = "facebook"
                            user.token = accessToken.token
                            newAuthReq.user = user
                            presenter?.setLoginFacebook(newAuthReq)
                        }
                    val parameters = Bundle()
                    // Only the listed fields are returned by the Graph API. The callback above
                    // reads email, first_name and last_name.
                    parameters.putString("fields", "id,name,email,first_name,last_name")
                    graphRequest.parameters = parameters
                    graphRequest.executeAsync()
                }

                override fun onCancel() {
                }

                override fun onError(e: FacebookException) {
                    // On an authorization error with a cached access token, the LoginManager
                    // session is logged out. Cancel is ignored and leaves the screen as it was.
                    if (e is FacebookAuthorizationException) {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut()
                        }
                    }
                }
            })
    }

    /**
     * This is the shared success path for every login method. It logs the event, tags the
     * OneSignal device, stores the login state, token and user through Persistent, and then
     * routes. The analytics user id is set only when both the user and its customerId are present.
     */
    override fun handleSuccessOauth(newAuthResp: NewAuthResp, method: String) {
        presenter?.setLoginEvent(firebaseAnalytics, method)

        OneSignal.sendTag("set_from", "customer_app")
        OneSignal.sendTag(
            "device_id",
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        )

        showLoading(false)
        Persistent.setLoggedIn(true)
        Persistent.setAccessToken(newAuthResp.token)
        if (newAuthResp.user != null) Persistent.setUserData(newAuthResp.user!!)
        if (newAuthResp.user != null && newAuthResp.user!!.customerId != null) {
            Firebase.analytics.setUserId(newAuthResp.user!!.customerId.toString())
        }

        // A non-null callingActivity means the screen was started for a result, so it simply
        // finishes and the caller handles what comes next.
        if (callingActivity == null) {
            if (fromScreen.isNullOrEmpty()) {
                MainActivity.start(this, true)
            } else {
                // Redirect home
                when {
                    fromScreen == "bookmark" -> {
                        MainActivity.start(
                            this,
                            true,
                            "",
                            2
                        )
                    }
                    fromScreen.equals("history", true) -> {
                        MainActivity.start(this, true, "", 1)
                    }
                    fromScreen.equals("vouchers", true) -> {
                        // For vouchers, every activity in this task is finished before
                        // MainActivity starts. The isFinishing check skips finishAffinity when the
                        // activity is already closing.
                        if (!isFinishing) finishAffinity()
                        MainActivity.start(
                            this,
                            true,
                            "",
                            2
                        )
                    }
                    fromScreen.equals("web_login", true) -> {
                        // web_login and next_redirect pass the url_webview extra on with different
                        // trailing indexes (1 and 0). A missing URL becomes an empty string.
                        MainActivity.start(
                            this,
                            true,
                            intent.extras!!.getString("url_webview") ?: "",
                            1
                        )
                    }
                    fromScreen.equals("next_redirect", true) -> {
                        MainActivity.start(
                            this,
                            true,
                            intent.extras!!.getString("url_webview") ?: "",
                            0
                        )
                    }
                    else -> {
                        MainActivity.start(this, true)
                    }
                }
            }
        } else {
            finish()
        }
    }

    override fun navigateToVerifyNumber() {
        VerifyNumberActivity.start(
            this,
            fromScreen,
            intent.extras!!.getString("url_webview") ?: ""
        )
    }

    override fun showInvalidForm(message: String?) {
        // A null message clears the error. Otherwise the layout gets a one-space error so it
        // enters its error state, while the visible text goes to txtFieldPhoneError in
        // colorPrimary.
        if (message != null) {
            binding.tlUsername.setErrorTextAppearance(R.style.MyZeroSizeTextAppearance)
            binding.tlUsername.error = " "
            binding.txtFieldPhoneError.text = message
            binding.txtFieldPhoneError.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
        } else {
            binding.tlUsername.isErrorEnabled = false
        }
    }

    override fun showErrorMessage(message: String?) {
        // Null or empty messages are ignored, so an earlier error stays visible. Nothing in this
        // class hides errorLayout again.
        if (!message.isNullOrEmpty()) {
            binding.errorLayout.visibility = View.VISIBLE
            binding.txtError.text = message
        }
    }

    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = GenericDialog.createLoadingDialog(
                    this,
                    getString(R.string.please_wait_indo)
                )
            }
            loadingDialog?.show()
        } else {
            // hide keeps the dialog so the next showLoading(true) can show it again; it is
            // dismissed only in onDestroy.
            loadingDialog?.hide()
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so only its three buttons close it.
     * Next follows the same register rule as btnRegister: finish when from_screen is register, do
     * nothing when it is empty, otherwise open registration.
     */
    override fun showDialogExist(message: String?) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.register_check_dialog)
        dialog.setCancelable(false)

        val btnNext = dialog.findViewById<View>(R.id.btn_next) as Button
        val btnCancel = dialog.findViewById<View>(R.id.btn_cancel) as TextView
        val txtContent = dialog.findViewById<View>(R.id.txt_content) as TextView
        val btnClose = dialog.findViewById<View>(R.id.btn_close) as ImageView

        if (!message.isNullOrEmpty()) {
            txtContent.text = message
        }

        btnNext.setOnClickListener {
            dialog.dismiss()
            if (!fromScreen.isNullOrEmpty()) {
                if (fromScreen == "register") {
                    finish()
                } else {
                    navigateToRegister()
                }
            }
        }

        btnCancel.setOnClickListener { dialog.dismiss() }
        btnClose.setOnClickListener { dialog.dismiss() }

        // The window background is made transparent so the dialog's layout defines the visible
        // shape.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Same as showDialogExist, except that Next opens registration with the given value already
     * filled in.
     */
    override fun showDialogExistWithPrefilled(message: String?, prefilled: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.register_check_dialog)
        dialog.setCancelable(false)

        val btnNext = dialog.findViewById<View>(R.id.btn_next) as Button
        val btnCancel = dialog.findViewById<View>(R.id.btn_cancel) as TextView
        val txtContent = dialog.findViewById<View>(R.id.txt_content) as TextView
        val btnClose = dialog.findViewById<View>(R.id.btn_close) as ImageView

        if (!message.isNullOrEmpty()) {
            txtContent.text = message
        }

        btnNext.setOnClickListener {
            dialog.dismiss()
            if (!fromScreen.isNullOrEmpty()) {
                if (fromScreen == "register") {
                    finish()
                } else {
                    navigateToRegisterWithPrefilled(prefilled)
                }
            }
        }

        btnCancel.setOnClickListener { dialog.dismiss() }
        btnClose.setOnClickListener { dialog.dismiss() }

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    override fun requestHint() {
        // Asks the Google Credentials hint picker for a phone number only. A failure to launch the
        // picker is just logged and the field stays as it was.
        val hintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true)
            .build()
        val intent = Credentials.getClient(this).getHintPickerIntent(hintRequest)

        try {
            // Result arrives in onActivityResult with request code 115
            startIntentSenderForResult(intent.intentSender, Constants.CREDENTIAL_PICKER_REQUEST, null, 0, 0, 0)
        } catch (e: Exception) {
            Timber.d(e.message)
        }
    }

    override fun navigateToVerify(seconds: String?, otpMethod: String?) {
        // The identifier sent to verification is whatever text is in the field now, not a value
        // returned by the presenter.
        VerifyCodeActivity.start(
            this,
            binding.edtPhoneEmail.text.toString(),
            seconds,
            fromScreen,
            intent.extras!!.getString("url_webview") ?: "",
            otpMethod
        )
    }

    override fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun navigateToEmailLogin(email: String?, fromScreen: String?) {
        LoginActivity.start(
            this,
            email,
            fromScreen,
            intent.extras!!.getString("url_webview") ?: ""
        )
    }

    override fun navigateToRegister() {
        RegisterEmailActivity.start(this, "", fromScreen)
    }

    override fun navigateToRegisterWithPrefilled(prefilled: String) {
        RegisterEmailActivity.start(this, prefilled, fromScreen)
    }

    override fun handleFirebaseSignIn(method: String) {
        // Only the exact value phone maps to phonenumber; any other method, including null-like or
        // unknown strings, is logged as email.
        if (method == "phone") {
            presenter?.setSignInVia(firebaseAnalytics, "phonenumber")
        } else {
            presenter?.setSignInVia(firebaseAnalytics, "email")
        }
    }

    override fun navigateToForgotPassword() {
        ForgetPasswordActivity.start(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 115: phone number hint picker, 100: Google sign-in, otherwise Facebook
        if (requestCode == Constants.CREDENTIAL_PICKER_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                val credential: Credential? =
                    data!!.getParcelableExtra(Credential.EXTRA_KEY)
                isShowNumber = false
                // The picked id has the country prefix swapped for 0, so +6281234567890 becomes
                // 081234567890. Setting the text fires both watchers, which updates btnNext and
                // the clear icon.
                binding.edtPhoneEmail.setText(Objects.requireNonNull(credential)?.id?.replace("+62", "0"))
            } else {
                isShowNumber = false
            }
        } else if (requestCode == Constants.LOGIN_GOOGLE_RESULT) {
            // A null data intent, for example after a cancelled picker, leaves result null and
            // nothing is sent to the presenter.
            var result: GoogleSignInResult? = null
            if (data != null) {
                result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            }
            if (result != null) {
                presenter?.attemptLoginGoogle(result)
            }
        } else {
            // Any code not handled above is given to Facebook's manager, which ignores results
            // that are not its own.
            fbCallbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        // Presenter resources are released and the loading dialog is dismissed before detachView,
        // so no callback touches a dialog whose window is gone.
        presenter?.doCleanupResource()
        loadingDialog?.dismiss()
        loadingDialog = null
        presenter?.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen logs another screen view.
        presenter?.setTrackingView(
            firebaseAnalytics,
            "screen_new_login",
            javaClass.simpleName
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays the reverse of the slide used by the companion start methods.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            this.finish()
            return true
        }
        return false
    }

    /**
     * Every starter puts from_screen, which getIntentExtras reads with !!. Only the second one
     * adds url_webview, which the navigation methods read with a fallback to "".
     */
    companion object {
        fun start(context: Context, fromScreen: String?) {
            val starter = Intent(context, LoginCheckActivity::class.java)
            starter.putExtra("from_screen", fromScreen)
            context.startActivity(starter)
            // A Hilt fragment context is a FragmentContextWrapper rather than an Activity, so its
            // baseContext is unwrapped to apply the slide transition.
            if (context is ViewComponentManager.FragmentContextWrapper) {
                (context.baseContext as Activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            } else {
                (context as Activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }

        fun start(context: Context, fromScreen: String?, urlWebView: String?) {
            val starter = Intent(context, LoginCheckActivity::class.java)
            starter.putExtra("from_screen", fromScreen)
            starter.putExtra("url_webview", urlWebView)
            context.startActivity(starter)
            (context as Activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        /**
         * Opens this screen with phone_number set, so the field is prefilled and btnNext enabled.
         * No transition is applied here.
         */
        fun startWithPrefilledItem(context: Context, fromScreen: String?, phoneNumber: String) {
            val starter = Intent(context, LoginCheckActivity::class.java)
            starter.putExtra("from_screen", fromScreen)
            starter.putExtra("phone_number", phoneNumber)
            context.startActivity(starter)
        }
    }
}
