/*
 * Declares the view and presenter roles of a sign-up screen that takes one phone-or-email entry
 * and also supports Facebook and Google accounts. The presenter's results send the view to OTP
 * verification, login, number verification or email registration, or to an already-exists dialog.
 * Analytics methods receive FirebaseAnalytics on every call.
 */
package com.brarizo.sejasa.customerapp.modules.auth.contract

import android.content.IntentSender
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp

interface RegisterContract{
    interface ViewAction{
        fun showLoading(isShow: Boolean)
        fun initView()
        fun showToast(message:String?)
        fun navigateToVerify(seconds: String?)
        fun navigateToLogin()
        fun initFacebookClient()
        fun handleSuccessOauth(newAuthResp : NewAuthResp, method : String)
        fun initGoogleClient()
        fun showInvalidForm(message: String?)
        /**
         * The annotation tells Java callers that requestHint can throw the checked
         * IntentSender.SendIntentException, so they must catch or declare it.
         */
        @Throws(IntentSender.SendIntentException::class)
        fun requestHint()
        /**
         * Overloads the no-argument navigateToLogin; this form carries a phone number to the login
         * screen.
         */
        fun navigateToLogin(phoneNumber: String)
        fun navigateToVerifyNumber()
        fun navigateToRegisterEmail(email: String?)
        fun handleFirebaseSignUp(method: String)
        fun showDialogExist(message: String?, isPhoneFormat: Boolean)
    }

    interface Presenter{
        fun setClickSkip(firebaseAnalytics: FirebaseAnalytics)
        fun setInitView()
        fun attemptSignUp(phoneEmail: String)
        fun setNavigateToVerify(seconds: String?)
        fun setLoginFacebook(newAuthReq: NewAuthReq)
        fun attemptLoginGoogle(result: GoogleSignInResult)
        fun setNavigateToLogin()
        fun setSignUpVia(firebaseAnalytics: FirebaseAnalytics, method: String)
        fun doCleanupResource()
        fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method: String)
        fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName : String, screenClass : String)
        fun handleOauth(newAuthResp: NewAuthResp, method: String)
        fun handleSignUp(newAuthResp: NewAuthResp, phoneEmail: String?)
    }
}
