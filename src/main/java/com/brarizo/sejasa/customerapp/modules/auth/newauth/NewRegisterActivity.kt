/*
 * Runs the sign-up screen. It reads which screen opened it, wires the buttons, and passes phone or
 * email sign-up and Google and Facebook logins to NewRegisterPresenter, which answers through the
 * NewRegisterContract.ViewAction methods implemented here. onCreate attaches the presenter before
 * setInitView. initView builds the Google and Facebook clients, so it has to run before any button
 * or onActivityResult uses them. Results from the Google sign-in, the phone-number hint picker and
 * Facebook all return through onActivityResult and are split by request code. A successful login
 * is stored in Persistent, tagged in OneSignal and closes the screen.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth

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
import androidx.appcompat.widget.Toolbar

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
import com.brarizo.sejasa.customerapp.modules.auth.newauth.contract.NewRegisterContract
import com.brarizo.sejasa.customerapp.modules.auth.newauth.presenter.NewRegisterPresenter
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import kotlinx.android.synthetic.main.activity_new_auth_register.*
import java.util.Objects

class NewRegisterActivity : BaseActivity(), NewRegisterContract.ViewAction {
    /**
     * Created and attached in onCreate and detached in onDestroy, so every presenter call goes
     * through ?. and does nothing once it is null.
     */
    var presenter: NewRegisterPresenter? = null
    private lateinit var googleSignInClient: GoogleSignInClient
    private lateinit var gso: GoogleSignInOptions
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private var fbCallbackManager: CallbackManager? = null
    /**
     * Read from the "from_screen" extra. "login" and "main" decide whether btn_skip shows and what
     * btn_masuk does; any other value behaves like a non-main caller.
     */
    private var fromScreen: String? = null
    var loadingDialog: AlertDialog? = null
    var facebookId: String? = null
    /**
     * Lets a tap on the input field open the hint picker only until the picker has returned once,
     * whatever its result.
     */
    var isShowNumber = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_auth_register)

        val toolbar: Toolbar = findViewById(R.id.toolbar_new_register)
        val title: String = "${getString(R.string.auth_register)}"
        initActionBarNoBackButton(toolbar, title)

        firebaseAnalytics = Firebase.analytics
        // Clears Persistent's OTP login state each time the screen is created.
        Persistent.clearOTPLogin()

        presenter = NewRegisterPresenter(this)
        presenter?.attachView(this)
        presenter?.setInitView()
    }

    companion object {
        /**
         * Always puts "from_screen", even when it is null, so initView finds the key in the
         * extras.
         */
        fun start(context: Context, fromScreen: String?) {
            val intent = Intent(context, NewRegisterActivity::class.java)
            intent.putExtra("from_screen", fromScreen)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        val extras = intent.extras
        if (extras!!.containsKey("from_screen")) {
            fromScreen = intent.getStringExtra("from_screen")
        }
        isShowNumber = true
        // A null or empty fromScreen leaves btn_skip at its layout visibility; only "main" shows
        // it.
        if (!fromScreen.isNullOrEmpty()) {
            if (fromScreen.equals("login")) {
                btn_skip.visibility = View.GONE
            } else if (fromScreen.equals("main")) {
                btn_skip.visibility = View.VISIBLE
            } else {
                btn_skip.visibility = View.GONE
            }
        }

        initFacebookClient()
        initGoogleClient()

        btn_skip.setOnClickListener {
            presenter?.setClickSkip(firebaseAnalytics)
            finish()
        }
        btn_masuk.setOnClickListener {
            presenter?.setNavigateToLogin()
        }
        btn_register.setOnClickListener {
            // Passes the raw field text; the presenter decides whether it is a phone number or an
            // email and replies through the view methods below.
            presenter?.attemptSignUp(edt_phone_email.text.toString())
        }
        btn_login_google.setOnClickListener {
            val signInIntent = googleSignInClient.signInIntent
            // Request code 100 is the one onActivityResult checks to read the Google sign-in
            // result.
            startActivityForResult(signInIntent, 100)
        }
        btn_login_facebook.setOnClickListener {
            // The Facebook result comes back through onActivityResult's last branch into
            // fbCallbackManager, which calls the callback registered in initFacebookClient.
            LoginManager.getInstance()
                .logInWithReadPermissions(
                    this,
                    listOf("public_profile", "email")
                )
        }

        btn_masuk.setOnClickListener {
            // From "login", finishing returns to the login screen underneath. From any other
            // non-empty value, NewLoginCheckActivity opens. A null or empty fromScreen makes the
            // button do nothing.
            if (!fromScreen.isNullOrEmpty()) {
                if (fromScreen.equals("login")) {
                    finish()
                } else if (fromScreen.equals("main")) {
                    navigateToLogin()
                } else {
                    navigateToLogin()
                }
            }
        }

        edt_phone_email.setOnClickListener {
            if (isShowNumber) {
                requestHint()
            }
        }
    }

    override fun showLoading(isShow: Boolean) {
        // The dialog is built once and reused; hide keeps it for the next show, and onDestroy
        // dismisses it.
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = GenericDialog.createLoadingDialog(
                    this,
                    getString(R.string.loading)
                )
            }
            loadingDialog?.show()
        } else {
            loadingDialog?.hide()
        }
    }

    override fun initGoogleClient() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestServerAuthCode("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        // Build a GoogleSignInClient with the options specified by gso.
        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    override fun initFacebookClient() {
        // Must be the same manager that onActivityResult forwards to, or the callback below never
        // fires.
        fbCallbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(fbCallbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    val accessToken = loginResult.accessToken
                    val request = GraphRequest.newMeRequest(
                        accessToken
                    ) { obj, response ->
                        if (obj == null) {
                            showToast(response?.error?.errorMessage)
                            return@newMeRequest
                        }
                        val req = NewAuthReq()
                        // optString returns "" for a missing id or email. The name joins the two
                        // fields with a space, so "Ana" and "Lee" give "Ana Lee".
                        facebookId = obj.optString("id")
                        req.email = obj.optString("email")
                        req.name = obj.getString("first_name") + " " + obj.getString("last_name")
                        req.provider = "facebook"
                        req.uid = facebookId
                        req.token = accessToken.token
                        // The profile picture URL is built from the Facebook id, not taken from
                        // the response.
                        req.image = "https://graph.facebook.com/" + facebookId + "/picture?type=large"
                        req.installationId = Persistent.getInstallationId()
                        req.device_id = Settings.Secure.getString(
                            contentResolver,
                            Settings.Secure.ANDROID_ID
                        )
                        req.setHashCode("YOUR_APP_HASH")

                        presenter?.setLoginFacebook(req)
                    }
                    // The fields list includes first_name and last_name, which the callback above
                    // reads.
                    val parameters = Bundle()
                    parameters.putString(
                        "fields",
                        "id,name,link,email,first_name,last_name,gender,locale,timezone,updated_time,verified"
                    )
                    request.parameters = parameters
                    request.executeAsync()
                }

                override fun onCancel() {}
                override fun onError(exception: FacebookException) {
                    // On an authorization error with a token still present, the app logs out so
                    // the next attempt starts without the old token.
                    if (exception is FacebookAuthorizationException) {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut()
                        }
                    }
                }
            }
        )
    }

    override fun handleSuccessOauth(newAuthResp: NewAuthResp, method: String) {
        // Runs after a successful login. It logs the analytics event, subscribes and tags the
        // device in OneSignal, and then persists the login flag, token and user.
        presenter?.setLoginEvent(firebaseAnalytics, method)
        OneSignal.setSubscription(true)
        OneSignal.sendTag("set_from", "customer_app")
        OneSignal.sendTag(
            "device_id",
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        )
        OneSignal.sendTag("user_id", Persistent.getInstallationId())
        showLoading(false)
        Persistent.setLoggedIn(true)
        Persistent.setAccessToken(newAuthResp.token)
        newAuthResp.user?.let { Persistent.setUserData(it) }
        // callingActivity is null when the screen was opened with startActivity, as start does, so
        // MainActivity opens. When a caller waits for a result, finishing returns to it.
        if (callingActivity == null) {
            MainActivity.start(this, true)
        } else {
            finish()
        }
    }

    override fun navigateToVerify(seconds: String?) {
        // Sends the field text as typed, together with the seconds value from the presenter.
        VerifyCodeActivity.start(this, edt_phone_email.text.toString(), seconds)
    }

    override fun navigateToVerifyNumber() {
        VerifyNumberActivity.start(this, "")
    }

    override fun navigateToLogin() {
        NewLoginCheckActivity.start(this, "register")
    }

    override fun navigateToRegisterEmail(email: String?) {
        NewRegisterEmailActivity.start(this, email)
    }

    override fun showInvalidForm(message: String?) {
        // A null message hides the error with INVISIBLE, so the layout keeps its space and the
        // form does not jump.
        if (message != null) {
            txt_field_error.text = message
            txt_field_error.visibility = View.VISIBLE
        } else {
            txt_field_error.visibility = View.INVISIBLE
        }
    }

    override fun showDialogExist(message: String?, isPhoneFormat: Boolean) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.register_check_dialog)
        dialog.setCancelable(false)
        val btnConfirm = dialog.findViewById(R.id.btn_confirm) as Button
        val btnCancel = dialog.findViewById(R.id.btn_cancel) as TextView
        val txtContent = dialog.findViewById(R.id.txt_content) as TextView
        val btnClose = dialog.findViewById(R.id.btn_close) as ImageView

        if (!message.isNullOrEmpty()) {
            // For a phone-format match, the dialog shows the typed number in a string resource
            // instead of the server message. An empty message leaves the layout's text.
            if (isPhoneFormat) {
                txtContent.text = getString(R.string.auth_msg_exist_number, edt_phone_email.text.toString())
            } else {
                txtContent.text = message
            }
        }

        // Confirming moves to the login check screen; cancel and close only dismiss the dialog.
        btnConfirm.setOnClickListener {
            dialog.dismiss()
            navigateToLogin()
        }
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        btnClose.setOnClickListener {
            dialog.dismiss()
        }

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    override fun handleFirebaseSignUp(method: String) {
        // Maps "phone" to "phonenumber" and any other method to "email" for the analytics event.
        val via = if (method == "phone") {
            "phonenumber"
        } else {
            "email"
        }
        presenter?.setSignUpVia(firebaseAnalytics, via)
    }

    override fun requestHint() {
        // Construct a request for phone numbers and show the picker
        val request =
            HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build()
        // The picker's result returns to onActivityResult under request code 115.
        val intent = Credentials.getClient(this).getHintPickerIntent(request)
        startIntentSenderForResult(
            intent.intentSender,
            115, null, 0, 0, 0
        )
    }

    override fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 115) {
            if (resultCode == RESULT_OK) {
                val credential: Credential =
                    data!!.getParcelableExtra(Credential.EXTRA_KEY)
                // Cleared on both outcomes, so the picker opens at most once per screen instance.
                isShowNumber = false
                // Every "+62" in the chosen id becomes "0", so "+6281234" is filled in as
                // "081234".
                edt_phone_email.setText(Objects.requireNonNull(credential).id.replace("+62", "0"))
            } else {
                isShowNumber = false
            }
        } else if (requestCode == 100) {
            // A null result is ignored, so a failed parse gives the user no message.
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            if (result != null) {
                presenter?.attemptLoginGoogle(result)
            }
        } else {
            // Every other request code goes to the Facebook callback manager.
            fbCallbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        // The presenter cleans up and the dialog is dismissed before detaching, so no dialog
        // window outlives the activity.
        presenter?.doCleanupResource()
        loadingDialog?.dismiss()
        loadingDialog = null
        presenter?.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view on every resume, including returns from the verify or login screens.
        presenter?.setTrackingView(firebaseAnalytics, "screen_new_signup", this.javaClass.simpleName)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // The toolbar's home item closes the screen; other items are not handled here and
            // return false.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return false
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
