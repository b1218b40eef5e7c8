/*
 * Declares the Presenter and ViewAction pair for a one-time code screen. attemptCheckOtp needs
 * both the code and the phone it was sent to, while attemptResendOtp needs only the phone. Their
 * responses come back as NewAuthResp through handleVerifyCode and setHandleResend. Several
 * presenter calls take only FirebaseAnalytics, for logging success, failure, resend clicks and
 * phone login.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth.contract

import com.google.firebase.analytics.FirebaseAnalytics
import com.brarizo.sejasa.customerapp.data.model.user.resp.NewAuthResp

interface VerifyCodeContract {

    interface Presenter {
        fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method: String)
        fun setOtpSuccess(firebaseAnalytics: FirebaseAnalytics)
        fun setOtpFailed(firebaseAnalytics: FirebaseAnalytics)
        fun setNavigateToInputData(email: String)
        fun setHandleResend(newAuthResp: NewAuthResp)
        fun setLoginViaPhone(firebaseAnalytics: FirebaseAnalytics)
        fun setClickResend(firebaseAnalytics: FirebaseAnalytics)
        fun setInitView()
        fun attemptCheckOtp(otp : String, phone : String)
        fun attemptResendOtp(phone : String)
        fun handleVerifyCode(newAuthResp: NewAuthResp)
        fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName: String, screenClass: String)
        fun doCleanupResource()
    }

    interface ViewAction {
        fun initView()
        fun showLoading(isShow: Boolean)
        fun showToast(message: String)
        fun handleFirebaseOtp(isSuccess: Boolean)
        fun updateCountDownText()
        fun handleSuccessLogin(newAuthResp : NewAuthResp, method : String)
        fun navigateToInputData(email: String)
        /**
         * seconds is a String here, just as in navigateToVerify and navigateToOtp in the other
         * contracts of this package.
         */
        fun navigateToVerifyCode(seconds: String)
        fun startSMSListener()
        fun trackLoginViaPhone()
        fun showInvalidForm(message: String)
        fun startTimer()
    }
}
