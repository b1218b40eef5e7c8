/*
 * Runs the email sign-up screen: it collects name, phone, email, password, confirmation and an
 * optional address and district, checks them locally, and passes them to
 * RegisterEmailPresenter.attemptSignUp. It also sets up Facebook and Google sign-in. Facebook
 * results arrive through the LoginManager callback, and Google results arrive in onActivityResult;
 * both end in presenter calls. The presenter reports back through the ViewAction methods here:
 * showLoading, handleSuccessOauth, navigateToVerifyCode, showErrorMessage and showToast. Shared
 * state lives in Persistent, which holds the picked location and, after a successful sign-in, the
 * login flag, access token and user data.
 */
package com.brarizo.sejasa.customerapp.modules.auth

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.MenuItem
import android.view.View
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
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.material.textfield.TextInputLayout.END_ICON_CUSTOM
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
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.core.utils.ValidationUtil
import com.brarizo.sejasa.customerapp.core.utils.handleUrlClicks
import com.brarizo.sejasa.customerapp.databinding.ActivityAuthRegisterEmailBinding
import com.brarizo.sejasa.customerapp.modules.auth.contract.RegisterEmailContract
import com.brarizo.sejasa.customerapp.modules.auth.presenter.RegisterEmailPresenter
import com.brarizo.sejasa.customerapp.modules.customviews.GenericDialog
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.home.v1.ServicesFragment
import com.brarizo.sejasa.customerapp.modules.webview.RequestWebViewActivity
import com.brarizo.sejasa.customerapp.core.utils.Constants

/**
 * Implements RegisterEmailContract.ViewAction, so the presenter drives loading, errors and
 * navigation through the overrides below.
 */
class RegisterEmailActivity : BaseActivity<ActivityAuthRegisterEmailBinding>(ActivityAuthRegisterEmailBinding::inflate), RegisterEmailContract.ViewAction {

    /**
     * Created the first time showLoading(true) runs and reused after that; onDestroy dismisses it
     * and sets it to null.
     */
    var loadingDialog: AlertDialog? = null
    /**
     * Starts as "register" and is replaced by the "from_screen" extra when that key is present; it
     * is passed on to LoginActivity and VerifyNumberActivity.
     */
    private var fromScreen: String? = "register"

    /**
     * Created and attached in onCreate and detached in onDestroy; every use goes through a safe
     * call.
     */
    var presenter: RegisterEmailPresenter? = null

    /**
     * Assigned in initGoogleClient; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var googleSignInClient: GoogleSignInClient
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var gso: GoogleSignInOptions

    /**
     * Receives every activity result whose request code is not Constants.LOGIN_GOOGLE_RESULT, so
     * the Facebook SDK can complete its login flow.
     */
    private var fbCallbackManager: CallbackManager? = null

    companion object{

        /**
         * Always puts both "from_screen" and "email" extras, even when they are null, which
         * initView and getIntentExtras rely on when they read intent.extras with !!. The slide-in
         * transition is applied to the Activity obtained through ServicesFragment.getActivity.
         */
        fun start(context: Context, email: String?, fromScreen: String?){

            val intent = Intent(context, RegisterEmailActivity::class.java)
            intent.putExtra("from_screen", fromScreen)
            intent.putExtra("email", email)
            context.startActivity(intent)
            (ServicesFragment.getActivity(context) as Activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

    }


    /**
     * Uses the reverse of the slide animation that start applies, so the screen slides back out to
     * the right.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Firebase analytics is assigned before the presenter is built, because onResume and
     * handleSuccessOauth pass it to the presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Persistent.clearOTPLogin()

        firebaseAnalytics = Firebase.analytics
        presenter = RegisterEmailPresenter(this)
        presenter?.attachView(this)

        presenter?.setInitView()
    }

    /**
     * The Facebook and Google clients are set up before any input wiring. This expects the
     * launching intent to carry extras, which start always supplies; without extras the !! throws.
     */
    override fun initView() {

        initFacebookClient()
        initGoogleClient()

        getIntentExtras()

        if (intent.extras!!.containsKey("from_screen")) {
            fromScreen = intent.getStringExtra("from_screen")
        }

        // All clear icons start hidden; the shared text watcher shows each one once its field has
        // text.
        binding.tlName.setEndIconVisible(false)
        binding.tlPhone.setEndIconVisible(false)
        binding.tlEmail.setEndIconVisible(false)
        binding.tlLocation.setEndIconVisible(false)

        // Shared by all inputs; the edited field is found by comparing text hashes
        val textWatcher = object : TextWatcher{
            // Only the address field updates the counter; for example, a 42-character address
            // shows "42/1000".
            override fun afterTextChanged(s: Editable) {
                if(binding.edtAddress.text.hashCode() == s.hashCode()) {
                    binding.tvCounter.text = "${s.toString().length}/1000"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // The name, phone and email fields toggle their clear icon by emptiness; any other
            // field, such as the address, matches no branch and is ignored.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                when (s.hashCode()){
                    binding.edtName.text.hashCode() -> {
                        binding.tlName.setEndIconVisible(!s.isNullOrEmpty())
                    }

                    binding.edtPhoneNumber.text.hashCode() -> {
                        binding.tlPhone.setEndIconVisible(!s.isNullOrEmpty())
                    }

                    binding.edtEmail.text.hashCode() -> {
                        binding.tlEmail.setEndIconVisible(!s.isNullOrEmpty())
                    }
                }
            }
        }

        binding.edtName.addTextChangedListener(textWatcher)
        binding.edtPhoneNumber.addTextChangedListener(textWatcher)
        binding.edtEmail.addTextChangedListener(textWatcher)
        binding.edtAddress.addTextChangedListener(textWatcher)

        // Clears the name, takes the field out of error state and hides the separate error view.
        binding.tlName.setEndIconOnClickListener {
            binding.edtName.setText("")
            binding.tlName.isErrorEnabled = false
            binding.tlName.setEndIconVisible(false)
            binding.txtFieldNameError.visibility = View.GONE
        }

        // The phone helper view also serves as the hint line, so clearing restores the example
        // text and hint colour instead of hiding the view.
        binding.tlPhone.setEndIconOnClickListener {
            binding.edtPhoneNumber.setText("")
            binding.tlPhone.isErrorEnabled = false
            binding.tlPhone.setEndIconVisible(false)
            binding.txtFieldPhoneError.text = "Contoh: 081234567890"
            binding.txtFieldPhoneError.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.text_hint
                )
            )
        }

        // Same reset as the phone field: it restores the example email text and hint colour.
        binding.tlEmail.setEndIconOnClickListener {
            binding.edtEmail.setText("")
            binding.tlEmail.isErrorEnabled = false
            binding.tlEmail.setEndIconVisible(false)
            binding.txtFieldEmailError.text = "Contoh: nama@email.com"
            binding.txtFieldEmailError.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.text_hint
                )
            )
        }

        binding.tvPrivacy.text = Html.fromHtml(getString(R.string.register_privacy_text))
        // Each link tapped in the privacy text opens its URL in RequestWebViewActivity, with 0 as
        // the third argument.
        binding.tvPrivacy.handleUrlClicks {
            RequestWebViewActivity.start(
                this,
                it,
                0
            )
        }

        onViewClicked()

    }

    private fun onViewClicked() {

        // A null transformationMethod means the password is shown as plain text. Each tap switches
        // between shown and hidden and swaps the icon to match. The selection is read first and
        // restored afterwards, so the cursor stays where it was.
        binding.tlPassword.setEndIconOnClickListener {
            val cursorPosStart = binding.edtPassword.selectionStart
            val cursorPosEnd = binding.edtPassword.selectionEnd
            if (binding.edtPassword.transformationMethod != null) {
                binding.edtPassword.transformationMethod = null // Show password
                binding.tlPassword.setEndIconDrawable(R.drawable.ic_baseline_visibility_off_24)
                binding.tlPassword.endIconMode = END_ICON_CUSTOM
            } else {
                binding.edtPassword.transformationMethod = PasswordTransformationMethod() // Hide password
                binding.tlPassword.setEndIconDrawable(R.drawable.ic_visibility_black_24dp)
                binding.tlPassword.endIconMode = END_ICON_CUSTOM
            }
            binding.edtPassword.setSelection(cursorPosStart, cursorPosEnd)
        }

        // Same show/hide toggle as the password field, applied to the confirmation field.
        binding.tlConfirmPassword.setEndIconOnClickListener {
            val cursorPosStart = binding.edtConfirmPassword.selectionStart
            val cursorPosEnd = binding.edtConfirmPassword.selectionEnd

            if (binding.edtConfirmPassword.transformationMethod != null) {
                binding.edtConfirmPassword.transformationMethod = null // Show password
                binding.tlConfirmPassword.setEndIconDrawable(R.drawable.ic_baseline_visibility_off_24)
                binding.tlConfirmPassword.endIconMode = END_ICON_CUSTOM

            } else {
                binding.edtConfirmPassword.transformationMethod =
                    PasswordTransformationMethod() // Hide password
                binding.tlConfirmPassword.setEndIconDrawable(R.drawable.ic_visibility_black_24dp)
                binding.tlConfirmPassword.endIconMode = END_ICON_CUSTOM
            }
            binding.edtConfirmPassword.setSelection(cursorPosStart, cursorPosEnd)
        }

        // Tapping register only runs validation; the sign-up request is sent from inputValidator,
        // and only when every field passes.
        binding.btnRegister.setOnClickListener {
            inputValidator()
        }

        binding.btnMasuk.setOnClickListener {
            LoginActivity.start(this, "", fromScreen)
        }

        // Reveals the optional address section and hides the button that opened it.
        binding.btnAddAddress.setOnClickListener {
            binding.layoutAddAddress.visibility = View.VISIBLE
            binding.layoutBtnAddAddress.visibility = View.GONE
        }

        // Opens location search with a shared-element transition on the "search" name; the chosen
        // place comes back through Persistent.locationUpdate in onActivityResult under
        // Constants.SEARCH_LOCATION.
        binding.edtLocation.setOnClickListener {
            val optionCompact: ActivityOptions = ActivityOptions.makeSceneTransitionAnimation(
                this,
                binding.edtLocation, "search")

            SearchLocationActivity.start(this, Constants.SEARCH_LOCATION, optionCompact)
        }
    }

    /**
     * Checks all five fields every time instead of stopping at the first failure, so every wrong
     * field shows its message at once. Each block records a flag in listValidator, and sign-up
     * proceeds only if all flags are true.
     */
    private fun inputValidator() {

        var nameIsValid = false
        var phoneIsValid = false
        var emailIsValid = false
        var passwordIsValid = false
        var confirmPasswordIsValid = false

        val listValidator = arrayListOf<Boolean>()

        with(binding){
            if (edtName.text.toString().isEmpty()) {
                // Setting a one-space error puts the layout into its error state, while the
                // readable message goes into the separate txtFieldNameError view.
                tlName.setErrorTextAppearance(R.style.MyZeroSizeTextAppearance)
                tlName.error = " "
                tlName.setEndIconVisible(true)
                txtFieldNameError.visibility = View.VISIBLE
                txtFieldNameError.text = "Harap isi nama Anda"
                txtFieldNameError.setTextColor(ContextCompat.getColor(this@RegisterEmailActivity, R.color.colorPrimary))
            } else {
                txtFieldNameError.visibility = View.GONE
                tlName.isErrorEnabled = false
                tlName.setEndIconVisible(false)
                nameIsValid = true
            }
        }

        listValidator.add(nameIsValid)

        with(binding){

            if(edtPhoneNumber.text.toString().isEmpty()){
                tlPhone.setErrorTextAppearance(R.style.MyZeroSizeTextAppearance)
                tlPhone.error = " "
                tlPhone.setEndIconVisible(true)
                txtFieldPhoneError.text = "Harap isi nomor telepon Anda"
                txtFieldPhoneError.setTextColor(ContextCompat.getColor(this@RegisterEmailActivity, R.color.colorPrimary))
            } else {
                // The phone check is length only: for example, "08123456" (8 characters) fails and
                // "081234567" (9) passes. Digits and format are not checked here.
                if(edtPhoneNumber.text.toString().length >= 9){
                    phoneIsValid = true
                    tlPhone.isErrorEnabled = false
                    tlPhone.setEndIconVisible(false)
                    txtFieldPhoneError.text = "Contoh: 081234567890"
                    txtFieldPhoneError.setTextColor(ContextCompat.getColor(this@RegisterEmailActivity, R.color.text_hint))

                } else {
                    tlPhone.setErrorTextAppearance(R.style.MyZeroSizeTextAppearance)
                    tlPhone.error = " "
                    tlPhone.setEndIconVisible(true)
                    txtFieldPhoneError.text = "Format nomor telepon tidak sesuai"
                    txtFieldPhoneError.setTextColor(ContextCompat.getColor(this@RegisterEmailActivity, R.color.colorPrimary))
                }
            }

        }
        listValidator.add(phoneIsValid)
        with(binding){
            if (edtEmail.text.toString().isEmpty()) {
                tlEmail.setErrorTextAppearance(R.style.MyZeroSizeTextAppearance)
                tlEmail.error = " "
                tlEmail.setEndIconVisible(true)
                txtFieldEmailError.text = "Harap isi email Anda"
                txtFieldEmailError.setTextColor(ContextCompat.getColor(this@RegisterEmailActivity, R.color.colorPrimary))
            } else {
                // The email format rule belongs to ValidationUtil.validateEmailPattern; this code
                // only acts on its boolean result.
                if(ValidationUtil.validateEmailPattern(edtEmail.text.toString())){
                    emailIsValid = true
                    tlEmail.isErrorEnabled = false
                    tlEmail.setEndIconVisible(false)
                    txtFieldEmailError.text = "Contoh: nama@email.com"
                    txtFieldEmailError.setTextColor(ContextCompat.getColor(this@RegisterEmailActivity, R.color.text_hint))
                } else {
                    tlEmail.setErrorTextAppearance(R.style.MyZeroSizeTextAppearance)
                    tlEmail.error = " "
                    tlEmail.setEndIconVisible(true)
                    txtFieldEmailError.text = "Format email tidak sesuai"
                    txtFieldEmailError.setTextColor(ContextCompat.getColor(this@RegisterEmailActivity, R.color.colorPrimary))
                }
            }
        }

        listValidator.add(emailIsValid)
        with(binding){
            if(edtPassword.text.toString().isEmpty()){
                tlPassword.setErrorTextAppearance(R.style.MyZeroSizeTextAppearance)
                tlPassword.error = " "
                tlPassword.setEndIconVisible(true)
                txtFieldPasswordError.text = "Harap isi kata sandi Anda"
                txtFieldPasswordError.setTextColor(ContextCompat.getColor(this@RegisterEmailActivity, R.color.colorPrimary))
            } else {
                // Needs at least 6 characters: "abc12" fails and "abc123" passes. Unlike the other
                // valid branches, this one leaves the end icon as it is, because that icon is the
                // show/hide toggle.
                if(edtPassword.text.toString().length >= 6){
                    passwordIsValid = true
                    tlPassword.isErrorEnabled = false
                    txtFieldPasswordError.text = "Minimal 6 karakter"
                    txtFieldPasswordError.setTextColor(ContextCompat.getColor(this@RegisterEmailActivity, R.color.text_hint))
                } else {
                    tlPassword.setErrorTextAppearance(R.style.MyZeroSizeTextAppearance)
                    tlPassword.error = " "
                    tlPassword.setEndIconVisible(true)
                    txtFieldPasswordError.text = "Minimal 6 karakter"
                    txtFieldPasswordError.setTextColor(ContextCompat.getColor(this@RegisterEmailActivity, R.color.colorPrimary))
                }
            }
        }

        listValidator.add(passwordIsValid)
        with(binding){
            if(edtConfirmPassword.text.toString().isEmpty()){
                tlConfirmPassword.setErrorTextAppearance(R.style.MyZeroSizeTextAppearance)
                tlConfirmPassword.error = " "
                tlConfirmPassword.setEndIconVisible(true)
                txtFieldConfirmPasswordError.text = "Harap isi kata sandi Anda"
                txtFieldConfirmPasswordError.setTextColor(ContextCompat.getColor(this@RegisterEmailActivity, R.color.colorPrimary))
            } else {
                // Exact, case-sensitive match: "Secret1" against "secret1" fails. The check runs
                // even when the password itself has already failed its own rule.
                if(edtConfirmPassword.text.toString().equals(edtPassword.text.toString(), ignoreCase = false)){
                    confirmPasswordIsValid = true
                    tlConfirmPassword.isErrorEnabled = false
                    txtFieldConfirmPasswordError.text = "Pastikan kata sandi Anda sesuai"
                    txtFieldConfirmPasswordError.setTextColor(ContextCompat.getColor(this@RegisterEmailActivity, R.color.text_hint))
                } else {
                    tlConfirmPassword.setErrorTextAppearance(R.style.MyZeroSizeTextAppearance)
                    tlConfirmPassword.error = " "
                    tlConfirmPassword.setEndIconVisible(true)
                    txtFieldConfirmPasswordError.text = "Pastikan kata sandi Anda sesuai"
                    txtFieldConfirmPasswordError.setTextColor(ContextCompat.getColor(this@RegisterEmailActivity, R.color.colorPrimary))
                }
            }
        }
        listValidator.add(confirmPasswordIsValid)

        // For example, [true, true, false, true, true] gives false, so the method returns after
        // the error messages are shown and nothing is sent.
        val isValid: Boolean = listValidator.all {
            it
        }

        if(!isValid){
            return
        }

        // Both optional values stay null when unset: the address when its field is empty, and the
        // district when no location has been picked.
        var address: String? = null
        var districtId: String? = null

        if(!binding.edtAddress.text.isNullOrEmpty()){
            address = binding.edtAddress.text.toString()
        }

        if(Persistent.locationUpdate != null){
            districtId = Persistent.locationUpdate?.id
        }

        // The argument order is email, password, name, confirmation, phone, address, district id;
        // any reordering must match RegisterEmailPresenter.attemptSignUp.
        presenter?.attemptSignUp(binding.edtEmail.text.toString(),
            binding.edtPassword.text.toString(),
            binding.edtName.text.toString(),
            binding.edtConfirmPassword.text.toString(),
            binding.edtPhoneNumber.text.toString(),
            address,
            districtId
        )

    }

    /**
     * Pre-fills the email passed by start; a null extra becomes an empty field.
     */
    private fun getIntentExtras() {
        if (intent.extras!!.containsKey("email")) {
            val email = intent.getStringExtra("email")
            binding.edtEmail.setText(email?: "")
        }
    }

    /**
     * hide() keeps the dialog instance for the next showLoading(true), and onDestroy dismisses it
     * for good.
     */
    override fun showLoading(isShow: Boolean) {
        if(isShow){
            if(loadingDialog == null){
                loadingDialog = GenericDialog.createLoadingDialog(this@RegisterEmailActivity,
                    getString(R.string.please_wait_indo)
                )
            }
            loadingDialog?.show()
        } else {
            loadingDialog?.hide()
        }
    }

    override fun initGoogleClient() {
        // Requests an ID token, a server auth code and the email address; Google results are read
        // in onActivityResult under Constants.LOGIN_GOOGLE_RESULT.
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .requestServerAuthCode("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)

    }

    override fun initFacebookClient() {
        fbCallbackManager = CallbackManager.Factory.create()
        // The callback is registered on the LoginManager singleton with this screen's
        // fbCallbackManager, which only receives results that onActivityResult forwards to it.
        LoginManager.getInstance()
            .registerCallback(
                fbCallbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {

                        val accessToken = loginResult.accessToken

                        // The Graph "me" request runs asynchronously. With no JSON body it returns
                        // without calling the presenter, so nothing further happens.
                        val request =
                            GraphRequest.newMeRequest(accessToken) { jsonObject, graphResponse ->
                                if (jsonObject == null) {
                                    return@newMeRequest
                                }
                                // Sends the Facebook access token together with device details so
                                // the backend can check the login.
                                val newAuthReq = NewAuthReq()
                                val user = User()
                                newAuthReq.provider = "facebook"
                                newAuthReq.token = accessToken.token
                                newAuthReq.installationId = Persistent.getInstallationId()
                                newAuthReq.device_id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                                newAuthReq.hashCode = Util.checkReleaseHash()
                                // optString returns an empty string when email is missing, while
                                // getString throws JSONException if first_name or last_name is
                                // missing.
                                user.email = jsonObject.optString("email")
                                user.name = jsonObject.getString("first_name") + " " + jsonObject.getString("last_name")
                                user.provider = "facebook"
                                user.token = accessToken.token
                                newAuthReq.user = user

                                presenter?.setLoginFacebook(newAuthReq)

                            }
                        val param = Bundle()
                        // Requests exactly the fields read in the callback above.
                        param.putString("fields", "id,name,email,first_name,last_name")
                        request.parameters = param
                        request.executeAsync()
                    }

                    // A cancelled Facebook login does nothing; no message is shown.
                    override fun onCancel() {}

                    override fun onError(exception: FacebookException) {

                        // On an authorization error while a Facebook token is still present, the
                        // SDK session is logged out; other errors are ignored.
                        if (exception is FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut()
                            }
                        }
                    }
                }
            )
    }

    /**
     * Shared success path for every sign-in method. It logs the login event, tags the OneSignal
     * user, hides loading and then stores the login flag, token and user in Persistent.
     */
    override fun handleSuccessOauth(newAuthResp: NewAuthResp, method: String) {

        presenter?.setLoginEvent(firebaseAnalytics, method)

        OneSignal.sendTag("set_from", "customer_app")
        OneSignal.sendTag(
            "device_id",
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        )
        showLoading(false)
        Persistent.loggedIn = true
        Persistent.accessToken = newAuthResp.token
        // The stored user is replaced only when the response carries one, and the analytics user
        // id is set only when that user has a customerId.
        newAuthResp.user?.let {
            Persistent.userData = it
        }

        if (newAuthResp.user != null && newAuthResp.user!!.customerId != null ) {
            Firebase.analytics.setUserId(newAuthResp.user!!.customerId.toString())
        }

        // A null callingActivity means the screen was opened with startActivity, so MainActivity
        // starts as a new task. When a caller expects a result, finish returns control to it.
        if(callingActivity == null){
            MainActivity.start(this, isNewTask = true)
        } else {
            finish()
        }
    }

    /**
     * Passes fromScreen, an empty second argument and the phone number to the verification screen.
     */
    override fun navigateToVerifyCode(phone: String?) {
        VerifyNumberActivity.start(this, fromScreen, "", phone)
    }

    override fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Only the "email" and "phone" types (case-insensitive) update a field; any other type,
     * including null, does nothing.
     */
    override fun showErrorMessage(message: String?, type: String?) {
        if(type.equals("email", ignoreCase = true)){
            binding.tlEmail.setErrorTextAppearance(R.style.MyZeroSizeTextAppearance)
            binding.tlEmail.error = " "
            binding.tlEmail.setEndIconVisible(true)
            binding.txtFieldEmailError.text = message.toString()
            binding.txtFieldEmailError.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        } else if (type.equals("phone", ignoreCase = true)){
            binding.tlPhone.setErrorTextAppearance(R.style.MyZeroSizeTextAppearance)
            binding.tlPhone.error = " "
            binding.tlPhone.setEndIconVisible(true)
            binding.txtFieldPhoneError.text = message.toString()
            binding.txtFieldPhoneError.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        }
    }

    /**
     * The Google request code goes to the presenter, but only when both the intent and the parsed
     * result are non-null. Every other code goes to the Facebook manager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.LOGIN_GOOGLE_RESULT) {
            var result: GoogleSignInResult? = null
            if (data != null) {
                result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            }
            if(result != null){
                presenter?.attemptLoginGoogle(result)
            }
        } else {
            fbCallbackManager?.onActivityResult(requestCode, resultCode, data)
        }

        // This check runs separately after the branch above, so a SEARCH_LOCATION result has
        // already been passed to fbCallbackManager.
        if (requestCode == Constants.SEARCH_LOCATION) {
            val location = Persistent.locationUpdate
            // Runs only when a location was stored; it fills the field, shows the clear icon and
            // sets a clear handler that empties the field, nulls Persistent.locationProfile and
            // hides the icon.
            location?.let {
                binding.edtLocation.setText(it.name)
                binding.tlLocation.setEndIconVisible(true)
                binding.tlLocation.setEndIconOnClickListener {
                    binding.edtLocation.setText("")
                    Persistent.locationProfile = null
                    binding.tlLocation.setEndIconVisible(false)
                }
            }
        }

    }

    /**
     * The presenter's resources are cleaned up, and the dialog is dismissed before the window goes
     * away so it does not leak. The view is detached before super.onDestroy runs.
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

        // Logs a screen view each time the screen resumes, not only when it is first created.
        presenter?.setTrackingView(firebaseAnalytics, "screen_new_signup_email", javaClass.simpleName)
    }

    /**
     * Only the toolbar home item is handled; every other item returns false without calling super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return false
    }

}
