/*
 * Runs the registration screen, where a user signs up with a phone number or email, or with Google
 * or Facebook. The view hands each action to a RegisterPresenter and gets its results back through
 * the RegisterContract.ViewAction callbacks. onActivityResult routes every returned result by
 * request code: the phone-number hint picker, Google sign-in, and otherwise Facebook's
 * CallbackManager. After a successful login, handleSuccessOauth saves the session in Persistent
 * and chooses where to go next from the "from_screen" extra read in getIntentExtras.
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
import android.provider.Settings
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

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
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
import com.onesignal.OSDeviceState
import com.onesignal.OneSignal
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.user.User
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.core.utils.AnalyticEventAdapter
import com.brarizo.sejasa.customerapp.core.utils.AuthInputType
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.core.utils.ValidationUtil
import com.brarizo.sejasa.customerapp.databinding.ActivityAuthRegisterBinding
import com.brarizo.sejasa.customerapp.modules.auth.contract.RegisterContract
import com.brarizo.sejasa.customerapp.modules.auth.presenter.RegisterPresenter
import com.brarizo.sejasa.customerapp.modules.customviews.GenericDialog
import com.brarizo.sejasa.customerapp.modules.main.MainActivity

import com.brarizo.sejasa.customerapp.core.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ViewComponentManager

import java.util.Objects

/**
 * Hilt entry point whose generated base class supplies the view binding used as `binding`
 * throughout.
 */
@AndroidEntryPoint(BaseActivity::class)
class RegisterActivity : Hilt_RegisterActivity<ActivityAuthRegisterBinding>(ActivityAuthRegisterBinding::inflate), RegisterContract.ViewAction {
    private var isShowNumber = false
    /**
     * Request code that onActivityResult uses to recognise the Google sign-in result.
     */
    private val RC_SIGN_IN = 100
    private lateinit var gso: GoogleSignInOptions
    private lateinit var firebaseAnalytics : FirebaseAnalytics
    private var analyticAdapter: AnalyticEventAdapter? = null
    var presenter: RegisterPresenter? = null
    /**
     * Request code for the phone-number hint picker started in requestHint; it must differ from
     * RC_SIGN_IN so the two results are not confused.
     */
    private val RC_HINT = 115
    /**
     * Comes from the "from_screen" extra; the Masuk button and handleSuccessOauth read it to
     * choose where to go.
     */
    private var fromScreen : String? = null
    private var prefilled: String? = null
    private lateinit var googleSignInClient : GoogleSignInClient
    private var fbCallbackManager: CallbackManager? = null
    private var facebookId: String? = null
    /**
     * Created on first use by showLoading and then reused; onDestroy dismisses it and sets it to
     * null.
     */
    var loadingDialog : AlertDialog? = null

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays the reverse of the slide animation that the companion start(context, fromScreen)
        // applies when opening this screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseAnalytics = Firebase.analytics
        analyticAdapter = AnalyticEventAdapter(this)

        //destroy session login OTP
        Persistent.clearOTPLogin()

        // The view is attached before setInitView, so the presenter has a view to call back into.
        presenter = RegisterPresenter(this)
        presenter?.attachView(this)
        presenter?.setInitView()
    }

    /**
     * Reads the extras first, so fromScreen and the prefilled text are set before the click
     * listeners that use them are wired.
     */
    override fun initView() {
        isShowNumber = true

        getIntentExtras()
        initFacebookClient()
        initGoogleClient()

        onViewClicked()
        observeTextChange()

        // The OneSignal user id is stored only when the device state has one; the Facebook request
        // later sends it as installationId.
        val status: OSDeviceState? = OneSignal.getDeviceState()
        status?.userId?.let { Persistent.installationId = it }
    }

    private fun observeTextChange() {
        binding.edtPhoneEmail.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only an empty field clears the error text; typing non-empty text leaves any
                // earlier error showing until the next submit.
                if (s.toString().isEmpty()) {
                    showInvalidForm(null)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    private fun onViewClicked() {

        binding.btnSkip.setOnClickListener {
            presenter?.setClickSkip(firebaseAnalytics)
            finish()
        }

        binding.btnMasuk.setOnClickListener {
            presenter?.setNavigateToLogin()
        }

        // Phone input must pass both the Indonesian-number check and the phone-type check before
        // sign-up; email input goes to the presenter with no local check.
        binding.btnRegister.setOnClickListener {
            val txtUserInput: String = binding.edtPhoneEmail.text.toString()
            when (ValidationUtil.getUserInputType(txtUserInput)) {
                AuthInputType.PHONE -> {
                    if (ValidationUtil.validateIndonesiaNumber(txtUserInput) && ValidationUtil.validatePhoneNumberType(txtUserInput)
                    ) {
                        presenter?.attemptSignUp(txtUserInput)
                    } else {
                        showInvalidForm("Email atau nomor HP tidak sesuai format")
                    }
                }
                AuthInputType.EMAIL -> presenter?.attemptSignUp(txtUserInput)
                AuthInputType.UNDEFINED -> showInvalidForm("Email atau nomor HP tidak sesuai format")
                else -> {}
            }
        }

        binding.btnLoginGoogle.setOnClickListener {
            val signInIntent = googleSignInClient.signInIntent
            startActivityForResult(signInIntent, RC_SIGN_IN)
        }

        binding.btnLoginFacebook.setOnClickListener {
            // The result comes back through onActivityResult, whose final branch forwards it to
            // fbCallbackManager and so to the callback registered in initFacebookClient.
            LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
        }

        // A "login" origin finishes this screen and goes back to it; any other non-empty origin
        // opens LoginActivity; a null or empty origin does nothing.
        binding.btnMasuk.setOnClickListener {
            if (!fromScreen.isNullOrEmpty()) {
                if(fromScreen.equals("login")){
                    finish()
                } else if(fromScreen.equals("main")){
                    navigateToLogin()
                } else{
                    navigateToLogin()
                }
            }
        }
    }

    private fun getIntentExtras() {
        val extra = intent.extras
        // The !! means intent.extras must be non-null here, which holds when the screen is opened
        // through the companion start methods because both put extras.
        if (extra!!.containsKey("from_screen")) {
            fromScreen = intent.getStringExtra("from_screen")
        }
        // When a prefilled value is present, it is placed in the input field.
        prefilled = intent.getStringExtra("prefilled")
        prefilled?.let {
            binding.edtPhoneEmail.setText(it)
        }
    }

    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            if(loadingDialog == null){
                loadingDialog = GenericDialog.createLoadingDialog(this, getString(R.string.please_wait_indo))
            }
            loadingDialog?.show()
        } else {
            // hide() keeps the dialog so the next showLoading(true) can reuse it without building
            // it again.
            loadingDialog?.hide()
        }
    }

    override fun initGoogleClient() {
        // Asks for an ID token, a server auth code and the email, using the same web client id
        // string for both.
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestServerAuthCode("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    override fun initFacebookClient() {
        fbCallbackManager = CallbackManager.Factory.create()
        // Registered once per initView; fbCallbackManager must be the same instance that
        // onActivityResult forwards to, or this callback never fires.
        LoginManager.getInstance().registerCallback(fbCallbackManager , object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    val accessToken = loginResult.accessToken

                    // callback result
                    val request = GraphRequest.newMeRequest( accessToken ) { data, _ ->
                        if( data == null ) return@newMeRequest
                        val req = NewAuthReq()
                        val user = User()

                        req.provider = "facebook"
                        req.token = accessToken.token
                        req.installationId = Persistent.installationId
                        req.device_id = Settings.Secure.getString( contentResolver, Settings.Secure.ANDROID_ID)
                        req.hashCode = Util.checkReleaseHash()

                        // optString returns an empty string when "email" is missing, but getString
                        // throws a JSONException when a name field is missing; both fields are
                        // requested in the parameters below.
                        user.email    = data.optString("email")
                        // For example, first_name "Budi" and last_name "Santoso" give "Budi
                        // Santoso".
                        user.name     = data.getString("first_name") + " " + data.getString("last_name")
                        user.provider = "facebook"
                        user.token    = accessToken.token

                        req.user = user

                        presenter?.setLoginFacebook(req)
                    }
                    val parameters = Bundle()
                    // These field names must include the ones read in the callback above.
                    parameters.putString("fields", "id,name,email,first_name,last_name")
                    request.parameters = parameters
                    request.executeAsync()
                }
                override fun onCancel() {
                }
                override fun onError( exception: FacebookException ) {
                    // On an authorization error, any current Facebook token is logged out, so the
                    // next button press starts from a logged-out state.
                    if( exception is FacebookAuthorizationException ){
                        if( AccessToken.getCurrentAccessToken() != null ){
                            LoginManager.getInstance().logOut()
                        }
                    }
                }
            })
    }

    override fun handleSuccessOauth( newAuthResp: NewAuthResp, method: String) {
        presenter?.setLoginEvent(firebaseAnalytics, method)
        OneSignal.sendTag("set_from","customer_app")
        OneSignal.sendTag("device_id", Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID))
        showLoading(false)
        // The login state, access token and user data are all saved before any navigation below.
        Persistent.setLoggedIn(true)
        Persistent.setAccessToken(newAuthResp.token)
        newAuthResp.user?.let { Persistent.setUserData(it) }
        if (newAuthResp.user?.customerId != null) Firebase.analytics.setUserId(newAuthResp.user?.customerId.toString())

        // When another activity started this screen for a result, it only finishes and gives
        // control back to that caller.
        if (callingActivity != null) {
            finish()
        } else {
            if(!fromScreen.isNullOrEmpty()){
                // "bookmark" is compared case-sensitively, while "history" and "vouchers" ignore
                // case; for example, "History" matches but "Bookmark" falls through to the default
                // start.
                if(fromScreen.equals("bookmark")){
                    MainActivity.start(
                        this,
                        true,
                        "",
                        2
                    )
                } else if(fromScreen.equals("history", true)){
                    MainActivity.start(
                        this,
                        true,
                        "",
                        1
                    )
                } else if(fromScreen.equals("vouchers", true)){
                    if (!isFinishing) {
                        // finishAffinity closes this activity and the ones below it in the task
                        // before MainActivity is started, so the voucher flow does not stay in the
                        // back stack.
                        finishAffinity()
                    }
                    MainActivity.start(
                        this,
                        true,
                        "",
                        2
                    )
                } else{
                    MainActivity.start(this, true)
                }
            } else{
                MainActivity.start(this, true)
            }
        }
    }

    override fun navigateToVerify(seconds: String?) {
        // Passes on the raw text of the input field, not a normalised number.
        VerifyCodeActivity.start(this, binding.edtPhoneEmail.text.toString(), seconds)
    }

    override fun navigateToVerifyNumber() {
        VerifyNumberActivity.start(this, "" )
    }

    override fun navigateToLogin() {
        LoginActivity.start(this, "", "register")
    }

    override fun navigateToLogin(phoneNumber: String) {
        LoginActivity.start(this, phoneNumber, "register")
    }

    override fun navigateToRegisterEmail(email: String?) {
        RegisterEmailActivity.start(this, email, fromScreen)
    }

    /**
     * A null message hides the error with INVISIBLE, not GONE, so the layout keeps the space for
     * it.
     */
    override fun showInvalidForm(message: String?) {
        if (message != null) {
            binding.txtFieldError.text = message
            binding.txtFieldError.visibility = View.VISIBLE
        } else {
            binding.txtFieldError.visibility = View.INVISIBLE
        }
    }

    /**
     * The dialog cannot be cancelled by touching outside or by back; it closes only through its
     * next, cancel or close controls.
     */
    override fun showDialogExist(message: String?, isPhoneFormat: Boolean) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.register_check_dialog)
        dialog.setCancelable(false)

        val btnNext = dialog.findViewById<Button>(R.id.btn_next)
        val btnCancel = dialog.findViewById<TextView>(R.id.btn_cancel)
        val txtContent = dialog.findViewById<TextView>(R.id.txt_content)
        val imgClose = dialog.findViewById<ImageView>(R.id.btn_close)

        if (!message.isNullOrEmpty()) {
            // For phone input, the content is built from the typed number rather than from the
            // server message; an empty or null message keeps the layout's default text.
            if (isPhoneFormat) txtContent.text = getString(R.string.auth_msg_exist_number, binding.edtPhoneEmail.text.toString()) else txtContent.text = message
        }

        btnNext.setOnClickListener {
            dialog.dismiss()
            // Sends the typed value to LoginActivity so the user can log in with that existing
            // account.
            navigateToLogin(binding.edtPhoneEmail.text.toString())
        }

        btnCancel.setOnClickListener { dialog.dismiss() }

        imgClose.setOnClickListener {
            dialog.dismiss()
        }

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    override fun handleFirebaseSignUp(method: String) {
        // Any method other than "phone" is logged as "email".
        if(method == "phone"){
            presenter?.setSignUpVia(firebaseAnalytics, "phonenumber")
        } else{
            presenter?.setSignUpVia(firebaseAnalytics, "email")
        }
    }

    @Throws(IntentSender.SendIntentException::class)
    override fun requestHint() {
        // Asks for phone-number hints only; the chosen credential comes back in onActivityResult
        // under RC_HINT.
        val hintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true)
            .build()
        val intent = Credentials.getClient(this)
            .getHintPickerIntent(hintRequest)

        val intentSender = intent.intentSender
        startIntentSenderForResult(intentSender, RC_HINT, null, 0, 0, 0)
    }

    override fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_HINT) {
            if (resultCode == Activity.RESULT_OK) {
                val credential = data!!.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                isShowNumber = false
                // Swaps the +62 prefix for 0, so "+6281234567" becomes "081234567".
                binding.edtPhoneEmail.setText(
                    Objects.requireNonNull(credential)?.id?.replace("+62", "0"))
            } else {
                isShowNumber = false
            }
        } else if (requestCode == RC_SIGN_IN) {
            // A null data intent is skipped, so no Google login is attempted.
            val task: GoogleSignInResult? = data?.let { Auth.GoogleSignInApi.getSignInResultFromIntent(it) }
            task?.let { presenter?.attemptLoginGoogle(it) }
        } else{
            // Every request code other than the two above goes to the Facebook callback manager.
            fbCallbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        // The presenter cleans up before the view is detached, and the dialog is dismissed so the
        // destroyed activity does not keep a window.
        presenter?.doCleanupResource()
        loadingDialog?.dismiss()
        loadingDialog = null
        presenter?.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen logs the screen view again.
        presenter?.setTrackingView(firebaseAnalytics,
            "screen_new_signup",
            javaClass.simpleName
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        // Other menu items return false without calling super.
        return false
    }

    companion object{
        fun start(context: Context, fromScreen: String?) {
            val intent = Intent(context, RegisterActivity::class.java)
            intent.putExtra("from_screen", fromScreen)
            context.startActivity(intent)
            // A Hilt fragment context wraps the activity and is not itself an Activity, so its
            // base context is unwrapped to apply the transition; any other context is cast
            // straight to Activity.
            if(context is ViewComponentManager.FragmentContextWrapper){
                (context.baseContext as Activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            } else{
                (context as Activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }

        /**
         * Unlike the overload above, this one sets the prefilled text and applies no transition
         * animation.
         */
        fun start(context: Context, fromScreen: String?, prefilledString: String) {
            val intent = Intent(context, RegisterActivity::class.java)
            intent.putExtra("from_screen", fromScreen)
            intent.putExtra("prefilled", prefilledString)
            context.startActivity(intent)
        }
    }
}
