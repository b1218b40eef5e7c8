/*
 * Declares the Presenter and ViewAction pair for a screen that takes one phone-or-email entry and
 * also accepts Google and Facebook sign-in. Presenter receives raw inputs, such as a
 * GoogleSignInResult or a NewAuthReq the caller already built. Its analytics calls take the
 * FirebaseAnalytics instance from the caller. ViewAction exposes loading, messages, client setup
 * and screen changes.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth.contract

import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.brarizo.sejasa.customerapp.data.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.data.model.user.resp.NewAuthResp

interface NewLoginCheckContract {

    interface Presenter {
        fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName: String, screenClass: String)
        fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method: String)
        fun setSignInVia(firebaseAnalytics: FirebaseAnalytics, method: String)
        fun setLoginFacebook(newAuthReq: NewAuthReq)
        fun setInitView()
        fun attemptCheckLogin(phoneEmail: String)
        fun attemptLoginGoogle(result: GoogleSignInResult)
        /**
         * handleOauth and handleLoginCheck take a NewAuthResp that has already been received, so
         * the network call happens outside them. The result is handed in together with the
         * provider or login string that produced it.
         */
        fun handleOauth(newAuthResp: NewAuthResp, provider: String)
        fun handleLoginCheck(newAuthResp: NewAuthResp, login: String)
        fun setClickSkip(firebaseAnalytics: FirebaseAnalytics)
        fun doCleanupResource()

    }

    interface ViewAction {
        fun initView()
        fun showLoading(isShow: Boolean)
        fun showToast(message: String)
        fun showDialogExist(message: String)
        fun handleSuccessOauth(newAuthResp: NewAuthResp, method: String)
        fun navigateToEmailLogin(email: String)
        fun navigateToVerify(seconds: String)
        fun navigateToVerifyNumber()
        fun navigateToRegister()
        fun navigateToForgotPassword()
        fun showInvalidForm(message: String)
        fun requestHint()
        fun initGoogleClient()
        fun initFacebookClient()
        fun handleFirebaseSignIn(method : String)
    }
}
