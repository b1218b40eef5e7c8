/*
 * Declares the Presenter and ViewAction pair for an email-and-password login screen that also
 * offers Google and Facebook sign-in. attemptLogin takes the two raw strings, while
 * setHandleAuthLogin and handleOauth take a NewAuthResp that has already been received. ViewAction
 * splits results into handleSuccessLogin and handleSuccessOauth, each with a method string, and
 * offers showErrorMessage beside showToast.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth.contract

import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.brarizo.sejasa.customerapp.data.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.data.model.user.resp.NewAuthResp

interface  NewLoginContract{
    interface Presenter{
        fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName: String, screenClass: String)
        fun setInitView()
        fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method: String)
        fun setHandleAuthLogin(newAuthResp: NewAuthResp)
        fun setLoginFacebook(newAuthReq: NewAuthReq)
        fun attemptLogin(email: String, password: String)
        fun attemptLoginGoogle(result: GoogleSignInResult)
        /**
         * provider names the sign-in source that the response came from.
         */
        fun handleOauth(newAuthResp: NewAuthResp, provider: String)
        fun doCleanupResource()
    }

    interface ViewAction{
        fun initView()
        fun showLoading(isShow : Boolean)
        fun showErrorMessage(message : String)
        fun showToast(message : String)
        fun handleSuccessLogin(newAuthResp: NewAuthResp, method : String)
        fun handleSuccessOauth(newAuthResp: NewAuthResp, method: String)
        fun initGoogleClient()
        fun initFacebookClient()
        fun navigateToRegister()
        fun navigateToForgotPassword()
        fun navigateToVerifyCode()
    }
}
