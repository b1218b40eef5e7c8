/*
 * Phone-number entry screen that starts OTP sign-up through a presenter. onCreate sets up the
 * toolbar and analytics, creates the presenter, attaches this activity as its view and asks it to
 * set up the view. The presenter reports back through this activity's contract methods: loading,
 * form errors, toasts, the existing-number dialog and navigation to the code or login screen. The
 * first tap on the phone field opens the Google phone-number hint picker. Its result comes back in
 * onActivityResult under request code 115. onDestroy cleans up the presenter, then dismisses the
 * loading dialog, then detaches the view.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth

import android.app.Activity
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.base.BaseActivity
import com.brarizo.sejasa.customerapp.common.customviews.GenericDialog
import com.brarizo.sejasa.customerapp.modules.auth.newauth.contract.VerifyNumberContract
import com.brarizo.sejasa.customerapp.modules.auth.newauth.presenter.VerifyNumberPresenter
import kotlinx.android.synthetic.main.activity_new_auth_verify_number.*

class VerifyNumberActivity : BaseActivity(), VerifyNumberContract.ViewAction {
  private lateinit var firebaseAnalytics: FirebaseAnalytics
  var presenter: VerifyNumberPresenter? = null
  var loadingDialog: AlertDialog? = null
  private var fromScreen: String? = null
  // Gates the hint picker on taps of the phone field. initView sets it to true, and any result for
  // request 115 sets it to false, so the picker opens at most once after each initView.
  private var isShowNumber: Boolean = false

  companion object {
    /**
     * The extra is always put under "from_screen", even when fromScreen is null, so initView's
     * containsKey check passes and the field simply stays null.
     */
    fun start(context: Context, fromScreen: String?) {
      val intent = Intent(context, VerifyNumberActivity::class.java)
      intent.putExtra("from_screen", fromScreen)
      context.startActivity(intent)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_new_auth_verify_number)
    val toolbar = findViewById<Toolbar>(R.id.toolbar_new_verify_number)!!

    initActionBarWhite(toolbar,
                       getString(R.string.auth_verify_number))
    firebaseAnalytics = Firebase.analytics

    presenter = VerifyNumberPresenter(this)
    presenter?.attachView(this)
    presenter?.setInitView()
  }

  override fun initView() {
    // The force-unwrap relies on the launching intent carrying extras, which start always
    // provides.
    val extras = intent.extras!!

    if (extras.containsKey("from_screen")) {
      this.fromScreen = intent.getStringExtra("from_screen")
    }

    this.isShowNumber = true

    findViewById<Button>(R.id.btn_send).setOnClickListener {
      presenter?.attemptSendOtp(edt_phone.text.toString())
    }

   findViewById<EditText>(R.id.edt_phone)
        .setOnClickListener {
          if(isShowNumber) {
            requestHint()
          }
        }
  }

  override fun showLoading(isShow: Boolean) {
    if (isShow) {
      // The dialog is built once and reused. hide keeps it for the next show, and only onDestroy
      // dismisses it and drops the reference.
      if (loadingDialog == null) {
        loadingDialog = GenericDialog.createLoadingDialog(this,
                                                          getString(R.string.loading))
      }
      loadingDialog?.show()
    } else
      loadingDialog?.hide()
  }

  override fun requestHint() {
    val hintRequest = HintRequest.Builder()
        .setPhoneNumberIdentifierSupported(true)
        .build()

    val apiClient = Credentials.getClient(this)

    // With phone-number identifiers enabled, the picker offers phone numbers. The chosen
    // Credential's id is read as that number in onActivityResult.
    val intent: PendingIntent = apiClient.getHintPickerIntent(hintRequest)

    // 115 is the request code that onActivityResult matches to recognise the picker result.
    startIntentSenderForResult(intent.intentSender, 115, null, 0, 0, 0)
  }

  override fun navigateToOtp(seconds: String) {
    VerifyCodeActivity.start(this,
                             edt_phone.text.toString(),
                             seconds,
                             fromScreen)
  }

  override fun navigateToLogin() {
    // finish only schedules this screen to close, so it can still serve as the context for
    // starting the login check screen with "register".
    this.finish()
    NewLoginCheckActivity.start(this,
                                "register")
  }

  override fun showInvalidForm(message: String?) {
    if (message != null) {
      txt_field_password_error.text = message
      txt_field_password_error.visibility = View.VISIBLE
    } else {
      txt_field_password_error.visibility = View.INVISIBLE
    }
  }

  override fun showDialogExist(message: String?) {
    // The dialog only appears when the screen was opened without a from_screen value. Otherwise
    // the call does nothing.
    if (this.fromScreen.isNullOrEmpty()) {
      val dialog = Dialog(this)
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
      dialog.setContentView(R.layout.register_check_dialog)
      dialog.setCancelable(false)

      val dialogButton = dialog.findViewById(R.id.btn_yes) as Button
      val btnCancel = dialog.findViewById(R.id.btn_cancel) as TextView
      val txtContent = dialog.findViewById(R.id.txt_content) as TextView
      val btnClose = dialog.findViewById(R.id.btn_close) as ImageView

      // The text is formatted with the number currently in the phone field, not with the message
      // argument.
      txtContent.text = getString(R.string.auth_msg_exist_number, this.edt_phone.text.toString())

      // Yes closes the dialog, then hands off to navigateToLogin, which closes this screen.
      dialogButton.setOnClickListener {
        dialog.dismiss()
        this.navigateToLogin()
      }

      btnCancel.setOnClickListener {
        dialog.dismiss()
      }

      btnClose.setOnClickListener {
        dialog.dismiss()
      }

      dialog.window!!.setBackgroundDrawable(
          ColorDrawable(Color.TRANSPARENT))
      dialog.show()
    }
  }

  override fun showToast(message: String?) {
    Toast.makeText(this,
                   message,
                   Toast.LENGTH_SHORT)
        .show()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == 115) {
      if (resultCode == Activity.RESULT_OK) {
        // replace swaps every "+62" in the id, so a pick of "+6281234" becomes "081234".
        val credential: Credential = data!!.getParcelableExtra(Credential.EXTRA_KEY)
        this.isShowNumber = false
        // Show the picked number with the local "0" prefix instead of "+62"
        this.edt_phone.setText(credential.id.replace("+62", "0"))
      } else {
        // A cancelled or failed pick also turns off further prompts, so later taps just edit the
        // field.
        this.isShowNumber = false
      }
    }
  }

  override fun onOptionsItemSelected(item: MenuItem?): Boolean {
    when (item?.itemId) {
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

  override fun onResume() {
    super.onResume()
    presenter?.let {
      val fromClass = javaClass.simpleName
      // Runs on every resume, including the first one after onCreate. It logs
      // "screen_verify_number" with this class's simple name as the source.
      presenter?.setTrackingView(firebaseAnalytics,
                                 "screen_verify_number",
                                 fromClass)
    }

  }

  override fun onDestroy() {
    // Order matters here: the presenter cleans up first, then the dialog window is dismissed while
    // the activity still exists, and only then is the view detached.
    presenter?.doCleanupResource()
    loadingDialog?.dismiss()
    loadingDialog = null
    presenter?.detachView()
    super.onDestroy()
  }

}
