/*
 * Collects a password for an already known email so the user can log in and return to a quote
 * request, with Google and Facebook sign-in as alternatives. The launcher passes a name, an email
 * and a request id as extras, and onCreate copies them into fields. Password, Google and Facebook
 * attempts all go to LoginAfterFormPresenter, which reports back through showLoading,
 * showErrorPassword, showError and setResult. A successful login stores the session and opens
 * MainActivity on the detail page of that request.
 */
package com.brarizo.sejasa.customerapp.modules.auth

import android.app.Activity
import android.app.Dialog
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
import android.view.Window
import android.widget.Button
import android.widget.TextView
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
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseActivity
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.user.User
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.AuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.AuthResp
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.databinding.ActivityLoginAfterFormBinding
import com.brarizo.sejasa.customerapp.modules.auth.presenter.LoginAfterFormPresenter
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.customviews.GenericDialog
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import java.util.Arrays
import com.brarizo.sejasa.customerapp.core.utils.Constants

class LoginAfterFormActivity : BaseActivity<ActivityLoginAfterFormBinding>(ActivityLoginAfterFormBinding::inflate) {

    /**
     * Set in onCreate and nulled in onDestroy, so the safe calls below do nothing once the
     * activity is torn down.
     */
    var presenter: LoginAfterFormPresenter? = null
    /**
     * These keep their empty defaults when the matching extra is missing or empty; email is sent
     * with the password and reqId builds the page opened after login.
     */
    var name = ""
    var email = ""
    var reqId = ""
    /**
     * Filled from the Graph response id and reused for the user's uid and picture URL.
     */
    var facebookId: String? = null
    private lateinit var googleSignInClient: GoogleSignInClient
    private lateinit var gso: GoogleSignInOptions
    /**
     * Must receive the activity results from the Facebook login screen, or the callback registered
     * in initFacebookLogin never fires.
     */
    private var fbCallbackManager: CallbackManager? = null
    /**
     * Built on first use and then reused, so repeated loading calls show the same dialog instead
     * of stacking new ones.
     */
    private var loadingDialog: AlertDialog? = null

    companion object {
        /**
         * Start activity for result with activity
         */
        fun start(
            context: Activity,
            name: String,
            email: String,
            reqId: String,
            reqCode: Int) {
            // These extra keys must match the ones onCreate reads; reqCode comes back to the
            // caller's onActivityResult.
            val intent = Intent(context, LoginAfterFormActivity::class.java)
            intent.putExtra("user_name", name)
            intent.putExtra("user_email", email)
            intent.putExtra("req_id", reqId)
            context.startActivityForResult(intent, reqCode)
        }
    }

    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = GenericDialog.createLoadingDialog(this, getString(R.string.loading))
            }
            loadingDialog?.show()
        } else loadingDialog?.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Facebook and Google are set up before any button listener can start a login that needs
        // them.
        initActionBar(binding.toolbarLogin, getString(R.string.login_input_password))
        presenter = LoginAfterFormPresenter(this)
        initFacebookLogin()
        initGoogleClient()
        // An extra only overwrites its field when present and not empty, so missing extras leave
        // the defaults unchanged.
        if (intent != null) {
            intent?.getStringExtra("user_name")?.let {
                if (!it.isNullOrEmpty()) {
                    name = it
                    // The greeting text gets a trailing comma, so a name of "Ana" shows as "Ana,
                    // ".
                    binding.txtName.text = "$name, "
                }
            }
            intent?.getStringExtra("user_email")?.let {
                if (!it.isNullOrEmpty()) {
                    email = it
                }
            }
            intent?.getStringExtra("req_id")?.let {
                if (!it.isNullOrEmpty()) {
                    reqId = it
                }
            }
        }
        // Tapping the right drawable toggles password visibility
        binding.edtPassword.setOnTouchListener(object : View.OnTouchListener {
            private var response: Boolean = false
            private val DRAWABLE_RIGHT = 2
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event != null && event.action == MotionEvent.ACTION_UP) {
                    // Index 2 of compoundDrawables is the right drawable, so only an ACTION_UP
                    // inside its width from the right edge toggles visibility. With a 600 px field
                    // and a 48 px icon, a tap at x >= 552 toggles.
                    if (event.x >= (binding.edtPassword.width - binding.edtPassword.compoundDrawables[DRAWABLE_RIGHT].bounds.width())) {
                        if (binding.edtPassword.transformationMethod != null) {
                            // A null transformation method shows the text in plain form, and the
                            // icon switches to match the new state.
                            binding.edtPassword.transformationMethod = null
                            binding.edtPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.design_ic_visibility_off, 0)
                        } else {
                            binding.edtPassword.transformationMethod = PasswordTransformationMethod()
                            binding.edtPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.design_ic_visibility, 0)
                        }
                        response = true
                    }
                }
                // Passing the event on keeps normal text-field handling such as cursor placement
                // and focus.
                return v?.onTouchEvent(event) ?: true
            }
        })
        binding.edtPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The button follows the current length: typing one character enables it, and
                // clearing the field disables it again.
                binding.btnNext.isEnabled = (s.toString().count() > 0)
            }
        })
        binding.btnNext.setOnClickListener {
            presenter?.attemptLogin(binding.edtPassword.text.toString(), email)
        }
        binding.btnLoginGoogle.setOnClickListener {
            // The result comes back in onActivityResult under Constants.LOGIN_GOOGLE_RESULT.
            val signInIntent: Intent = googleSignInClient.signInIntent
            startActivityForResult(signInIntent, Constants.LOGIN_GOOGLE_RESULT)
        }
        binding.btnLoginFb.setOnClickListener {
            // The email permission is requested so the Graph call below can read the address.
            LoginManager.getInstance().logInWithReadPermissions(this@LoginAfterFormActivity, Arrays.asList("public_profile", "email"))
        }
    }

    private fun initGoogleClient() {
        // An ID token, a server auth code and the email are requested so the presenter has
        // credentials it can pass on.
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestServerAuthCode("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    private fun initFacebookLogin() {
        fbCallbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(fbCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                val accessToken = loginResult.accessToken
                // The login result alone gives no profile, so a Graph "me" request fetches it, and
                // the social login request is built inside its callback.
                val request = GraphRequest.newMeRequest(accessToken) { json, response ->
                    if (json == null) return@newMeRequest
                    val req = AuthReq()
                    val user = User()
                    facebookId = json.optString("id")
                    req.installationId = Persistent.getInstallationId()
                    req.deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                    user.email = json.optString("email")
                    // The full name is the first and last name joined by one space.
                    user.name = json.getString("first_name") + " " + json.getString("last_name")
                    user.provider = "facebook"
                    user.uid = facebookId
                    user.token = accessToken.token
                    user.image = "https://graph.facebook.com/$facebookId/picture?type=large"
                    req.user = user
                    presenter?.doLoginSocmed(req)
                }
                val bundle = Bundle()
                // Limits the Graph response to these profile fields.
                bundle.putString("fields", "id,name,link,email,first_name,last_name,gender,locale,timezone,updated_time,verified")
                request.parameters = bundle
                request.executeAsync()
            }

            override fun onCancel() {

            }

            override fun onError(exception: FacebookException) {
                if (exception is FacebookAuthorizationException) {
                    // After an authorization error, a token that is still held is logged out, so
                    // the next attempt does not reuse that session.
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut()
                    }
                }
            }
        })
    }

    fun showErrorPassword(message: String?) {
        if (message != null) {
            binding.txtPasswordError.text = message
            binding.txtPasswordError.visibility = View.VISIBLE
        } else binding.txtPasswordError.visibility = View.INVISIBLE
    }

    fun showError(message: String) {
        // The toast is skipped while the activity is finishing.
        if (!isFinishing) FancyToast.makeText(
            this,
            message,
            1,
            FancyToast.Type.FAILURE
        ).show()
    }

    fun setResult(authResp: AuthResp) {
        showLoading(false)
        Persistent.setLoggedIn(true)
        Persistent.setAccessToken(authResp.token)
        Persistent.setUserData(authResp.user)
        // The page path is the prefix from Util.checkReleaseWebView followed by the request path,
        // so reqId "42" gives a prefix plus "quote_requests/42/detail".
        MainActivity.start(applicationContext, true, "${Util.checkReleaseWebView()}quote_requests/$reqId/detail", 1)
    }

    /**
     * Back and the toolbar home button both come here. OK closes the dialog and finishes the
     * activity, while Cancel only closes the dialog.
     */
    private fun showDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.confirmation_dialog)
        val btnOk = dialog.findViewById<Button>(R.id.btn_ok)
        val btnCancel = dialog.findViewById<Button>(R.id.btn_cancel)
        val title = dialog.findViewById<TextView>(R.id.txt_title_dialog)
        val content = dialog.findViewById<TextView>(R.id.txt_content_1)
        title.text = getString(R.string.auth_login_after_form_title)
        content.text = getString(R.string.auth_msg_login_after_form_content)
        btnOk.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        val window = dialog.window
        // The transparent window background lets the rounded shape of the custom layout show.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == Constants.LOGIN_GOOGLE_RESULT) {
            // A null intent yields no result, and the presenter is not called.
            val result: GoogleSignInResult? = data?.let { Auth.GoogleSignInApi.getSignInResultFromIntent(it) }
            if (result != null) {
                presenter?.attemptLoginGoogle(result)
            }
        } else {
            // Every request code other than the Google one is passed to the Facebook callback
            // manager.
            fbCallbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                showDialog()
                return true
            }
        }
        return false
    }

    override fun onBackPressed() {
        showDialog()
    }

    override fun onDestroy() {
        // The presenter is cleaned up and released before super, and the loading dialog is
        // dismissed so it does not outlive its window.
        presenter?.doCleanupResources()
        presenter = null
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

}
