/*
 * Declares the view and presenter roles of a login entry screen that takes one phone-or-email
 * value and also offers Facebook and Google sign-in. The presenter receives the raw input or
 * provider result. The view is then sent to number verification, email login, OTP verification,
 * registration (optionally prefilled) or forgot password. FirebaseAnalytics is passed into each
 * tracking call instead of being stored.
 */
package com.brarizo.sejasa.customerapp.modules.auth.contract

import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp

interface LoginCheckContract{
    interface ViewAction{
        fun showLoading(isShow: Boolean)
        fun initView()
        fun showToast(message:String?)
        fun navigateToVerifyNumber()
        fun navigateToEmailLogin(email: String?, fromScreen: String?)
        fun showErrorMessage(message:String?)
        fun initFacebookClient()
        fun handleSuccessOauth(newAuthResp : NewAuthResp, method : String)
        fun initGoogleClient()
        fun showInvalidForm(message: String?)
        fun requestHint()
        fun navigateToRegister()
        fun navigateToVerify(seconds: String?, otpMethod: String?)
        fun handleFirebaseSignIn(method: String)
        fun showDialogExist(message: String?)
        fun navigateToRegisterWithPrefilled(prefilled: String)
        fun showDialogExistWithPrefilled(message : String?, prefilled : String)
        fun navigateToForgotPassword()
    }

    interface Presenter{
        fun setClickSkip(firebaseAnalytics: FirebaseAnalytics)
        fun setInitView()
        /**
         * phoneEmail is a single field that may hold either form; the nullable fromScreen is also
         * carried by navigateToEmailLogin and handleLoginCheck.
         */
        fun attemptCheckLogin(phoneEmail: String, fromScreen:String?)
        fun setLoginFacebook(newAuthReq: NewAuthReq)
        fun attemptLoginGoogle(result: GoogleSignInResult)
        fun setSignInVia(firebaseAnalytics: FirebaseAnalytics, method: String)
        fun doCleanupResource()
        fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method: String)
        fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName : String, screenClass : String)
        fun handleOauth(newAuthResp: NewAuthResp, provider: String)
        /**
         * Unlike handleOauth, this takes a nullable response, so implementations have to handle a
         * missing body.
         */
        fun handleLoginCheck(newAuthResp: NewAuthResp?, login: String?, fromScreen:String?)
    }
}
