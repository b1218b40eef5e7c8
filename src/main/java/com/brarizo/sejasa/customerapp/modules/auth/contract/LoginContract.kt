/*
 * Defines the view and presenter roles of an email-and-password login screen that also offers
 * Facebook and Google sign-in. Login responses pass through setHandleAuthLogin or handleOauth.
 * They end in the view's success, error, verify-code or not-registered dialog callbacks, and each
 * analytics call receives FirebaseAnalytics from its caller.
 */
package com.brarizo.sejasa.customerapp.modules.auth.contract

import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp

interface LoginContract{
    interface ViewAction{
        fun showLoading(isShow: Boolean)
        fun initView()
        fun showToast(message:String?)
        fun navigateToVerifyCode()
        fun handleSuccessLogin(newAuthResp: NewAuthResp?, method : String)
        fun showErrorMessage(message:String?, type : String?)
        fun initFacebookClient()
        fun handleSuccessOauth(newAuthResp: NewAuthResp, method: String)
        fun navigateToForgotPassword()
        fun initGoogleClient()
        fun navigateToRegister()
        /**
         * One dialog method serves both values of isNotExist, so implementations branch on the
         * flag.
         */
        fun showDialogNotRegistered(isNotExist : Boolean, message : String?)
    }

    interface Presenter{
        fun setInitView()
        fun attemptLogin(email : String, password : String)
        /**
         * Takes a nullable response, whereas handleOauth requires a non-null one.
         */
        fun setHandleAuthLogin(newAuthResp: NewAuthResp?)
        fun getOtpMedia()
        fun setLoginFacebook(newAuthReq: NewAuthReq)
        fun attemptLoginGoogle(result: GoogleSignInResult)
        fun doCleanupResource()
        fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method : String)
        fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName : String, screenClass : String)
        fun handleOauth(newAuthResp: NewAuthResp, provider : String)
    }
}
