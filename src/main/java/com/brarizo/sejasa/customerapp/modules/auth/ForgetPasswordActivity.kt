/*
 * Lets a user ask for a password reset email by passing the typed address from the send button to
 * ForgetPasswordPresenter, which receives this activity. The public showLoading, showErrorEmail,
 * showError and showSuccess methods render progress and results. The presenter is built in
 * onCreate, then cleaned up and dropped in onDestroy, where the loading dialog is also dismissed.
 * The email field shows a clear icon only while it holds text. Sign-in and register shortcuts
 * appear only when the user is not logged in.
 */
package com.brarizo.sejasa.customerapp.modules.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseActivity
import com.brarizo.sejasa.customerapp.databinding.ActivityForgetPasswordBinding
import com.brarizo.sejasa.customerapp.modules.auth.presenter.ForgetPasswordPresenter
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.customviews.GenericDialog
import com.brarizo.sejasa.customerapp.modules.webview.RequestWebViewActivity

class ForgetPasswordActivity : BaseActivity<ActivityForgetPasswordBinding>(ActivityForgetPasswordBinding::inflate) {
    private var presenter: ForgetPasswordPresenter? = null

    /**
     * Created on the first showLoading(true) and reused after that. Hiding keeps the instance for
     * the next show, and only onDestroy dismisses and clears it.
     */
    private var loadingDialog: AlertDialog? = null

    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            if (null == loadingDialog) {
                loadingDialog = GenericDialog.createLoadingDialog(this, getString(R.string.please_wait_indo))
            }
            loadingDialog?.show()
        } else {
            if (null != loadingDialog) loadingDialog!!.hide()
        }
    }


    companion object {
        /**
         * context must be an Activity, because it is cast to apply the slide-in-from-right
         * transition.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ForgetPasswordActivity::class.java))
            (context as Activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = ForgetPasswordPresenter(this)

        binding.btnSend.setOnClickListener {
            presenter!!.sendEmail(binding.edtEmail.text.toString())
        }

        // Hidden at start because the field begins empty. The watcher below then shows the icon
        // exactly when the text is non-empty.
        binding.tlEmail.setEndIconVisible(false)
        binding.edtEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tlEmail.setEndIconVisible(!s.isNullOrEmpty())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Clearing the field also turns off the error state and restores the example hint in the
        // hint colour, undoing what showErrorEmail set.
        binding.tlEmail.setEndIconOnClickListener {
            binding.edtEmail.setText("")
            binding.tlEmail.setErrorEnabled(false)
            binding.tlEmail.setEndIconVisible(false)
            binding.txtEmailError.text = "Contoh: nama@email.com"
            binding.txtEmailError.setTextColor(ContextCompat.getColor(this, R.color.text_hint))
        }

        // These shortcuts are shown only when logged out. Sign-in leaves through onBackPressed,
        // which plays its reverse slide, and register tags its origin as "forgot".
        if (!isLoggedIn()) {
            binding.layoutSignin.visibility = View.VISIBLE
            binding.layoutSignup.visibility = View.VISIBLE

            binding.btnSignin.setOnClickListener {
                onBackPressed()
            }

            binding.btnRegister.setOnClickListener {
                RegisterEmailActivity.start(this, "", "forgot")
            }
        }

        binding.btnPrivacy.setOnClickListener {
            RequestWebViewActivity.start(this,
                    getString(R.string.privacy_url), 0)
        }
    }


    /**
     * A null message is ignored. The layout's own error is set to a single space in a zero-size
     * style, so the field keeps its error styling while the visible message appears in
     * txtEmailError in the primary colour.
     */
    fun showErrorEmail(message: String?) {
        if (message == null) return

        with(binding) {
            tlEmail.setErrorTextAppearance(R.style.MyZeroSizeTextAppearance)
            tlEmail.error = " "
            txtEmailError.setTextColor(ContextCompat.getColor(this@ForgetPasswordActivity, R.color.colorPrimary))
            txtEmailError.text = message
            txtEmailError.visibility = View.VISIBLE
        }
    }

    fun showError(message: String) {
        // Skipped while the activity is finishing, so a closing screen raises no toast.
        if (!isFinishing) FancyToast.makeText(this, message, 1, FancyToast.Type.FAILURE).show()
    }

    fun showSuccess(message: String) {
        if (!isFinishing) FancyToast.makeText(this, message, 1, FancyToast.Type.SUCCESS).show()
    }


    /**
     * The toolbar home arrow calls finish, which is not overridden here, so no reverse slide
     * plays. Other items return false and fall through to default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> false
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays the reverse of the slide-in pair used in start.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onDestroy() {
        // The presenter is cleaned up and nulled before super.onDestroy. The dialog is dismissed
        // here because showLoading(false) only hides it.
        presenter?.doCleanupResources()
        presenter = null

        if (null != loadingDialog) loadingDialog!!.dismiss()
        loadingDialog = null

        super.onDestroy()
    }
}
