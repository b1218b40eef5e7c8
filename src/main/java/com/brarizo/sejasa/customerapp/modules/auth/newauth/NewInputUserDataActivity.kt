/*
 * Screen where a newly registered user enters a full name, email, location and address to finish
 * sign-up, driven by NewInputUserDataPresenter. onCreate creates the presenter, attaches this
 * activity as its view and asks it to set up. The Save button passes the raw field text to
 * attemptCompleteSignUp, and results come back through the ViewAction callbacks: field errors, an
 * "already exists" dialog, toasts, the loading state and handleSuccessLogin. The location is
 * picked in SearchLocationActivity under request code 114. Its result is read from Persistent, not
 * from the returned Intent.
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.onesignal.OneSignal
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.base.BaseActivity
import com.brarizo.sejasa.customerapp.common.customviews.GenericDialog
import com.brarizo.sejasa.customerapp.data.datastore.Persistent
import com.brarizo.sejasa.customerapp.data.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.modules.auth.newauth.contract.NewInputUserDataContract
import com.brarizo.sejasa.customerapp.modules.auth.newauth.presenter.NewInputUserDataPresenter
import com.brarizo.sejasa.customerapp.modules.main.MainActivity

class NewInputUserDataActivity : BaseActivity(), NewInputUserDataContract.ViewAction {
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    var loadingDialog: AlertDialog? = null
    var presenter: NewInputUserDataPresenter? = null
    /**
     * True only when a non-null email arrived in the launch intent. It decides between "email" and
     * "phonenumber" when the user did not come from Facebook or Google.
     */
    var isEmail: Boolean = true
    companion object {

        /**
         * A null email is still put as an extra, so the "email" key exists and initView treats the
         * user as not signing up by email.
         */
        fun start(context: Context, email : String?) {
            val intent = Intent(context, NewInputUserDataActivity::class.java)
            intent.putExtra("email", email)
            context.startActivity(intent)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_input_user_info)
        val toolbar = findViewById<Toolbar>(R.id.toolbar_new_user_info)
        initActionBarWhite(toolbar, getString(R.string.auth_input_profile_data))
        firebaseAnalytics = Firebase.analytics
        presenter = NewInputUserDataPresenter(this)
        presenter?.attachView(this)
        presenter?.setInitView()
    }

    override fun initView() {
        val persistent = Persistent

        persistent.clearLocationProfile()

        // The !! throws if the activity is launched with no extras at all; start() always adds at
        // least the "email" key.
        if(intent.extras!!.containsKey("email")){
            val email = intent.getStringExtra("email")
            if(email != null){
                findViewById<EditText>(R.id.edt_email).setText("" + email)
                // An email passed in is locked so the user cannot change it. Without one, the
                // field stays editable and must be typed in.
                findViewById<EditText>(R.id.edt_email).isEnabled = false
                isEmail = true
            }else{
                findViewById<EditText>(R.id.edt_email).isEnabled = true
                isEmail = false
            }
        }else{
            findViewById<EditText>(R.id.edt_email).isEnabled = true
            isEmail = false
        }

        findViewById<Button>(R.id.btn_add_address).setOnClickListener {
            // The detailed address section stays hidden until the user asks to add an address.
            findViewById<LinearLayout>(R.id.layout_add_address).visibility = View.GONE
            findViewById<LinearLayout>(R.id.detail_address).visibility = View.VISIBLE
        }
        findViewById<Button>(R.id.btn_save).setOnClickListener {
            presenter?.let {
                val fullName = findViewById<EditText>(R.id.edt_full_name).text.toString()
                val email = findViewById<EditText>(R.id.edt_email).text.toString()
                val address = findViewById<EditText>(R.id.edt_address).text.toString()
                it.attemptCompleteSignUp(fullName, email, address)
            }

        }

        // Tapping the location field opens the search screen. The chosen name is filled in later
        // by onActivityResult.
        findViewById<EditText>(R.id.edt_location).setOnClickListener {
            navigateToSearchLoc()
        }
    }

    override fun navigateToSearchLoc() {
        // 114 must match the requestCode checked in onActivityResult, or the picked location is
        // never shown.
        SearchLocationActivity.start(this@NewInputUserDataActivity, 114)
    }

    override fun handleSuccessLogin(newAuthResp : NewAuthResp?, method: String) {

        // The sign-up channel is chosen by precedence. Facebook wins over Google, Google wins over
        // email, and phone number is the fallback. For example, a Google user with a prefilled
        // email is logged as "google".
        if (Persistent.isFromFB) {
            presenter?.setSignUpVia(firebaseAnalytics, "facebook")

        } else if(Persistent.isFromGoogle){
            presenter?.setSignUpVia(firebaseAnalytics, "google")
        }else if(isEmail){
            presenter?.setSignUpVia(firebaseAnalytics, "email")
        } else{
            presenter?.setSignUpVia(firebaseAnalytics, "phonenumber")
        }

        OneSignal.setSubscription(true)
        OneSignal.sendTag("set_from", "customer_app")
        // ANDROID_ID is the per-device identifier from system settings.
        OneSignal.sendTag("device_id", Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
        OneSignal.sendTag("user_id", Persistent.installationId)

        showLoading(false)

        // With a null response nothing is persisted, but the navigation below still runs.
        if(newAuthResp != null){
            Persistent.setLoggedIn(true)
            Persistent.setAccessToken(newAuthResp.token)
            newAuthResp.user?.let { Persistent.setUserData(it) }
        }

        // callingActivity is null when the screen was opened with startActivity, as start() does.
        // In that case the app moves on to MainActivity; a caller that used startActivityForResult
        // just gets this screen closed.
        if (callingActivity == null) {
            MainActivity.start(this@NewInputUserDataActivity, true)
        } else {
            finish()
        }
    }

    /**
     * The dialog is built once and reused. hide() keeps it for the next show, and onDestroy
     * dismisses it.
     */
    override fun showLoading(isShow: Boolean) {
        if(isShow){
            if (loadingDialog == null) {
                loadingDialog = GenericDialog.createLoadingDialog(this@NewInputUserDataActivity, getString(R.string.loading))
            }
            loadingDialog?.show()
        }else{
            loadingDialog?.hide()
        }
    }

    /**
     * type chooses which error label to update, and any other type is ignored. A null message
     * hides the label as INVISIBLE, so its space stays and the form does not jump.
     */
    override fun showInvalidForm(message: String?, type: String) {
        when (type){
            "name" -> {
                if (message != null) {
                    findViewById<TextView>(R.id.txt_field_name_error).text = message
                    findViewById<TextView>(R.id.txt_field_name_error).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.txt_field_name_error).visibility = View.INVISIBLE
                }
            }
            "email" -> {
                if (message != null) {
                    findViewById<TextView>(R.id.txt_field_email_error).text = message
                    findViewById<TextView>(R.id.txt_field_email_error).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.txt_field_email_error).visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun showToast(message: String?) {
        Toast.makeText(this@NewInputUserDataActivity, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Modal one-button notice. The cancel button is hidden and back cannot dismiss it, so only OK
     * or the close icon closes it. An empty message leaves the layout's default text in place.
     */
    override fun showDialogExist(message: String?) {
        val dialog = Dialog(this@NewInputUserDataActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.register_check_dialog)
        dialog.setCancelable(false)
        val btn_ok = dialog.findViewById<View>(R.id.button) as Button;
        val btn_cancel = dialog.findViewById<View>(R.id.btn_cancel) as TextView;
        val content = dialog.findViewById<View>(R.id.txt_content) as TextView;
        val close_btn = dialog.findViewById<View>(R.id.btn_close) as ImageView;
        btn_cancel.setVisibility(View.GONE)
        btn_ok.setText("OK");
        if (!message.isNullOrEmpty())
            content.setText(message)
        btn_ok!!.setOnClickListener(View.OnClickListener { dialog.dismiss() })
        close_btn.setOnClickListener(View.OnClickListener { dialog.dismiss() })
        // A transparent window background means only the layout's own background is drawn.
        dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode and data are not checked. Any return under 114 fills the field from
        // Persistent.locationUpdate, and a null value leaves the field unchanged.
        if(requestCode == 114){
            val locationUpdate = Persistent.locationUpdate
            if(locationUpdate != null) {
                findViewById<EditText>(R.id.edt_location).setText("${locationUpdate.name}")
            }
        }
    }

    /**
     * The dialog is dismissed before super.onDestroy so its window does not outlive the activity.
     * The view is detached last, after the presenter has released its resources.
     */
    override fun onDestroy() {
        presenter?.doCleanupResource()
        loadingDialog?.dismiss()
        loadingDialog = null
        presenter?.detachView()
        super.onDestroy()

    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the location search logs the screen again.
        presenter?.setTrackingView(firebaseAnalytics, "screen_complete_data", javaClass.simpleName)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            // The toolbar Up arrow simply closes this screen.
            android.R.id.home -> {
                this.finish()
                true
            }
            else ->
                false
        }
    }
}
