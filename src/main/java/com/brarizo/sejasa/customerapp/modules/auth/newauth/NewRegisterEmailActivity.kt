/*
 * Runs the email registration screen and its Google and Facebook sign-in routes, sending each
 * route to NewRegisterEmailPresenter and reacting to the presenter's callbacks through
 * NewRegisterEmailContract.ViewAction. onCreate builds the presenter, attaches this activity as
 * its view and then calls setInitView. Email and password go to attemptSignUp. The Google result
 * comes back through onActivityResult under request code 100 and goes to attemptLoginGoogle. The
 * Facebook result passes through the callback manager and a Graph "me" request before reaching
 * setLoginFacebook. On success, handleSuccessOauth stores the session in Persistent, tags the
 * device in OneSignal and leaves the screen.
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
import com.facebook.GraphResponse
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
import com.brarizo.sejasa.customerapp.modules.auth.newauth.contract.NewRegisterEmailContract
import com.brarizo.sejasa.customerapp.modules.auth.newauth.presenter.NewRegisterEmailPresenter
import com.brarizo.sejasa.customerapp.modules.main.MainActivity

import kotlinx.android.synthetic.main.activity_new_auth_register_email.*

import org.json.JSONObject

class NewRegisterEmailActivity : BaseActivity(), NewRegisterEmailContract.ViewAction {
    companion object {
        /**
         * The email may be null; it is stored under the "email" key that initView reads back to
         * fill in the email field.
         */
        fun start(context: Context, email: String?) {
            Intent(context, NewRegisterEmailActivity::class.java).apply {
                putExtra("email", email)
            }.run {
                context.startActivity(this)
            }
        }
    }
    
    private lateinit var gso: GoogleSignInOptions
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Stays null until initFacebookClient runs, so onActivityResult uses a safe call and drops any
     * Facebook result that arrives before then.
     */
    private var fbCallbackManager: CallbackManager? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Built on the first showLoading(true) and reused after that; only onDestroy dismisses it and
     * sets it back to null.
     */
    var loadingDialog: AlertDialog? = null
    var presenter: NewRegisterEmailPresenter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_auth_register_email)
        
        val toolbar = findViewById<Toolbar>(R.id.toolbar_new_register_email)
        initActionBarWhite(toolbar, getString(R.string.auth_register))
        Persistent.clearOTPLogin()
    
        firebaseAnalytics = Firebase.analytics
        
        presenter = NewRegisterEmailPresenter(this)
        // The view is attached before setInitView so that the presenter has a view to call back
        // into.
        presenter?.attachView(this)
        presenter?.setInitView()
        
    }
    
    override fun initView() {
        initFacebookClient()
        initGoogleClient()
        // start always puts the "email" key, even for a null email, so a null email ends up as an
        // empty field through orEmpty.
        intent.extras!!.let {
            if (it.containsKey("email")) {
                val receivedEmail = intent.getStringExtra("email")
                edt_email.setText(receivedEmail.orEmpty())
            }
        }
        
        txt_change.setOnClickListener { finish() }
        
        // Tapping the trailing icon toggles password visibility
        edt_password.setOnTouchListener(object : View.OnTouchListener {
            // compoundDrawables is ordered left, top, right, bottom, so index 2 is the trailing
            // icon.
            val DRAWABLE_RIGHT = 2
            var response = false

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_UP) {
                    // The hit zone is a strip at the right edge as wide as the icon: for a 600px
                    // field with a 48px icon, a touch released at x >= 552 toggles visibility.
                    if (event.x >= (edt_password.width - edt_password.compoundDrawables[DRAWABLE_RIGHT]!!.bounds.width())) {
                        // A null transformation means the text is shown in plain form; each branch
                        // also swaps the icon so it matches the new state.
                        if (edt_password.transformationMethod != null) {
                            edt_password.transformationMethod = null
                            edt_password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_visibility_off_24, 0)
                        } else {
                            edt_password.transformationMethod = PasswordTransformationMethod()
                            edt_password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility_black_24dp, 0)
                        }                        
                        response = true
                    }
                }
                // The event is still passed to the view's own onTouchEvent, so focus and caret
                // placement keep working after a toggle.
                return v?.onTouchEvent(event) ?: true
            }
            
        })
        
        edt_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {  }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {  }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Only a non-empty password enables the button; the email field is not checked
                // here.
                btn_register.isEnabled = p0.toString().isNotEmpty()
            }
            
        })
        
        btn_register.setOnClickListener {
            presenter?.attemptSignUp(edt_email.text.toString(), edt_password.text.toString())
        }
        
        btn_login_google.setOnClickListener {
            val signInIntent = googleSignInClient.signInIntent
            // Request code 100 is the value onActivityResult matches to send this result to the
            // Google handling.
            startActivityForResult(signInIntent, 100)
        }
        
        btn_login_facebook.setOnClickListener {
            // The login result comes back through onActivityResult into fbCallbackManager, which
            // calls the callback registered in initFacebookClient.
            LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))            

        }
    }
    
    /**
     * Hiding keeps the dialog instance so later calls can show it again without building a new
     * one.
     */
    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            if (loadingDialog == null)
                loadingDialog = GenericDialog.createLoadingDialog(this, getString(R.string.loading))
    
            if (loadingDialog != null)
                loadingDialog?.show()
        } else {
            if (loadingDialog != null)
                loadingDialog?.hide()
        }
    }
    
    override fun initGoogleClient() {
        // Asks for both an ID token and a server auth code with the same client ID; requestEmail
        // adds the account email to the result.
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("GOOGLE_SERVER_CLIENT_ID_PLACEHOLDER")
            .requestServerAuthCode("GOOGLE_SERVER_CLIENT_ID_PLACEHOLDER")
            .requestEmail()
            .build()
        
        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }
    
    /**
     * Filled from the Graph response and used both as the request uid and in the profile picture
     * URL.
     */
    var facebookId: String? = null
    override fun initFacebookClient() {
        fbCallbackManager = CallbackManager.Factory.create()
        
        LoginManager.getInstance().registerCallback(fbCallbackManager,
            object : FacebookCallback<LoginResult> {
                // The access token is not sent on its own; a Graph "me" request first fetches the
                // profile fields that the backend request needs.
                override fun onSuccess(loginResult: LoginResult) {
                    val accessToken = loginResult.accessToken
                    
                    val request = GraphRequest.newMeRequest(accessToken,
                        object : GraphRequest.GraphJSONObjectCallback {
                            override fun onCompleted(`object`: JSONObject, response: GraphResponse?) {
                                val req = NewAuthReq()
                                // optString gives an empty string when a field is absent, whereas
                                // the getString calls for the name parts throw JSONException when
                                // those fields are missing.
                                facebookId = `object`.optString("id")
                                req.email = `object`.optString("email")
                                req.name = `object`.getString("first_name")+" "+`object`.getString("last_name")
                                req.provider = "facebook"
                                req.uid = facebookId
                                req.token = accessToken.token
                                req.image = "https://graph.facebook.com/$facebookId/picture?type=large"
                                req.installationId = Persistent.getInstallationId()
                                // Uses the same ANDROID_ID value that handleSuccessOauth later
                                // tags in OneSignal as device_id.
                                req.device_id = Settings.Secure.getString(
                                    contentResolver,
                                    Settings.Secure.ANDROID_ID
                                )
                                req.hashCode = "U+gPS144WA9"
                                presenter?.setLoginFacebook(req)
                            }
                        })
                    // The "fields" parameter limits which profile fields the Graph API returns, so
                    // it must be set before executeAsync.
                    val parameters = Bundle()
                    parameters.putString(
                        "fields",
                        "id,name,link,email,first_name,last_name,gender,locale,timezone,updated_time,verified"
                    )
                    request.parameters = parameters
                    request.executeAsync()
                }
    
                // A cancelled login leaves the screen as it is and shows no message.
                override fun onCancel() {
                }
    
                override fun onError(exception: FacebookException) {
                    // After an authorization error, any existing token is logged out so that the
                    // next attempt starts a new login.
                    if (exception is FacebookAuthorizationException) {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut()
                        }
                    }
                }
            })
    }
    
    /**
     * method names the sign-in route and is passed on to the analytics login event.
     */
    override fun handleSuccessOauth(newAuthResp: NewAuthResp, method: String) {
        presenter?.setLoginEvent(firebaseAnalytics, method)
        OneSignal.setSubscription(true)
        OneSignal.sendTag("set_from", "customer_app")
        OneSignal.sendTag("device_id", Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
        OneSignal.sendTag("user_id", Persistent.getInstallationId())
        // The dialog is hidden before the session is stored and the screen changes.
        showLoading(false)
        Persistent.setLoggedIn(true)
        Persistent.setAccessToken(newAuthResp.token)
        newAuthResp.user?.let {
            Persistent.setUserData(it)
        }
        
        // callingActivity is non-null only when this screen was opened with
        // startActivityForResult; in that case finish returns to the caller, otherwise
        // MainActivity opens. The start helper uses startActivity, so it always leads to
        // MainActivity.
        if (callingActivity == null) {
            MainActivity.start(this, true)
        } else {
            finish()
        }
    }
    
    override fun navigateToVerifyCode() {
        VerifyNumberActivity.start(this, "")
    }
    
    override fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
    
    /**
     * A null message hides the error with INVISIBLE, which keeps its space so the layout does not
     * shift.
     */
    override fun showErrorMessage(message: String?) {
        if (message != null) {
            txt_field_password_error.text = message
            txt_field_password_error.visibility = View.VISIBLE
            
        } else {
            txt_field_password_error.visibility = View.INVISIBLE
        }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            // A null sign-in result is ignored, so the presenter is never called without a result.
            Auth.GoogleSignInApi.getSignInResultFromIntent(data)?.let { signInResult ->
                presenter?.attemptLoginGoogle(signInResult)
            }
        } else {
            // Every request code other than 100 is handed to the Facebook callback manager.
            fbCallbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }
    
    override fun onDestroy() {
        // Presenter resources are released first, then the dialog is dismissed so its window does
        // not outlive the activity, and the view is detached before super.onDestroy.
        presenter?.doCleanupResource()
        loadingDialog?.dismiss()
        loadingDialog = null
        presenter?.detachView()
        super.onDestroy()
    }
    
    override fun onResume() {
        super.onResume()
        // Screen tracking runs on every resume, including returns from the Google or Facebook
        // sign-in screens.
        presenter?.setTrackingView(firebaseAnalytics, "screen_new_signup_email", javaClass.simpleName)
    }
    
    override fun onBackPressed() {
        super.onBackPressed()
    }
    
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar Up arrow closes the screen; other items return false so default menu
        // handling still runs.
        return when(item?.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            
            else -> false
        }
    }
    
}
