/*
 * Screen for changing the account password, with three password fields and a save button. Each
 * field has a tap-to-reveal icon, and the save button is enabled only once all three fields hold
 * text. Three boolean flags, shared by the text watchers, record which fields are non-empty. Save
 * hands the raw field texts to ChangePasswordPresenter, which is created in onCreate and released
 * in onDestroy. The presenter reports back through the field-error, toast and loading methods
 * here, which only update views.
 */
package com.brarizo.sejasa.customerapp.modules.main.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseActivity
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.databinding.ActivityChangePasswordBinding
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.customviews.GenericDialog
import com.brarizo.sejasa.customerapp.modules.main.profile.presenter.ChangePasswordPresenter

class ChangePasswordActivity : BaseActivity<ActivityChangePasswordBinding>(ActivityChangePasswordBinding::inflate) {

    /**
     * Set in onCreate and cleared in onDestroy; once null, the save listener's safe call does
     * nothing.
     */
    private var presenter: ChangePasswordPresenter? = null
    /**
     * Built lazily on the first showLoading(true) and then reused; onDestroy dismisses it and
     * drops the reference.
     */
    private var loadingDialog: AlertDialog? = null

    /**
     * Each of these three flags is true while its field is non-empty, and the save button is
     * enabled only when all three are true.
     */
    private var oldPassVal: Boolean = false

    private var newPassVal: Boolean = false

    private var confNewPassVal: Boolean = false

    companion object {
        /**
         * Launches this screen from the given Context without passing any extras.
         */
        fun start(context: Context) {
            Intent(context, ChangePasswordActivity::class.java).apply {
                context.startActivity(this)
            }
        }
    }

    /**
     * Shows or hides one shared dialog; hide, unlike dismiss, keeps it alive so the next show
     * reuses the same instance.
     */
    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = GenericDialog.createLoadingDialog(this, getString(R.string.please_wait_indo))
            }

            loadingDialog?.show()
        } else {
            loadingDialog?.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created before any listener is attached, so a save click finds it
        // non-null until onDestroy.
        presenter = ChangePasswordPresenter(this)

        Util.checkActiveAccount(this)

        // Toggles masking of the old password when a touch is released over the field's right-hand
        // compound drawable.
        binding.edtOldPassword.setOnTouchListener(object : View.OnTouchListener {
            var response = false
            // Index 2 of compoundDrawables is the right drawable, in the left, top, right, bottom
            // order that Android uses.
            val DRAWABLE_RIGHT = 2

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // The hit area is the drawable's width measured in from the field's right edge:
                // with a 600px field and a 48px icon, a release at x >= 552 toggles.
                if (event?.action == MotionEvent.ACTION_UP) if (event.x >= binding.edtOldPassword.width - binding.edtOldPassword.compoundDrawables[DRAWABLE_RIGHT].bounds.width()) {
                    // A non-null transformation means the text is masked, so clearing it shows
                    // plain text and swaps in the visibility-off icon; the else branch installs a
                    // new PasswordTransformationMethod and masks the text again.
                    if (binding.edtOldPassword.transformationMethod != null) {
                        binding.edtOldPassword.transformationMethod = null
                        binding.edtOldPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.design_ic_visibility_off, 0)

                    } else {
                        binding.edtOldPassword.transformationMethod = PasswordTransformationMethod()
                        binding.edtOldPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.design_ic_visibility, 0)
                    }

                    response = true
                }

                // The event still goes to the view's own onTouchEvent, so focus, cursor placement
                // and the keyboard keep working. When v is null, the touch is reported as
                // consumed.
                return v?.onTouchEvent(event) ?: true
            }
        })

        // Same reveal toggle as above, applied to the new password field.
        binding.edtNewPassword.setOnTouchListener(object : View.OnTouchListener {
            var response = false
            val DRAWABLE_RIGHT = 2

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_UP) if (event.x >= binding.edtNewPassword.width - binding.edtNewPassword.compoundDrawables[DRAWABLE_RIGHT].bounds.width()) {
                    if (binding.edtNewPassword.transformationMethod != null) {
                        binding.edtNewPassword.transformationMethod = null
                        binding.edtNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.design_ic_visibility_off, 0)

                    } else {
                        binding.edtNewPassword.transformationMethod = PasswordTransformationMethod()
                        binding.edtNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.design_ic_visibility, 0)
                    }

                    response = true
                }

                return v?.onTouchEvent(event) ?: true
            }
        })

        // Same reveal toggle again, applied to the confirmation field.
        binding.edtTypeNewPassword.setOnTouchListener(object : View.OnTouchListener {
            var response = false
            val DRAWABLE_RIGHT = 2

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_UP) if (event.x >= binding.edtTypeNewPassword.width - binding.edtTypeNewPassword.compoundDrawables[DRAWABLE_RIGHT].bounds.width()) {
                    if (binding.edtTypeNewPassword.transformationMethod != null) {
                        binding.edtTypeNewPassword.transformationMethod = null
                        binding.edtTypeNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.design_ic_visibility_off, 0)

                    } else {
                        binding.edtTypeNewPassword.transformationMethod = PasswordTransformationMethod()
                        binding.edtTypeNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.design_ic_visibility, 0)
                    }

                    response = true
                }

                return v?.onTouchEvent(event) ?: true
            }
        })

        binding.edtOldPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Emptying any field disables save at once, while filling a field enables save
                // only if the other two flags are already set. For example, with old and new
                // filled, typing into confirm enables save, and clearing confirm disables it
                // again.
                if (s.toString().length == 0) {
                    binding.btnSave.isEnabled = false
                    oldPassVal = false
                } else {
                    oldPassVal = true
                    if (oldPassVal && newPassVal && confNewPassVal) {
                        binding.btnSave.isEnabled = true
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        binding.edtNewPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().length == 0) {
                    binding.btnSave.isEnabled = false
                    newPassVal = false
                } else {
                    newPassVal = true
                    if (oldPassVal && newPassVal && confNewPassVal) {
                        binding.btnSave.isEnabled = true
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        binding.edtTypeNewPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().length == 0) {
                    binding.btnSave.isEnabled = false
                    confNewPassVal = false
                } else {
                    confNewPassVal = true
                    if (oldPassVal && newPassVal && confNewPassVal) {
                        binding.btnSave.isEnabled = true
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        binding.btnSave.setOnClickListener {
            // The arguments are passed as new, confirmation, old, which is not the old, new,
            // confirm order of the fields above; keep this order matched to changePasswordVal's
            // parameters.
            presenter?.changePasswordVal(binding.edtNewPassword.text.toString(), binding.edtTypeNewPassword.text.toString(), binding.edtOldPassword.text.toString())
        }
    }

    /**
     * A null message hides the label with INVISIBLE rather than GONE, so the label's space stays
     * reserved in the layout.
     */
    fun showErrorOldPassword(message: String?) {
        message?.let {
            binding.txtOldPasswordError.setText(it)
            binding.txtOldPasswordError.visibility = View.VISIBLE
        } ?: run {
            binding.txtOldPasswordError.visibility = View.INVISIBLE
        }
    }

    fun showErrorNewPassword(message: String?) {
        message?.let {
            binding.txtNewPasswordError.setText(it)
            binding.txtNewPasswordError.visibility = View.VISIBLE
        } ?: run {
            binding.txtNewPasswordError.visibility = View.INVISIBLE
        }
    }

    fun showErrorConfNewPassword(message: String?) {
        message?.let {
            binding.txtConfNewPasswordError.setText(it)
            binding.txtConfNewPasswordError.visibility = View.VISIBLE
        } ?: run {
            binding.txtConfNewPasswordError.visibility = View.INVISIBLE
        }
    }

    /**
     * Skipped while the activity is finishing, so a presenter callback arriving after finish shows
     * no toast.
     */
    fun showError(message: String) {
        if (!isFinishing) {
            FancyToast.makeText(this, message, 1, FancyToast.Type.FAILURE).show()
        }
    }

    fun showSuccess(message: String) {
        if (!isFinishing) {
            FancyToast.makeText(this, message, 1, FancyToast.Type.SUCCESS).show()
        }
    }

    /**
     * The toolbar home arrow closes the screen; any other item returns false without calling
     * super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return false
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun onDestroy() {
        // The presenter's resources are released before the reference is dropped. The dialog is
        // then dismissed so that no window stays attached to the destroyed activity.
        presenter?.doCleanupResources()
        presenter = null

        loadingDialog?.dismiss()
        loadingDialog = null

        super.onDestroy()
    }
}
