/*
 * Presents a change-password screen with three password fields, a save button and per-field error
 * labels. onCreate wires each field to two listeners. A touch listener toggles the text between
 * masked and plain when the trailing icon is tapped. A text watcher updates one of three shared
 * non-empty flags and enables save once all three are set. Tapping save passes the new,
 * confirmation and old values, in that order, to the presenter that was built with this activity.
 * The show methods display loading, field errors and toasts, and onDestroy releases the presenter
 * and the dialog.
 */
package com.brarizo.sejasa.customerapp.modules.profile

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
import androidx.appcompat.widget.Toolbar

import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.base.BaseActivity
import com.brarizo.sejasa.customerapp.common.customviews.FancyToast
import com.brarizo.sejasa.customerapp.common.customviews.GenericDialog
import com.brarizo.sejasa.customerapp.modules.profile.presenter.ChangePasswordPresenter
import kotlinx.android.synthetic.main.activity_change_password.*

class ChangePasswordActivity : BaseActivity()  {

    // Created in onCreate and set to null in onDestroy; once it is gone, the ?. calls do nothing.
    private var presenter: ChangePasswordPresenter? = null

    // Built on the first showLoading(true) and reused after that; dismissed and dropped in
    // onDestroy.
    private var loadingDialog: AlertDialog? = null

    // Each flag records whether its field holds at least one character. All three text watchers
    // read them to decide when save may be enabled.
    private var oldPassVal: Boolean = false
    private var newPassVal: Boolean = false
    private var confNewPassVal: Boolean = false

    // One dialog is reused across calls, and hiding keeps it for the next show, so repeated
    // true/false calls never stack several dialogs.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        // The presenter receives this activity and is built before any listener below can call it.
        presenter = ChangePasswordPresenter(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar_category)
        // The !! throws if the layout has no view with this id.
        initActionBar(toolbar!!,getString(R.string.profile_change_password))

        // Tapping the trailing drawable toggles between hidden and visible password text
        edt_old_password.setOnTouchListener( object : View.OnTouchListener {
            // Index 2 of compoundDrawables is the right-hand drawable, since the array order is
            // left, top, right, bottom.
            val DRAWABLE_RIGHT = 2
            var response = false
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if(event?.action == MotionEvent.ACTION_UP) {
                    // event.x is relative to the field, so the hit zone is the rightmost strip as
                    // wide as the icon. For a 300px field with a 48px icon, a release at x >= 252
                    // toggles. The right drawable is read directly, so the field needs one set.
                    if(event.x >= edt_old_password.width - edt_old_password.compoundDrawables[DRAWABLE_RIGHT].bounds.width()) {
                        // A non-null transformation means the text is masked. Removing it reveals
                        // the text and shows the crossed-out eye; the else branch restores masking
                        // and the open eye.
                        if(edt_old_password.getTransformationMethod() != null){
                            edt_old_password.setTransformationMethod(null)
                            edt_old_password.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.design_ic_visibility_off,0)
                        }else{
                            edt_old_password.setTransformationMethod(PasswordTransformationMethod())
                            edt_old_password.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.design_ic_visibility,0)
                        }
                        response = true
                    }
                }
                // Forwarding every touch to the view keeps normal cursor placement and focus
                // handling, including on icon taps.
                return v?.onTouchEvent(event) ?: true
            }

        })

        // Same icon-tap toggle as the old-password field, applied to the new password.
        edt_new_password.setOnTouchListener( object : View.OnTouchListener {
            val DRAWABLE_RIGHT = 2
            var response = false
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if(event?.action == MotionEvent.ACTION_UP) {
                    if(event.x >= edt_new_password.width - edt_new_password.compoundDrawables[DRAWABLE_RIGHT].bounds.width()) {
                        if(edt_new_password.getTransformationMethod() != null){
                            edt_new_password.setTransformationMethod(null)
                            edt_new_password.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.design_ic_visibility_off,0)
                        }else{
                            edt_new_password.setTransformationMethod(PasswordTransformationMethod())
                            edt_new_password.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.design_ic_visibility,0)
                        }
                        response = true
                    }
                }
                return v?.onTouchEvent(event) ?: true
            }
        })

        // Same icon-tap toggle, applied to the confirmation field.
        edt_type_new_password.setOnTouchListener( object : View.OnTouchListener {
            val DRAWABLE_RIGHT = 2
            var response = false

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if(event?.action == MotionEvent.ACTION_UP) {
                    if(event.x >= edt_type_new_password.width - edt_type_new_password.compoundDrawables[DRAWABLE_RIGHT].bounds.width()) {
                        if(edt_type_new_password.getTransformationMethod() != null){
                            edt_type_new_password.setTransformationMethod(null)
                            edt_type_new_password.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.design_ic_visibility_off,0)
                        }else{
                            edt_type_new_password.setTransformationMethod(PasswordTransformationMethod())
                            edt_type_new_password.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.design_ic_visibility,0)
                        }
                        response = true
                    }
                }
                return v?.onTouchEvent(event) ?: true
            }
        })

        edt_old_password.addTextChangedListener( object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Emptying the field always disables save, while filling it enables save only if the
            // other two flags are already set. Example: typing in old, then new, then confirmation
            // enables save on the first confirmation character. Clearing new disables it, and
            // typing in new again re-enables it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s.toString().length == 0){
                    btn_save.isEnabled = false
                    oldPassVal = false
                }else{
                    oldPassVal = true
                    if(oldPassVal == true && newPassVal == true && confNewPassVal == true){
                        btn_save.isEnabled = true
                    }
                }
            }
        })

        edt_new_password.addTextChangedListener( object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Same rule as the old-password watcher, driving newPassVal.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s.toString().length == 0){
                    btn_save.isEnabled = false
                    newPassVal = false
                }else{
                    newPassVal = true
                    if(oldPassVal == true && newPassVal == true && confNewPassVal == true){
                        btn_save.isEnabled = true
                    }
                }
            }
        })

        edt_type_new_password.addTextChangedListener( object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Same rule as the old-password watcher, driving confNewPassVal.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s.toString().length == 0){
                    btn_save.isEnabled = false
                    confNewPassVal = false
                }else{
                    confNewPassVal = true
                    if(oldPassVal == true && newPassVal == true && confNewPassVal == true){
                        btn_save.isEnabled = true
                    }
                }
            }
        })

        btn_save.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The argument order is new password, then confirmation, then old password, and it
                // must match the presenter's parameter order.
                presenter?.changePasswordVal(edt_new_password.text.toString(),edt_type_new_password.text.toString()
                ,edt_old_password.text.toString())
            }
        })
    }

    // A null message hides the label with INVISIBLE, so the label keeps its space and the layout
    // does not shift. A non-null message sets the text and shows the label.
    fun showErrorOldPassword(message:String?){
        if (message != null) {
            txt_old_password_error.text = message
            txt_old_password_error.visibility = View.VISIBLE
        }else{
            txt_old_password_error.visibility = View.INVISIBLE
        }
    }

    // Same null-hides rule as showErrorOldPassword, for the new-password label.
    fun showErrorNewPassword(message:String?){
        if (message!= null) {
            txt_new_password_error.text = message
            txt_new_password_error.visibility = View.VISIBLE
        }else{
            txt_new_password_error.visibility = View.INVISIBLE
        }
    }

    // Same null-hides rule, for the confirmation label.
    fun showErrorConfNewPassword(message:String?){
        if (message != null) {
            txt_conf_new_password_error.text = message
            txt_conf_new_password_error.visibility = View.VISIBLE
        }else{
            txt_conf_new_password_error.visibility = View.INVISIBLE
        }
    }

    // No toast is shown once the activity is finishing, so nothing appears from a screen that is
    // closing.
    fun showError(message:String) {
        if (isFinishing) {
            return
        }

        FancyToast.makeText(
            this,
            message,
            1,
            FancyToast.Type.FAILURE
        ).show()
    }

    // Same finishing check as showError, with a success-styled toast.
    fun showSuccess(message: String) {
        if (isFinishing) {
            return
        }

        FancyToast.makeText(
            this,
            message,
            1,
            FancyToast.Type.SUCCESS
        ).show()
    }


    companion object {
        /**
         * Starts the screen with no extras, so the caller only needs a Context.
         */
        fun start(context: Context) {
            val starter = Intent(context, ChangePasswordActivity::class.java)
            context.startActivity(starter)
        }
    }



    // Only the toolbar's home item is handled, by finishing the activity. Any other item returns
    // false and is left unhandled here.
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

    // The presenter is cleaned up and the dialog dismissed before super.onDestroy(). Unlike the
    // hide used by showLoading, dismiss removes the dialog's window from this activity.
    override fun onDestroy() {
        presenter?.doCleanupResources()
        presenter = null

        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

}
