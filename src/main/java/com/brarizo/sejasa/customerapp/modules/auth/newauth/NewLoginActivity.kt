/*
 * Runs a login screen that signs in with email and password, Google or Facebook, and passes the
 * real authentication work to NewLoginPresenter through the NewLoginContract.ViewAction callbacks.
 * onCreate builds the presenter, attaches this activity and calls setInitView; initView then sets
 * up both social clients and every button. Google results come back in onActivityResult under
 * request code 100. All other results go to the Facebook CallbackManager, whose success path
 * fetches the profile and gives a NewAuthReq to the presenter. After a successful login,
 * handleSuccessLogin or handleSuccessOauth saves the token and user in Persistent, tags the device
 * in OneSignal and picks the next screen.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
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
import com.brarizo.sejasa.customerapp.modules.auth.newauth.contract.NewLoginContract
import com.brarizo.sejasa.customerapp.modules.auth.newauth.presenter.NewLoginPresenter
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.util.Util
import kotlinx.android.synthetic.main.activity_new_auth_login_email.*

class NewLoginActivity : BaseActivity(), NewLoginContract.ViewAction {

    // Set in onCreate and detached in onDestroy, so every use goes through a null check.
    var presenter: NewLoginPresenter? = null
    // Created the first time showLoading(true) runs and reused after that; onDestroy dismisses it
    // and sets it back to null.
    var loadingDialog: AlertDialog? = null
    // Filled in by the Graph profile callback, then used both as the request uid and in the
    // profile picture URL.
    var facebookId: String? = null

    private lateinit var firebaseAnalytics : FirebaseAnalytics
    private lateinit var googleSignInClient : GoogleSignInClient
    private lateinit var gso : GoogleSignInOptions
    // Created in initFacebookClient; until then, onActivityResult sends Facebook results to a null
    // manager and they are silently dropped.
    private var fbCallbackManager : CallbackManager? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_new_auth_login_email)

        val toolbar : Toolbar = findViewById(R.id.toolbar_new_login)

        val title = getString(R.string.login)
        initActionBarWhite(toolbar, title)

        firebaseAnalytics = Firebase.analytics

        // attachView runs before setInitView, so any callback the presenter makes during setup
        // already finds this activity attached.
        presenter = NewLoginPresenter(this)
        presenter?.attachView(this)
        presenter?.setInitView()

    }

    override fun initView() {
        initFacebookClient()
        initGoogleClient()

        // start() always writes the "email" key, even when its value is null, so every launch
        // through it takes this branch.
        if(intent.extras!!.containsKey("email")){
            val email = intent.getStringExtra("email")
            edt_email.setText("$email")
        }

        edt_password.setOnTouchListener(object : View.OnTouchListener{
            //  0     =     drawableLeft;
            //  1     =       drawableTop;
            //  2     =      drawableRight;
            //  3     =      drawableBottom.
            val DRAWABLE_RIGHT = 2
            var response = false

            override fun onTouch(v : View?, event: MotionEvent?): Boolean {
                if (event != null) {
                    if(event.action == MotionEvent.ACTION_UP) {
                        // A tap counts as hitting the right-hand eye icon when its x is inside the
                        // icon's width from the right edge; for example, with a 600px field and a
                        // 48px icon, x of 552 or more toggles visibility.
                        if(event.x >= (edt_password.width - edt_password.compoundDrawables[DRAWABLE_RIGHT].bounds.width())) {
                            // A null transformationMethod means the password is currently shown as
                            // plain text, so each tap flips between hidden and shown and swaps the
                            // icon to match.
                            if(edt_password.transformationMethod != null){
                                edt_password.transformationMethod = null
                                edt_password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_visibility_off_24, 0);
                            }else{
                                edt_password.transformationMethod = PasswordTransformationMethod()
                                edt_password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility_black_24dp, 0);
                            }
                            response = true
                        }
                    }
                }
                // Passing the event on to the view's own onTouchEvent keeps normal cursor
                // placement and focus working after the icon check.
                return v?.onTouchEvent(event) ?: true
            }
        })

        edt_password.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only the password field turns the button on or off; the email text is not
                // checked here.
                btn_login.isEnabled = s.toString().isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        })

        txt_change.setOnClickListener {
            finish()
        }

        btn_login.setOnClickListener {
            if(presenter != null){
                // Both fields are sent as raw strings; the presenter decides whether they are
                // valid.
                presenter!!.attemptLogin(
                    edt_email.text.toString(),
                    edt_password.text.toString()
                )
            }
        }

        btn_login_google.setOnClickListener {
            val signInIntent = googleSignInClient.signInIntent
            // The request code 100 must match the check in onActivityResult, or the Google result
            // would be sent to the Facebook manager instead.
            startActivityForResult(signInIntent, 100)
        }

        btn_login_facebook.setOnClickListener {
            // The result comes back through onActivityResult, then fbCallbackManager, then the
            // callback registered in initFacebookClient.
            LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))

        }

        btn_register.setOnClickListener {
            navigateToRegister()
        }

        btn_forgot_password.setOnClickListener {
            navigateToForgotPassword()
        }

    }

    override fun navigateToVerifyCode() {
       VerifyNumberActivity.start(this, "")
    }

    override fun navigateToRegister() {
        NewRegisterActivity.start(this, "login_email")
    }

    override fun navigateToForgotPassword() {
        ForgetPasswordActivity.start(this)
    }

    // A null message hides the error with INVISIBLE, so its layout space stays reserved and the
    // form does not shift.
    override fun showErrorMessage(message : String?) {
       if(message != null){
           txt_field_password_error.text = message
           txt_field_password_error.visibility = View.VISIBLE
       }else{
           txt_field_password_error.visibility = View.INVISIBLE
       }
    }

    // Routing order: deeplink first, then partner flow, then a caller waiting for a result, and
    // finally the plain start of MainActivity.
    override fun handleSuccessLogin(newAuthResp: NewAuthResp?, method: String) {
        presenter?.setLoginEvent(firebaseAnalytics,method)
        OneSignal.setSubscription(true)
        OneSignal.sendTag("set_from", "customer_app")
        OneSignal.sendTag("device_id", Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
        OneSignal.sendTag("user_id", Persistent.installationId)
        showLoading(false)
        // With a null response the screen still navigates on, but the login state and token in
        // Persistent are left unchanged.
        if(newAuthResp != null){
            Persistent.loggedIn = true
            Persistent.accessToken = newAuthResp.token
            newAuthResp.user?.let { Persistent.userData = it }
        }

        // The deeplink path joins Util.checkReleaseWebView() with the deeplink_url extra and opens
        // MainActivity in mode 1; finishAffinity first closes this task's activities.
        if(intent.getBooleanExtra("deeplink", false)){
            finishAffinity()
            MainActivity.start(
                this,
                true,
                Util.checkReleaseWebView() + intent.getStringExtra("deeplink_url"),
                1
            )
        }else if(intent.hasExtra("partner_signed")){
            // partner_signed true opens partner_url in mode 2 and false opens it in mode 0; this
            // check only runs when the extra is present.
            if(intent.getBooleanExtra("partner_signed", false)){
                finishAffinity()
                val partnerUrl = intent.getStringExtra("partner_url")
                MainActivity.start(
                    this,
                    true,
                    partnerUrl,
                    2
                )
            }else if(!intent.getBooleanExtra("partner_signed", false)){
                finishAffinity()
                val partnerUrl = intent.getStringExtra("partner_url")
                MainActivity.start(
                    this,
                    true,
                    partnerUrl,
                    0
                )
            }
        }
        else if(callingActivity == null){
            MainActivity.start(this, true)
        }else{
            finish()
        }
    }

    override fun showToast(message: String?) {
        Toast.makeText(this,message, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading(isShow: Boolean) {
        if(isShow){
            if(loadingDialog == null){
                loadingDialog = GenericDialog.createLoadingDialog(this,getString(R.string.loading) )
            }
            loadingDialog?.show()
        }else{
            // hide keeps the dialog object alive so the next showLoading(true) can reuse it.
            loadingDialog?.hide()
        }
    }

    override fun initGoogleClient() {
        // Asks for an ID token, a server auth code and the email scope, so the presenter receives
        // a result it can pass on for server-side checks.
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .requestServerAuthCode("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    override fun initFacebookClient() {
        fbCallbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(fbCallbackManager,
            object : FacebookCallback<LoginResult> {
                // The Graph request runs asynchronously, so the NewAuthReq is built and sent only
                // when the profile response arrives.
                override fun onSuccess(loginResult : LoginResult) {
                    val accessToken = loginResult.accessToken
                    val request = GraphRequest.newMeRequest(
                        accessToken
                    ) { `object`, _ ->
                        val req = NewAuthReq()
                        facebookId = `object`.optString("id")
                        req.email = `object`.optString("email")
                        // Unlike optString, org.json getString throws if first_name or last_name
                        // is missing from the response.
                        req.name =
                            `object`.getString("first_name") + " " + `object`.getString("last_name")
                        req.provider = "facebook"
                        req.uid = facebookId
                        req.token = accessToken.token
                        req.image =
                            "https://graph.facebook.com/$facebookId/picture?type=large"
                        req.installationId = Persistent.installationId
                        req.device_id = Settings.Secure.getString(
                            contentResolver,
                            Settings.Secure.ANDROID_ID
                        )
                        req.hashCode = "U+gPS144WA9"

                        presenter?.setLoginFacebook(req)
                    }
                    // The fields parameter limits what Graph returns; the callback reads only id,
                    // email, first_name and last_name from it.
                    val parameters = Bundle()
                    parameters.putString(
                        "fields",
                        "id,name,link,email,first_name,last_name,gender,locale,timezone,updated_time,verified"
                    )
                    request.parameters = parameters
                    request.executeAsync()
                }

                override fun onCancel() {
                }

                override fun onError(exception : FacebookException) {
                    // On an authorization error, any existing access token is logged out so the
                    // next attempt starts a fresh session.
                    if (exception is FacebookAuthorizationException) {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut()
                        }
                    }
                }
            })
    }

    // Same side effects as handleSuccessLogin, but the response is never null and there is no
    // deeplink or partner routing.
    override fun handleSuccessOauth(newAuthResp: NewAuthResp, method: String) {
        presenter?.setLoginEvent(firebaseAnalytics,method)
        OneSignal.setSubscription(true)
        OneSignal.sendTag("set_from", "customer_app")
        OneSignal.sendTag("device_id", Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
        OneSignal.sendTag("user_id", Persistent.installationId)
        showLoading(false)
        Persistent.loggedIn = true
        Persistent.accessToken = newAuthResp.token
        newAuthResp.user?.let { Persistent.userData = it }
        if(callingActivity == null){
            MainActivity.start(this, true)
        }else{
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 100){
            // A null result is ignored, so the loading and error state stays as it was.
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            if(result != null){
                presenter?.attemptLoginGoogle(result)
            }
        }else{
            fbCallbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    // The dialog is dismissed before the activity is torn down so its window is not left attached,
    // and the presenter is cleaned up and detached before super runs.
    override fun onDestroy() {
        presenter?.doCleanupResource()
        loadingDialog?.dismiss()
        loadingDialog = null
        presenter?.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs a new screen view.
        presenter?.setTrackingView(firebaseAnalytics, "screen_new_login_email", javaClass.simpleName)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId)  {
            // The toolbar's up arrow closes the screen, the same as the txt_change link.
            android.R.id.home -> {
                finish()
                true;
            }
            else -> false
        }
    }

    companion object{
        /**
         * Plain startActivity sets no caller and no deeplink or partner extras, so a successful
         * login from here ends in MainActivity.start(this, true).
         */
        fun start(context: Context, email : String?){
            val intent = Intent(context, NewLoginActivity::class.java)
            intent.putExtra("email",email)
            context.startActivity(intent)
        }

    }
}
