/*
 * Declares the Presenter and ViewAction pair for a sign-up screen that starts from one
 * phone-or-email field and also offers Google and Facebook. attemptSignUp receives the raw entry,
 * and handleSignUp later gets the NewAuthResp together with that same entry. setNavigateToVerify
 * and setNavigateToLogin are presenter entry points with matching navigation methods on
 * ViewAction.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth.contract

import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.brarizo.sejasa.customerapp.data.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.data.model.user.resp.NewAuthResp

interface NewRegisterContract {

    interface Presenter {
        fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName: String, screenClass: String)
        fun setNavigateToLogin()
        fun setNavigateToVerify(seconds: String)
        fun setInitView()
        fun setLoginFacebook(newAuthReq: NewAuthReq)
        fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method: String)
        fun setSignUpVia(firebaseAnalytics: FirebaseAnalytics, method: String)
        fun setClickSkip(firebaseAnalytics: FirebaseAnalytics)
        fun attemptLoginGoogle(result: GoogleSignInResult)
        fun attemptSignUp(phoneEmail : String)
        fun doCleanupResource()
        fun handleSignUp(newAuthResp: NewAuthResp, phoneEmail : String)
        fun handleOauth(newAuthResp: NewAuthResp, method: String)
    }

    interface ViewAction {
        fun initView()
        fun showLoading(isShow: Boolean)
        fun showToast(message: String)
        /**
         * isPhoneFormat passes along whether the entry that already exists was treated as a phone
         * number rather than an email.
         */
        fun showDialogExist(message: String, isPhoneFormat : Boolean)
        fun initGoogleClient()
        fun initFacebookClient()
        /**
         * seconds keeps its String type all the way from setNavigateToVerify to the view.
         */
        fun navigateToVerify(seconds: String)
        fun navigateToLogin()
        fun navigateToVerifyNumber()
        fun navigateToRegisterEmail(email: String)
        fun handleSuccessOauth(newAuthResp: NewAuthResp, method: String)
        fun handleFirebaseSignUp(method : String)
        fun requestHint()
        fun showInvalidForm(message: String)
    }
}
