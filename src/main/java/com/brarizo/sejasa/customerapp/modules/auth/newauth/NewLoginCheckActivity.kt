/*
 * Runs the login entry screen: the user types a phone number or email, or picks Google or Facebook
 * sign-in, and each attempt goes to NewLoginCheckPresenter. onCreate builds the presenter,
 * attaches this activity as its view and calls setInitView; initView then wires the listeners, the
 * input watcher and both social clients. Results from other screens come back through
 * onActivityResult, sorted by request code: 115 is the phone-number hint picker, 100 is Google,
 * and every other code goes to the Facebook callback manager. The presenter answers through the
 * view methods here, which show loading, errors or dialogs, move to the next screen, or store the
 * session in Persistent after a successful OAuth login.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.internal.Utility
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.onesignal.OneSignal
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.base.BaseActivity
import com.brarizo.sejasa.customerapp.common.customviews.GenericDialog
import com.brarizo.sejasa.customerapp.data.datastore.Persistent
import com.brarizo.sejasa.customerapp.data.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.data.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.modules.auth.ForgetPasswordActivity
import com.brarizo.sejasa.customerapp.modules.auth.newauth.contract.NewLoginCheckContract
import com.brarizo.sejasa.customerapp.modules.auth.newauth.presenter.NewLoginCheckPresenter
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.util.TextValidator

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_new_auth_login_check.*

class NewLoginCheckActivity : BaseActivity(), NewLoginCheckContract.ViewAction {
    // The pattern must match the whole field text. "0812345678" matches, but "+62812" does not,
    // because of the plus sign.
    private var pattern = "[0-9]+"
    // Controls whether tapping the field opens the hint picker. initView sets it to true, and any
    // picker result sets it back to false, so later taps no longer open the picker.
    private var isShowNumber = false
    var presenter: NewLoginCheckPresenter? = null
    // Read from the "from_screen" extra. The value "register" hides Skip and makes Register simply
    // finish. Any other non-empty value shows Skip and opens the register screen. Null or empty
    // leaves Skip as the layout sets it and makes Register do nothing.
    private var fromScreen: String? = null

    companion object {
        /**
         * Always puts the "from_screen" key, even when its value is null. initView depends on
         * this, because it force-unwraps the intent extras.
         */
        fun start(context: Context, fromScreen: String?) {
            context.startActivity(Intent(context, NewLoginCheckActivity::class.java).also {
                it.putExtra("from_screen", fromScreen)
            })
        }
    }

    // Assigned in onCreate before the presenter is created, so every analytics call passed to the
    // presenter has a value.
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    // Created on first use in showLoading and reused for each later show and hide. onDestroy
    // dismisses it and clears it.
    var loadingDialog: AlertDialog? = null

    // Reads this app's signing certificates and logs an 11-character hash of each one from hash().
    // It uses GET_SIGNING_CERTIFICATES on API 28 and above and GET_SIGNATURES below that. A
    // missing package or digest algorithm is printed and swallowed, so initView still finishes.
    private fun checkHash() {
        val info: PackageInfo
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                info = packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                )
                val signInfo = info.signingInfo
                val signatures = signInfo.apkContentsSigners
                val md = MessageDigest.getInstance("SHA")
                for (signature in signatures) {
                    // The same digest object is used for every signer; digest() resets it after
                    // each one.
                    md.update(signature.toByteArray())
                    val something = String(Base64.encode(md.digest(), 0))
                    hash(packageName, signature.toCharsString())?.let { String.format("%s", it) }
                        ?.let { Log.d("Random test", it) }
                }
            } else {
                info = packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES
                )
                val md = MessageDigest.getInstance("SHA")
                val rudi = ArrayList<String>()
                // Below API 28, each certificate's SHA-256 is also logged through Facebook's
                // Utility. Each non-null result of hash() is added to rudi.
                for (signature in info.signatures) {
                    Log.d("Random test", Utility.sha256hash(signature.toByteArray()))
                    val rudiTemp =
                        hash(packageName, signature.toCharsString())?.let { String.format("%s", it) }
                    if (rudiTemp != null) {
                        rudi.add(rudiTemp)
                    }
                    rudiTemp?.let { String.format("%s", it) }?.let { Log.d("Random test", it) }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
    }


    // Hashes "<packageName> <signature chars>" as UTF-8 with SHA-256, keeps the first 9 bytes, and
    // Base64-encodes them with no padding or line wrap. Returns null only when SHA-256 is
    // unavailable.
    private fun hash(packageName: String, signature: String): String? {
        val appInfo = "$packageName $signature"
        try {
            val messageDigest = MessageDigest.getInstance("SHA-256")
            messageDigest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
            var hashSignature = messageDigest.digest()

            // truncate to the first 9 bytes
            hashSignature = Arrays.copyOfRange(
                hashSignature, 0,
                9
            )
            // encode into Base64
            var base64Hash =
                Base64.encodeToString(hashSignature, Base64.NO_PADDING or Base64.NO_WRAP)
            // 9 bytes are 72 bits, which encode to exactly 12 Base64 characters, so this substring
            // always succeeds and keeps the first 11.
            base64Hash = base64Hash.substring(0, 11)

            Log.d("pkg: %s -- hash: %s", "$packageName base $base64Hash")
            return base64Hash
        } catch (e: NoSuchAlgorithmException) {
            Log.d("hash:NoSuchAlgorithm", "" + e)
        }
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the toolbar lookup, and the presenter is attached before
        // setInitView so any view call it makes has a target.
        setContentView(R.layout.activity_new_auth_login_check)
        val toolbar = findViewById<Toolbar>(R.id.toolbar_new_login)
        initActionBarNoBackButton(toolbar, getString(R.string.login))
        firebaseAnalytics = Firebase.analytics

        presenter = NewLoginCheckPresenter(this)
        presenter?.attachView(this)
        presenter?.setInitView()
    }

    override fun initView() {
        // Throws if the activity was started with no extras at all. Launches through start()
        // always carry the key.
        if (intent.extras!!.containsKey("from_screen"))
            fromScreen = intent.getStringExtra("from_screen")

        if (!fromScreen.isNullOrEmpty()) {
            // Skip gets a finish-only listener here, but the listener set on btn_skip later in
            // initView replaces it. That later listener also logs the skip.
            if (fromScreen == "register")
                btn_skip.visibility = View.GONE
            else {
                btn_skip.visibility = View.VISIBLE
                btn_skip.setOnClickListener {
                    finish()
                }
            }
        }

        isShowNumber = true
        edt_phone_email.setOnClickListener {
            if (isShowNumber) {
                requestHint()
            }
        }
        initFacebookClient()
        initGoogleClient()
        val regex = Pattern.compile(pattern)
        edt_phone_email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Next is enabled when the text is longer than 5 characters and all digits, or when
            // TextValidator accepts it as an email at any length. For example, "08123" stays
            // disabled and "081234" enables it. Empty text always disables it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty()) {
                    if (s!!.length > 5) {
                        if (regex.matcher(s).matches()) {
                            btn_next.isEnabled = true
                        } else {
                            if (TextValidator.isEmailFormatted(s.toString())) {
                                btn_next.isEnabled = true
                            } else {
                                btn_next.isEnabled = false
                            }
                        }
                    } else if (TextValidator.isEmailFormatted(s.toString())) {
                        btn_next.isEnabled = true
                    } else {
                        btn_next.isEnabled = false
                    }
                } else {
                    btn_next.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        btn_next.setOnClickListener {
            // The presenter decides from the raw text whether this is a phone or an email login.
            presenter?.attemptCheckLogin(edt_phone_email.text.toString())
        }

        btn_login_google.setOnClickListener {
            // googleSignInClient was set by initGoogleClient earlier in initView, so it is ready
            // before any click. Request code 100 is handled in onActivityResult.
            val signInIntent: Intent = googleSignInClient.signInIntent
            startActivityForResult(signInIntent, 100)
        }

        btn_login_facebook.setOnClickListener {
            // The Facebook result arrives in onActivityResult under an unmatched code and is
            // passed to fbCallbackManager, whose callback is registered in initFacebookClient.
            LoginManager.getInstance().logInWithReadPermissions(
                this,
                listOf("public_profile", "email")
            )
        }

        btn_register.setOnClickListener {
            // This applies the same fromScreen rule as the register button in showDialogExist.
            if (!fromScreen.isNullOrEmpty()) {
                // close this activity
                if (fromScreen == "register")
                    finish()
                else
                    navigateToRegister()
            }
        }

        btn_skip.setOnClickListener {
            presenter?.setClickSkip(firebaseAnalytics)
            finish()
        }

        btn_forgot_password.setOnClickListener {
            navigateToForgotPassword()
        }
        // The hashes are only written to the log; nothing in the login flow reads them.
        checkHash()
    }

    // Filled in by the Graph profile callback and used for both the uid and the picture URL.
    private var facebookId: String? = null

    private lateinit var googleSignInClient: GoogleSignInClient
    private lateinit var gso: GoogleSignInOptions

    override fun initGoogleClient() {
        // Requests an ID token, a server auth code and the email for the client that
        // btn_login_google launches.
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestServerAuthCode("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    private var fbCallbackManager: CallbackManager? = null

    override fun initFacebookClient() {

        // Must exist before any Facebook login result arrives, because onActivityResult forwards
        // results to it.
        fbCallbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(fbCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                val accessToken = loginResult.accessToken
                // After the login succeeds, the Graph "me" request fetches the profile fields
                // listed below. Its callback builds a NewAuthReq and sends it to the presenter.
                val request = GraphRequest.newMeRequest(
                    accessToken
                ) { jsonObject, _ ->
                    val req = NewAuthReq()
                    facebookId = jsonObject.optString("id")
                    req.email = jsonObject.optString("email")
                    // getString throws if first_name or last_name is missing. The id and email
                    // fields use optString, which returns an empty string instead.
                    req.name = jsonObject.getString("first_name") + " " + jsonObject.getString("last_name")
                    req.provider = "facebook"
                    req.uid = facebookId
                    req.token = accessToken.token
                    req.image =
                        "https://graph.facebook.com/$facebookId/picture?type=large"
                    req.installationId = Persistent.installationId
                    // Sends the device's Settings.Secure ANDROID_ID as device_id;
                    // handleSuccessOauth also sends this value to OneSignal.
                    req.device_id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                    req.setHashCode("U+gPS144WA9")
                    presenter?.setLoginFacebook(req)
                }
                val parameters = Bundle()
                parameters.putString(
                    "fields",
                    "id,name,link,email,first_name,last_name,gender,locale,timezone,updated_time,verified"
                )
                request.parameters = parameters
                request.executeAsync()
            }

            override fun onError(error: FacebookException) {
                // On an authorization error, a current token is logged out so the next attempt
                // starts logged out. Other errors and cancellation are ignored.
                if (error is FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut()
                    }
                }
            }

            override fun onCancel() {
            }
        })
    }

    // Runs these steps in order: log the login event, subscribe and tag OneSignal, hide loading,
    // then store the logged-in flag, token and user. The user is stored only when non-null, so an
    // existing userData is kept. If this activity was started for a result, it just finishes;
    // otherwise it opens MainActivity without finishing itself.
    override fun handleSuccessOauth(newAuthResp: NewAuthResp, method: String) {
        presenter?.setLoginEvent(firebaseAnalytics, method)
        OneSignal.setSubscription(true)
        OneSignal.sendTag("set_from", "customer_app")
        OneSignal.sendTag("device_id", Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
        OneSignal.sendTag("user_id", Persistent.installationId)
        showLoading(false)
        Persistent.loggedIn = true
        Persistent.accessToken = newAuthResp.token
        val user = newAuthResp.user
        if (user != null) {
            Persistent.userData = user
        }
        if (callingActivity == null) {
            MainActivity.start(this, true)
        } else {
            finish()
        }
    }

    override fun navigateToVerifyNumber() {
        VerifyNumberActivity.start(this, "")
    }

    // A null message hides the error with INVISIBLE, so the text keeps its space and the layout
    // does not jump.
    override fun showInvalidForm(message: String?) {
        if (message != null) {
            txt_field_error.text = message
            txt_field_error.visibility = View.VISIBLE
        } else {
            txt_field_error.visibility = View.INVISIBLE
        }
    }

    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = GenericDialog.createLoadingDialog(this, getString(R.string.loading))
            }
            loadingDialog?.show()
        } else {
            // The dialog is hidden rather than dismissed so the same instance can be shown again.
            loadingDialog?.hide()
        }

    }

    // Builds a dialog that the back key cannot cancel. Its register button follows the same
    // fromScreen rule as btn_register. A null or empty message keeps the layout's default text.
    override fun showDialogExist(message: String?) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.register_check_dialog)
        dialog.setCancelable(false)
        val btnLogin = dialog.findViewById<Button>(R.id.btn_register)
        val btnNextTime = dialog.findViewById<TextView>(R.id.btn_cancel)
        val txtContent = dialog.findViewById<TextView>(R.id.txt_content)
        val btnClose = dialog.findViewById<ImageView>(R.id.btn_close)
        if (!message.isNullOrEmpty()) {
            txtContent.text = message
        }
        btnLogin.setOnClickListener {
            dialog.dismiss()
            if (!fromScreen.isNullOrEmpty()) {
                // close this activity
                if (fromScreen == "register")
                    finish()
                else
                    navigateToRegister()
            }
        }

        btnNextTime.setOnClickListener {
            dialog.dismiss()
        }

        btnClose.setOnClickListener {
            dialog.dismiss()
        }
        // The window background is transparent so only the layout's own background shows.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    override fun requestHint() {
        val hintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true)
            .build()
        val intent = Credentials.getClient(this).getHintPickerIntent(hintRequest)
        // Request code 115 is handled in onActivityResult.
        startIntentSenderForResult(intent.intentSender, 115, null, 0, 0, 0)
    }

    override fun navigateToVerify(seconds: String?) {
        // Passes the text currently in the field, not a value from the presenter.
        VerifyCodeActivity.start(this, edt_phone_email.text.toString(), seconds)
    }

    override fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun navigateToEmailLogin(email: String?) {
        NewLoginActivity.start(this, email)
    }

    override fun navigateToRegister() {
        NewRegisterActivity.start(this, "login")
    }

    override fun handleFirebaseSignIn(method: String) {
        // Any method other than "phone" is recorded as an email sign-in.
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
        if (requestCode == 115) {
            if (resultCode == RESULT_OK) {
                // Throws if RESULT_OK arrives without data or without a credential.
                val credential = data!!.getParcelableExtra(Credential.EXTRA_KEY) as Credential?
                isShowNumber = false
                // Every "+62" in the number is replaced with "0", so "+6281234567890" becomes
                // "081234567890". Setting the text triggers the watcher, which enables Next.
                edt_phone_email.setText(credential!!.id.replace("+62", "0"))
            } else {
                isShowNumber = false
            }
        } else if (requestCode == 100) {
            // Only a non-null sign-in result is passed to the presenter.
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            if (result != null)
                presenter?.attemptLoginGoogle(result)

        } else {
            // Every other request code, including Facebook's, goes to the callback manager.
            fbCallbackManager?.onActivityResult(requestCode, resultCode, data)
        }

    }

    // The loading dialog is dismissed here so its window does not outlive the activity.
    override fun onDestroy() {
        presenter?.doCleanupResource()
        loadingDialog?.dismiss()
        loadingDialog = null
        presenter?.detachView()
        super.onDestroy()
    }

    // Screen tracking runs on every resume, not only when the screen is first created.
    override fun onResume() {
        super.onResume()
        //set screen view
        presenter?.setTrackingView(
            firebaseAnalytics,
            "screen_new_login",
            this::class.java.simpleName
        )
    }


    override fun onBackPressed() {
        super.onBackPressed()
    }

    // Home finishes the screen. Any other item returns false without calling super.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return false
    }
}
