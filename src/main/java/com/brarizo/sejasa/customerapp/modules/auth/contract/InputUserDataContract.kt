/*
 * Declares the view and presenter roles for a screen that completes sign-up from a name, email and
 * optional address, then reports back through loading, form-error, existing-account and
 * login-success callbacks.
 */
package com.brarizo.sejasa.customerapp.modules.auth.contract

import com.google.firebase.analytics.FirebaseAnalytics
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp

interface InputUserDataContract{
    interface ViewAction{
        fun showLoading(isShow: Boolean)
        fun hideTheKeyboard()
        fun initView()
        fun showToast(message:String?)
        fun navigateToSearchLoc()
        fun showInvalidForm(message: String?, type : String)
        fun showDialogExist(message: String?)
        fun handleSuccessLogin(newAuthResp: NewAuthResp?, method: String)
    }

    interface Presenter{
        fun setInitView()
        /**
         * Only address is nullable, so callers must pass name and email even when they are blank.
         */
        fun attemptCompleteSignUp(name : String, email : String, address : String?)
        fun doCleanupResource()
        /**
         * Each analytics method takes the FirebaseAnalytics instance as an argument rather than
         * the presenter holding one.
         */
        fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method : String)
        fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName : String, screenClass : String)
        fun setSignUpVia(firebaseAnalytics: FirebaseAnalytics, method : String)
    }
}
