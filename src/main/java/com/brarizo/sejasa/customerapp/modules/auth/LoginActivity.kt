/*
 * Runs the sign-in screen, offering email/password, OTP, Google and Facebook login, and hands the
 * real authentication work to LoginPresenter through the LoginContract.ViewAction callbacks.
 * onCreate sets up analytics and attaches the presenter. initView reads the launch extras, builds
 * both provider clients and wires the buttons. Provider results come back through
 * onActivityResult: the Google request code goes to the presenter, and anything else goes to the
 * Facebook callback manager, whose success handler builds a NewAuthReq for the presenter. The
 * presenter's success callbacks store the session in Persistent, tag the device in OneSignal and
 * choose the next screen from fromScreen and the "url_webview" extra.
 */
package com.brarizo.sejasa.customerapp.modules.auth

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
import android.text.method.PasswordTransformationMethod
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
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
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.onesignal.OneSignal
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.user.User
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.core.utils.AnalyticEventAdapter
import com.brarizo.sejasa.customerapp.core.utils.AppUtils
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.databinding.ActivityAuthLoginEmailBinding
import com.brarizo.sejasa.customerapp.modules.auth.contract.LoginContract
import com.brarizo.sejasa.customerapp.modules.auth.presenter.LoginPresenter
import com.brarizo.sejasa.customerapp.modules.customviews.GenericDialog
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.home.v1.ServicesFragment
import com.brarizo.sejasa.customerapp.modules.webview.RequestWebViewActivity

import com.brarizo.sejasa.customerapp.core.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Screen whose view binding is inflated from ActivityAuthLoginEmailBinding; the presenter calls
 * back into it through LoginContract.ViewAction to show loading, errors, dialogs and login
 * results.
 */
@AndroidEntryPoint(BaseActivity::class)
class LoginActivity : Hilt_LoginActivity<ActivityAuthLoginEmailBinding>(ActivityAuthLoginEmailBinding::inflate),
    LoginContract.ViewAction {
    /**
     * Created in onCreate; every use goes through ?. so calls made before onCreate or after
     * onDestroy simply do nothing.
     */
    var presenter: LoginPresenter? = null

    private var facebookId: String? = null
    /**
     * Created in initFacebookClient; onActivityResult forwards every non-Google result to it, and
     * while it is null those results are dropped.
     */
    private var fbCallbackManager: CallbackManager? = null
    /**
     * Both Google fields are lateinit, so initGoogleClient must run before the Google button is
     * tapped or reading googleSignInClient throws.
     */
    private lateinit var gso: GoogleSignInOptions
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Built lazily on the first showLoading(true) and reused afterwards; onDestroy dismisses it
     * and clears the reference.
     */
    var loadingDialog: AlertDialog? = null
    /**
     * Replaced by the "from_screen" extra when that key exists; after login, null or empty means a
     * plain MainActivity start, and other values pick a route.
     */
    private var fromScreen: String? = ""
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var analyticAdapter: AnalyticEventAdapter
    /**
     * Request code that lets onActivityResult tell the Google sign-in result apart from the
     * Facebook login result.
     */
    private val REQ_CODE_SIGN_IN: Int = 100

    companion object {

        /**
         * Minimal launch that carries only the origin screen and keeps the default transition.
         */
        fun start(context: Context, fromScreen: String?) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("from_screen", fromScreen)
            context.startActivity(intent)
        }

        /**
         * The email extra prefills the email field through getEmailFromExtras; the slide animation
         * is applied to the Activity that ServicesFragment.getActivity returns for this context.
         */
        fun start(context: Context, email: String?, fromScreen: String?) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("from_screen", fromScreen)
            intent.putExtra("email", email)
            context.startActivity(intent)
            (ServicesFragment.getActivity(context) as Activity).overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        }

        /**
         * Here context itself is cast to Activity, so callers must pass an Activity; the url is
         * stored as "url_webview", which the OTP, verify-code, web_login and next_redirect paths
         * read back.
         */
        fun start(context: Context, email: String?, fromScreen: String?, url: String?) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("from_screen", fromScreen)
            intent.putExtra("email", email)
            intent.putExtra("url_webview", url)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        }
    }

    /**
     * The presenter is attached before getOtpMedia so the presenter already has a view to report
     * back to.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = Firebase.analytics
        analyticAdapter = AnalyticEventAdapter(applicationContext)
        presenter = LoginPresenter(this)
        presenter?.attachView(this)
        presenter?.getOtpMedia()

    }

    /**
     * fromScreen and the email are read first, so every later listener sees them. The provider
     * clients are built before onViewClicked, which wires the buttons that use them. The intent
     * must carry extras, which every start overload supplies through from_screen.
     */
    override fun initView() {
        getPreviousScreen()

        getEmailFromExtras()

        initFacebookClient()

        initGoogleClient()

        onViewClicked()

    }

    private fun onViewClicked() {

        // Visibility follows Persistent.otpMedia as it stands when this runs.
        if (Persistent.otpMedia) {
            binding.btnLoginOtp.visibility = View.VISIBLE
        } else {
            binding.btnLoginOtp.visibility = View.GONE
        }

        binding.edtPassword.setOnTouchListener(object : View.OnTouchListener {
            var response = false
            // Index into compoundDrawables, which Android orders left, top, right, bottom, so 2
            // selects the trailing icon.
            val DRAWABLE_RIGHT = 2

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Example: with a 600 px wide field and a 48 px wide icon, a finger lifted at x >=
                // 552 counts as a tap on the icon.
                if (event?.action == MotionEvent.ACTION_UP) {
                    // Toggle password visibility when the trailing eye icon is tapped
                    if (event.x >= (binding.edtPassword.width - binding.edtPassword.compoundDrawables[DRAWABLE_RIGHT].bounds.width())) {
                        // A null transformation means the password is currently shown in clear
                        // text, so this branch masks nothing and shows the crossed-eye icon; the
                        // else branch masks again.
                        if (binding.edtPassword.transformationMethod != null) {
                            binding.edtPassword.transformationMethod = null
                            binding.edtPassword.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.ic_baseline_visibility_off_24,
                                0
                            )

                        } else {
                            binding.edtPassword.transformationMethod =
                                PasswordTransformationMethod()
                            binding.edtPassword.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.ic_visibility_black_24dp,
                                0
                            )
                        }
                        response = true
                    }
                }
                // The event is still passed to the field's own handler so cursor placement and
                // focus keep working; true is returned when there is no view.
                return v?.onTouchEvent(event) ?: true
            }
        })

        binding.edtPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only the password field's text toggles the button; the email field is not
                // checked here and is validated by the presenter.
                binding.btnLogin.isEnabled = s.toString().isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        binding.btnLogin.setOnClickListener {
            // Both raw strings go to the presenter, which decides whether to report errors through
            // showErrorMessage or success through the login callbacks.
            presenter?.attemptLogin(
                binding.edtEmail.text.toString(),
                binding.edtPassword.text.toString()
            )
            hideKeyboard()
        }

        binding.btnLoginOtp.setOnClickListener {
            // Passes fromScreen and the saved web url, or "" if there is none, so the OTP flow can
            // continue to the same destination after login.
            LoginCheckActivity.start(
                this@LoginActivity,
                fromScreen, ((intent.extras!!.getString("url_webview")) ?: "")
            )
        }

        binding.btnLoginGoogle.setOnClickListener {
            // The chosen account returns in onActivityResult under REQ_CODE_SIGN_IN.
            val signInIntent = googleSignInClient.signInIntent
            startActivityForResult(
                signInIntent,
                REQ_CODE_SIGN_IN
            )
        }

        binding.btnLoginFacebook.setOnClickListener {
            // The result flows back through onActivityResult into fbCallbackManager and then to
            // the callback registered in initFacebookClient; the email permission is needed for
            // the profile request there.
            LoginManager.getInstance()
                .logInWithReadPermissions(
                    this,
                    listOf("public_profile", "email")
                );
        }

        binding.btnRegister.setOnClickListener {
            navigateToRegister()
        }

        binding.btnForgotPassword.setOnClickListener {
            navigateToForgotPassword()
        }

        binding.btnPrivacy.setOnClickListener {
            RequestWebViewActivity.start(this@LoginActivity,getString(R.string.privacy_url),0)
        }
    }

    /**
     * hide keeps the dialog instance so a later showLoading(true) reuses it instead of building a
     * new one.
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

    override fun initGoogleClient() {
        // The options ask for an ID token, a server auth code and the account email, and the
        // client built from them launches the sign-in intent.
        gso = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
            .requestServerAuthCode("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    override fun initFacebookClient() {
        fbCallbackManager = CallbackManager.Factory.create()

        // The callback is registered on the LoginManager singleton and bound to this screen's
        // callback manager, so only results forwarded through onActivityResult reach it.
        LoginManager.getInstance().registerCallback(
            fbCallbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    val accessToken = loginResult.accessToken

                    // A Graph "me" request for the signed-in profile; the lambda runs when the
                    // request completes, and a null JSON object ends the flow silently with no
                    // error shown.
                    val request = GraphRequest.newMeRequest(
                        accessToken
                    ) { jsonObject, response ->

                        if (jsonObject == null) return@newMeRequest

                        val newAuthReq = NewAuthReq()
                        val user = User()

                        newAuthReq.provider = "facebook"
                        newAuthReq.token = accessToken.token

                        // Besides the provider token, the request carries the stored installation
                        // id, the device ANDROID_ID and the value from Util.checkReleaseHash.
                        newAuthReq.installationId = Persistent.installationId
                        newAuthReq.device_id = Settings.Secure.getString(
                            contentResolver,
                            Settings.Secure.ANDROID_ID
                        )
                        newAuthReq.hashCode = Util.checkReleaseHash()

                        // optString gives an empty string when email is missing. The name joins
                        // first_name and last_name with a single space.
                        user.email = jsonObject.optString("email")
                        user.name =
                            jsonObject.getString("first_name") + " " + jsonObject.getString("last_name")
                        user.provider = "facebook"
                        user.token = accessToken.token

                        newAuthReq.user = user
                        presenter?.setLoginFacebook(newAuthReq)
                    }

                    val parameters = Bundle()
                    parameters.putString("fields", "id,name,email,first_name,last_name")
                    request.parameters = parameters
                    request.executeAsync()
                }

                // A cancelled Facebook login leaves the screen as it is.
                override fun onCancel() {
                }

                override fun onError(exception: FacebookException) {
                    // On an authorization failure any cached access token is cleared by logging
                    // out, so the next attempt starts from a fresh login.
                    if (exception is FacebookAuthorizationException) {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut()
                        }
                    }
                }
            })
    }

    /**
     * Success path for provider logins. If customerId is null, sejasaUserId is stored as the text
     * "null", because toString is called on the nullable value. Unlike handleSuccessLogin, it
     * writes the session unconditionally and, when started for a result, only finishes.
     */
    override fun handleSuccessOauth(newAuthResp: NewAuthResp, method: String) {
        presenter?.setLoginEvent(firebaseAnalytics, method)
        Persistent.sejasaUserId = (newAuthResp.user?.customerId).toString()

        /**
         * send device tags to OneSignal
         */
        OneSignal.sendTag("set_from", "customer_app")
        OneSignal.sendTag(
            "device_id",
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        )

        // The loading dialog is closed before the session is saved and the next screen starts.
        showLoading(false)
        Persistent.loggedIn = true
        Persistent.accessToken = newAuthResp.token

        if (newAuthResp.user != null) {
            Persistent.userData = newAuthResp.user!!
        }

        if (newAuthResp.user != null && newAuthResp.user?.customerId != null) {
            Firebase.analytics.setUserId(newAuthResp.user?.customerId.toString())
        }

        // A non-null callingActivity means this screen was started for a result, so it just
        // finishes back to the caller. Otherwise fromScreen picks the MainActivity call:
        // "bookmark" matches case-sensitively, but the others do not. For example, "History" still
        // gives index 1, while "Bookmark" falls through to the default start.
        if (callingActivity == null) {
            if ((fromScreen.isNullOrEmpty())) {
                MainActivity.start(this@LoginActivity, true)
            } else {
                if ((fromScreen).equals("bookmark")) {
                    MainActivity.start(this@LoginActivity, true,"",2)
                } else if (fromScreen.equals("history", true)) {
                    MainActivity.start(this@LoginActivity, true,"",1)
                } else if (fromScreen.equals("vouchers", true)) {
                    if (!isFinishing) {
                        // Finishes this activity and those below it in the task before
                        // MainActivity is started.
                        finishAffinity()
                    }
                    MainActivity.start(this@LoginActivity, true,"",2)
                } else if (fromScreen.equals("web_login", true)) {
                    MainActivity.start(this@LoginActivity, true, (intent.extras!!.getString("url_webview"))?:"",1)
                } else if (fromScreen.equals("next_redirect", true)) {
                    MainActivity.start(this@LoginActivity, true, (intent.extras!!.getString("url_webview"))?:"",0)
                } else {
                    MainActivity.start(this@LoginActivity, true)
                }
            }
        } else {
            finish()
        }
    }

    private fun getEmailFromExtras() {
        if ((intent.extras!!.containsKey("email"))) {
            binding.edtEmail.setText(intent.getStringExtra("email"))
        }
    }

    /**
     * A present key with a null value sets fromScreen to null, which the routing treats the same
     * as empty.
     */
    private fun getPreviousScreen() {
        if ((intent.extras!!.containsKey("from_screen"))) {
            fromScreen = intent.getStringExtra("from_screen")
        }
    }

    override fun navigateToVerifyCode() {
        VerifyNumberActivity.start(this, fromScreen, ((intent.extras!!.getString("url_webview")) ?: ""))
    }

    override fun navigateToRegister() {
        RegisterEmailActivity.start(this, "", fromScreen)
    }

    override fun navigateToForgotPassword() {
        ForgetPasswordActivity.start(this)
    }

    /**
     * A non-null message shows an error and a null message clears it. type "email" targets the
     * email field and any other non-null type targets the password field. A null type does
     * nothing.
     */
    override fun showErrorMessage(message: String?, type: String?) {
        message?.let {
            type?.let {
                if (type.equals("email", true)) {
                    // The zero-size appearance with a single-space error keeps the layout in its
                    // error styling, while the readable text goes into txtFieldEmailError instead.
                    binding.tlEmail.setErrorTextAppearance(R.style.MyZeroSizeTextAppearance)
                    binding.tlEmail.error = " "
                    binding.txtFieldEmailError.text = message
                    binding.txtFieldEmailError.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    binding.txtFieldPasswordError.text = message
                    binding.txtFieldPasswordError.visibility = View.VISIBLE
                }
            }
        } ?: run {
            type?.let {
                if (type.equals("email", true)) {
                    binding.tlEmail.isErrorEnabled = false
                    // Clearing the error puts back the example-format hint in the hint colour.
                    binding.txtFieldEmailError.text = "Contoh: nama@email.com"
                    binding.txtFieldEmailError.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.text_hint
                        )
                    )
                } else {
                    binding.txtFieldPasswordError.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Success path for email/password and similar logins. Session data is written only when
     * newAuthResp is non-null. A deeplink launch takes priority over fromScreen routing, and the
     * notification-setting check always runs last.
     */
    override fun handleSuccessLogin(newAuthResp: NewAuthResp?, method: String) {
        presenter?.setLoginEvent(firebaseAnalytics, method)

        // Computed before the null check, so a null response or customer id yields the text "null"
        // here.
        val sejasaId = newAuthResp?.user?.customerId.toString()

        /**
         * send device tags to OneSignal
         */
        OneSignal.sendTag("set_from", "customer_app")
        OneSignal.sendTag(
            "device_id",
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        )

        showLoading(false)

        newAuthResp?.let {
            Persistent.loggedIn = true
            Persistent.accessToken = it?.token
            Persistent.sejasaUserId = sejasaId

            if (newAuthResp?.user != null) {
                Persistent.userData = newAuthResp.user!!
            }

            if (newAuthResp?.user != null && newAuthResp.user?.customerId != null) {
                Firebase.analytics
                    .setUserId(newAuthResp.user?.customerId.toString())
            }
        }

        // The deeplink target is the URL from Util.checkReleaseWebView with the "deeplink_url"
        // extra appended, opened with index 1 after clearing the task.
        if (intent.getBooleanExtra("deeplink", false)) {
            finishAffinity()
            MainActivity.start(
                this@LoginActivity, true, Util.checkReleaseWebView() + (intent.getStringExtra("deeplink_url")),1
            )
        } else {
            // The caller check applies only when fromScreen is empty; a non-empty fromScreen
            // always starts MainActivity, even when this screen was started for a result.
            if ((fromScreen.isNullOrEmpty())) {
                if (callingActivity == null) {
                    MainActivity.start(this@LoginActivity, true)
                } else {
                    finish()
                }
            } else {
                if ((fromScreen).equals("bookmark")) {
                    MainActivity.start(this@LoginActivity, true,"",2)
                } else if (fromScreen.equals("history", true)) {
                    MainActivity.start(this@LoginActivity, true,"",1)
                } else if (fromScreen.equals("vouchers", true)) {
                    if (!isFinishing) {
                        finishAffinity()
                    }
                    MainActivity.start(this@LoginActivity, true,"",2)
                } else if (fromScreen.equals("web_login", true)) {
                    MainActivity.start(this@LoginActivity, true, (intent.extras!!.getString("url_webview"))?:"",1)
                } else if (fromScreen.equals("next_redirect", true)) {
                    MainActivity.start(this@LoginActivity, true, (intent.extras!!.getString("url_webview"))?:"",0)
                } else {
                    MainActivity.start(this@LoginActivity, true)
                }
            }
        }

        AppUtils.checkNotificationSetting(this@LoginActivity)
    }

    override fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * When isNotExist is true, the register button opens registration and the dialog stays open.
     * Otherwise the message becomes the title with every "." removed and "!" appended, for example
     * "Account locked." becomes "Account locked!". The full message is shown underneath, and the
     * button just closes the dialog.
     */
    override fun showDialogNotRegistered(isNotExist: Boolean, message: String?) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_user_not_found)
        val buttonRegister = dialog.findViewById<Button>(R.id.btn_register)
        val titleRegister = dialog.findViewById<TextView>(R.id.tv_title)
        val subTitleRegister = dialog.findViewById<TextView>(R.id.tv_subtitle)
        val btnClose = dialog.findViewById<ImageView>(R.id.btn_close)
        if (isNotExist) {
            buttonRegister.setOnClickListener {
                navigateToRegister()
            }
        } else {
            message?.let {
                titleRegister.text = it.replace(".", "")+"!"
            }
            subTitleRegister.text = message.toString()
            buttonRegister.text = "Tutup"
            buttonRegister.setOnClickListener {
                dialog.dismiss()
            }
        }
        btnClose.setOnClickListener {
            dialog.dismiss()
        }
        // Full width with a transparent window background, so the shape drawn by the dialog layout
        // shows instead of the default frame.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * A Google result with no data intent, such as a cancelled picker, is ignored. Results with
     * any other request code are forwarded to the Facebook callback manager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQ_CODE_SIGN_IN) {
            val result = data?.let { Auth.GoogleSignInApi.getSignInResultFromIntent(it) }
            if (result != null) {
                presenter?.attemptLoginGoogle(result)
            }
        } else {
            fbCallbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The presenter frees its resources while still attached. The dialog is dismissed so no window
     * outlives the activity. Only then is the view detached.
     */
    override fun onDestroy() {
        presenter?.doCleanupResource()
        loadingDialog?.dismiss()
        loadingDialog = null
        presenter?.detachView()
        super.onDestroy()
    }

    /**
     * Logs a screen view on every resume, including when the user returns to this screen from
     * another one.
     */
    override fun onResume() {
        super.onResume()
        presenter?.setTrackingView(
            firebaseAnalytics,
            screenName = "screen_new_login_email",
            screenClass = javaClass.simpleName
        )
    }

    /**
     * The toolbar up arrow closes the screen; any other item returns false so default menu
     * handling continues.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> false
        }
    }

}
