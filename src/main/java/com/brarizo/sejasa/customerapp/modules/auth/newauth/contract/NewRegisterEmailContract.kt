/*
 * Declares the Presenter and ViewAction pair for an email-and-password sign-up screen with Google
 * and Facebook as alternatives. attemptSignUp takes the raw email and password, while
 * setHandleAuthSignUp and handleOauth take a NewAuthResp that has already been received. Unlike
 * the login contracts, this view has no handleSuccessLogin, only handleSuccessOauth and
 * navigateToVerifyCode.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth.contract

import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.brarizo.sejasa.customerapp.data.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.data.model.user.resp.NewAuthResp

interface  NewRegisterEmailContract {
    interface Presenter{
        fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName: String, screenClass: String)
        fun setInitView()
        fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method: String)
        fun setHandleAuthSignUp(newAuthResp: NewAuthResp)
        /**
         * Receives a NewAuthReq the caller has already built, rather than a raw provider result.
         */
        fun setLoginFacebook(newAuthReq: NewAuthReq)
        fun attemptSignUp(email: String, password: String)
        fun attemptLoginGoogle(result: GoogleSignInResult)
        fun handleOauth(newAuthResp: NewAuthResp, method: String)
        fun doCleanupResource()
    }

    interface ViewAction{
        fun initView()
        fun showLoading(isShow : Boolean)
        fun showErrorMessage(message : String)
        fun showToast(message : String)
        fun handleSuccessOauth(newAuthResp: NewAuthResp, method: String)
        fun navigateToVerifyCode()
        fun initGoogleClient()
        fun initFacebookClient()
    }

}
