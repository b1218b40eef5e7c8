/*
 * Screen where the user enters a one-time SMS code for a phone number. The presenter runs the
 * check and resend calls and answers through the view-action overrides below. initView reads the
 * launch extras, starts the SMS Retriever, registers a receiver on the application context and
 * starts the resend countdown. A received SMS fills the OTP view, and a complete code is sent for
 * checking. A successful check lands in handleSuccessLogin, which stores the session and picks a
 * MainActivity route from the extras; onDestroy releases the timer, the receiver, the dialog and
 * the presenter.
 */
package com.brarizo.sejasa.customerapp.modules.auth

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.telephony.PhoneNumberUtils
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.onesignal.OneSignal
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseActivity
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.databinding.ActivityAuthVerifyCodeBinding
import com.brarizo.sejasa.customerapp.modules.auth.contract.VerifyCodeContract
import com.brarizo.sejasa.customerapp.modules.auth.presenter.VerifyCodePresenter
import com.brarizo.sejasa.customerapp.modules.customviews.GenericDialog
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.otp.OTPListener
import com.brarizo.sejasa.customerapp.modules.otp.SmsOtpBroadcastReceiver

import java.util.Locale

class VerifyCodeActivity : BaseActivity<ActivityAuthVerifyCodeBinding>(ActivityAuthVerifyCodeBinding::inflate), VerifyCodeContract.ViewAction, SmsOtpBroadcastReceiver.OTPListener {

    private var otpReceiver: SmsOtpBroadcastReceiver.OTPListener = this
    private val smsBroadcast = SmsOtpBroadcastReceiver()
    /**
     * Set after registration and cleared on unregister, so unregisterSmsReceiver can run from both
     * onOTPReceived and onDestroy without unregistering the same receiver twice.
     */
    private var smsReceiverRegistered = false

    var presenter: VerifyCodePresenter? = null
    var loadingDialog: AlertDialog? = null

    /**
     * phone holds the number formatted for display only, while phoneParam keeps the raw extra that
     * goes to every presenter call.
     */
    var phone: String? = null
    var phoneParam: String? = null
    /**
     * Parsed from the "seconds" extra; it stays 0 when that extra is missing, so the countdown
     * then starts with no time left.
     */
    var seconds: Long = 0
    var otpString: String? = null
    private var fromScreen: String? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    // Timer Variable
    private var mCountDownTimer: CountDownTimer? = null
    private var mTimerRunning: Boolean = false
    /**
     * Rewritten on each timer tick and read by updateCountDownText, which has no parameters.
     */
    private var mTimeLeftInMillis: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout has no toolbar of its own; the title and up button go on the theme's action bar, if any.
        supportActionBar?.apply {
            title = getString(R.string.auth_verify_code)
            setDisplayHomeAsUpEnabled(true)
        }

        firebaseAnalytics = Firebase.analytics

        // The view is attached before setInitView so the presenter has something to report to;
        // onCreate never calls initView directly.
        presenter = VerifyCodePresenter(this)
        presenter?.attachView(this)
        presenter?.setInitView()
    }

    override fun initView() {
        // The `!!` needs launch extras, which each start overload below supplies because putExtra
        // always creates the bundle.
        if (intent.extras!!.containsKey("from_screen")) {
            fromScreen = intent.getStringExtra("from_screen")
        }
        // Only a non-null seconds extra swaps the resend button for the timer text, for example
        // "90" becoming 90L; otherwise the layout's own visibility stays.
        if (intent.extras!!.containsKey("seconds") && intent?.getStringExtra("seconds") != null) {
            seconds = intent?.getStringExtra("seconds")!!.toLong()
            binding.txtTimer.visibility = View.VISIBLE
            binding.btnResendOtp.visibility = View.GONE
        }

        startSMSListener()
        smsBroadcast.injectOTPListener(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        // SEND_PERMISSION limits which senders can deliver this broadcast. The receiver is
        // registered on applicationContext, so unregisterSmsReceiver must use that same context.
        ContextCompat.registerReceiver(applicationContext, smsBroadcast, intentFilter, SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED)
        smsReceiverRegistered = true

        // Must follow the seconds parsing above, because startTimer reads that field.
        startTimer()
        if (intent.extras!!.containsKey("phone")) {
            phoneParam = intent.getStringExtra("phone")
            phone = intent.getStringExtra("phone")
            // Formatted with the "ID" region for the label only; phoneParam above keeps the value
            // the server sees.
            phone = PhoneNumberUtils.formatNumber(intent.getStringExtra("phone"), "ID")

            binding.txtSms.text = "SMS ke - " + phone
        }

        if (intent.extras!!.containsKey("seconds")) {
            intent.getStringExtra("seconds")
        }

        binding.otpView.requestFocus()

        binding.otpView.setOtpListener(object : OTPListener {
            override fun onInteractionListener() {

            }

            override fun onOTPComplete(otp: String) {
                otpString = otp
                binding.btnProcessOtp.isEnabled = true

                // The check starts as soon as every digit is in, without waiting for the process
                // button, which stays as a way to resubmit the same code.
                presenter?.attemptCheckOtp(otpString, phoneParam)
            }

            override fun onOTPNotComplete() {
                binding.btnClear.visibility = View.GONE
                binding.btnProcessOtp.isEnabled = false
            }
        })

        binding.btnClear.setOnClickListener {
            binding.otpView.resetState()
            binding.otpView.setOTP("")

            // showInvalidForm(null) hides the error text but makes the clear button visible, which
            // is why the next line hides it again.
            showInvalidForm(null)
            binding.btnClear.visibility = View.GONE
            binding.btnProcessOtp.isEnabled = false
        }

        binding.btnProcessOtp.setOnClickListener {
            presenter?.attemptCheckOtp(otpString, phoneParam)
        }

        binding.btnResendOtp.setOnClickListener {
            presenter?.attemptResendOtp(phoneParam)
            presenter?.setClickResend(firebaseAnalytics)
        }

    }

    override fun startSMSListener() {
        val client : SmsRetrieverClient = SmsRetriever.getClient(this)
        val task: Task<Void> = client.startSmsRetriever()
        task.addOnSuccessListener {
        }
        task.addOnFailureListener {
        }
    }

    override fun startTimer() {
        // Converts the wait to milliseconds, for example 60 seconds becomes 60000 ms, with a tick
        // every 1000 ms.
        mTimeLeftInMillis = seconds * 1000

        mCountDownTimer = object : CountDownTimer(mTimeLeftInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mTimeLeftInMillis = millisUntilFinished
                updateCountDownText()
            }

            override fun onFinish() {
                // When the wait runs out, the timer text is swapped back for the resend button.
                mTimerRunning = false
                binding.txtTimer.visibility = View.GONE
                binding.btnResendOtp.visibility = View.VISIBLE
            }
        }.start()

        mTimerRunning = true
    }

    override fun updateCountDownText() {
        // Worked example: 3725000 ms is 3725 s, giving hours 1, minutes 125/60 = 2 and seconds 5,
        // shown as "1:02:05". 90000 ms shows "01:30" and 45000 ms shows "45".
        val hours = (mTimeLeftInMillis / 1000).toInt() / 3600
        val minutes = ((mTimeLeftInMillis / 1000) % 3600).toInt() / 60
        // This local shadows the seconds field, which stays unchanged.
        val seconds = (mTimeLeftInMillis / 1000).toInt() % 60

        var timeLeftFormatted = ""
        if (hours != 0) {
            timeLeftFormatted = String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            if (minutes != 0) {
                timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
            } else {
                timeLeftFormatted = String.format(Locale.getDefault(), "%02d", seconds)
            }
        }
        val message = "Mohon tunggu <b>${timeLeftFormatted}</b> detik untuk mengirim ulang"
        // Parsed as HTML so the <b> tags render the time in bold.
        binding.txtTimer.text = Html.fromHtml(message)

    }


    override fun navigateToInputData(email: String?) {
        // url_webview is set only by the six-argument start overload, so it is null after any
        // other launch.
        InputUserDataActivity.start(this, email, fromScreen, intent.getStringExtra("url_webview"))
    }

    @SuppressLint("HardwareIds")
    override fun handleSuccessLogin(newAuthResp: NewAuthResp?, method: String) {
        // Every sign-in screen passes its own fromScreen; only "edit_profile" (a number changed in
        // EditProfileActivity) refreshes the token alone and opens MainActivity with mode 4.
        if (fromScreen != "edit_profile") {
            // Only fresh sign-ins reach this branch, which logs analytics, registers push tags and
            // stores the full session.
            presenter?.setLoginEvent(firebaseAnalytics,method)
            OneSignal.disablePush(false)
            OneSignal.sendTag("set_from", "customer_app")
            OneSignal.sendTag("device_id", Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
            OneSignal.sendTag("user_id", Persistent.getInstallationId())


            showLoading(false)
            // With a null response, none of the logged-in flag, the token or the user data is
            // written, but navigation below still runs.
            if (newAuthResp != null) {
                Persistent.setLoggedIn(true)
                Persistent.setAccessToken(newAuthResp.token)
                newAuthResp.user?.let {
                    Persistent.setUserData(it)
                }
            }
            // No start overload in this class writes deeplink or partner extras. finishAffinity
            // clears the task before MainActivity opens the base URL from Util joined with
            // deeplink_url, in mode 1.
            if (intent.getBooleanExtra("deeplink", false)) {
                finishAffinity()
                MainActivity.start(this, true, Util.checkReleaseWebView() + intent.getStringExtra("deeplink_url"), 1)
            } else {
                // A true partner_signed opens partner_url in mode 2 and false opens it in mode 0.
                // Both branches need partner_url because of the `!!`, and the else-if test is just
                // the negation of the first test.
                if (intent.hasExtra("partner_signed")) {
                    if (intent.getBooleanExtra("partner_signed", false)) {
                        finishAffinity()
                        val url = intent.getStringExtra("partner_url")!!
                        MainActivity.start(this, true, url, 2)
                    } else if (!intent.getBooleanExtra("partner_signed", false)) {
                        finishAffinity()
                        val url = intent.getStringExtra("partner_url")!!
                        MainActivity.start(this, true, url, 0)
                    }
                } else {
                    // Launched for a result, this screen just finishes back to its caller;
                    // otherwise MainActivity starts and this activity stays in the stack.
                    if (callingActivity == null) {
                        MainActivity.start(this, true)
                    } else {
                        finish()
                    }
                }
            }
        } else {
            // A number change only swaps in a non-empty token and leaves the stored user data and
            // logged-in flag as they were.
            if (newAuthResp != null) {
                if(!newAuthResp.token.isNullOrEmpty()) {
                    Persistent.setAccessToken(newAuthResp.token)
                }
            }
            MainActivity.start(this, true, "", 4)

        }
    }

    /**
     * Only records analytics; the outcome itself is handled elsewhere.
     */
    override fun handleFirebaseOtp(isSuccess: Boolean) {
        if (isSuccess) {
            presenter?.setOtpSuccess(firebaseAnalytics)
        } else {
            presenter?.setOtpFailed(firebaseAnalytics)
        }
    }

    override fun trackLoginViaPhone() {
        presenter?.setLoginViaPhone(firebaseAnalytics)
    }

    /**
     * The dialog is built once and then reused: hiding keeps it, and only onDestroy dismisses it.
     */
    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = GenericDialog.createLoadingDialog(this, getString(R.string.loading))
            }

            loadingDialog?.show()
        } else {
            loadingDialog?.hide()
        }
    }

    /**
     * Only a non-empty message highlights the OTP view. An empty string shows an empty error line,
     * and null makes the line INVISIBLE so it keeps its layout space.
     */
    override fun showInvalidForm(message: String?) {
        if (!message.isNullOrEmpty()) {
            binding.otpView.showError()
        }
        binding.btnClear.visibility = View.VISIBLE
        if (message != null) {
            binding.txtFieldOtpError.text = message
            binding.txtFieldOtpError.visibility = View.VISIBLE
        } else {
            binding.txtFieldOtpError.visibility = View.INVISIBLE
        }
    }

    /**
     * The screen restarts itself with the new wait, keeping phoneParam and fromScreen. The
     * four-argument overload carries no url_webview, so that extra is lost on resend.
     */
    override fun navigateToVerifyCode(seconds: String?) {
        finish()
        VerifyCodeActivity.start(this, phoneParam, seconds, fromScreen)
    }

    override fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The timer is cancelled first so no tick touches the binding after destruction. The dialog is
     * dismissed before the view is detached.
     */
    override fun onDestroy() {
        mCountDownTimer?.cancel()
        mCountDownTimer = null
        unregisterSmsReceiver()
        presenter?.doCleanupResource()

        loadingDialog?.dismiss()
        loadingDialog = null

        presenter?.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen logs the view again.
        presenter?.setTrackingView(firebaseAnalytics, "screen_verify_otp", this.javaClass.simpleName)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Only the up button is handled, and it closes the screen; other items return false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return false
    }

    /**
     * The receiver is dropped on the first message, so later SMS are ignored. For example,
     * "482913.rest of text" fills the view with "482913".
     */
    override fun onOTPReceived(otp: String?) {
        if (smsBroadcast != null) {
            unregisterSmsReceiver()
        }
        if (!otp.isNullOrEmpty()) {
            // The code is the part of the message before the first dot
            val index = otp.indexOf(".")
            val newString = otp.substring(0, index)
            binding.otpView.setOTP(newString)
        }
    }

    override fun onOTPTimeOut() {

    }

    /**
     * Safe to call more than once, because the flag turns each call after the first into a no-op.
     */
    private fun unregisterSmsReceiver() {
        if (smsReceiverRegistered) {
            applicationContext.unregisterReceiver(smsBroadcast)
            smsReceiverRegistered = false
        }
    }

    companion object {

        /**
         * The three overloads differ only in which extras they write. otp_method, written only by
         * the last one, is never read in this class.
         */
        fun start(context: Context, phone: String?, seconds: String?) {
            val intent = Intent(context, VerifyCodeActivity::class.java)
            intent.putExtra("phone", phone)
            intent.putExtra("seconds", seconds)
            context.startActivity(intent)
        }

        fun start(context: Context, phone: String?, seconds: String?, fromScreen: String?) {
            val intent = Intent(context, VerifyCodeActivity::class.java)
            intent.putExtra("phone", phone)
            intent.putExtra("seconds", seconds)
            intent.putExtra("from_screen", fromScreen)
            context.startActivity(intent)
        }

        fun start(context: Context, phone: String?, seconds: String?, fromScreen: String?, url: String, otpMethod: String?) {
            val intent = Intent(context, VerifyCodeActivity::class.java)
            intent.putExtra("phone", phone)
            intent.putExtra("seconds", seconds)
            intent.putExtra("from_screen", fromScreen)
            intent.putExtra("url_webview", url)
            intent.putExtra("otp_method", otpMethod)
            context.startActivity(intent)
        }

    }
}
