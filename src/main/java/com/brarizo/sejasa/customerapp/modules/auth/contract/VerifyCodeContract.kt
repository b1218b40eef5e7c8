/*
 * Declares the view and presenter roles of an OTP verification screen. The presenter checks a code
 * against a phone number, resends codes, and reports success, failure and resend clicks to
 * analytics. The view runs the countdown timer and SMS listener, then moves on to data input,
 * another verification or login success.
 */
package com.brarizo.sejasa.customerapp.modules.auth.contract

import com.google.firebase.analytics.FirebaseAnalytics
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp

interface VerifyCodeContract {
    interface ViewAction {
        fun showLoading(isShow: Boolean)
        fun initView()
        fun showToast(message: String?)
        fun showInvalidForm(message: String?)
        fun updateCountDownText()
        fun startTimer()
        fun startSMSListener()
        fun navigateToVerifyCode(seconds: String?)
        fun navigateToInputData(email: String?)
        fun handleSuccessLogin(newAuthResp: NewAuthResp?, method: String)
        fun handleFirebaseOtp(isSuccess: Boolean)
        fun trackLoginViaPhone()
    }

    interface Presenter {
        fun setInitView()
        /**
         * Both otp and phone are nullable, so the check has to handle a missing code or number
         * before anything is sent.
         */
        fun attemptCheckOtp(otp: String?, phone: String?)
        fun setNavigateToInputData(email: String?)
        fun setOtpSuccess(firebaseAnalytics: FirebaseAnalytics)
        fun setOtpFailed(firebaseAnalytics: FirebaseAnalytics)
        fun setLoginViaPhone(firebaseAnalytics: FirebaseAnalytics)
        fun setHandleResend(newAuthResp: NewAuthResp)
        fun attemptResendOtp(phone: String?)
        fun setClickResend(firebaseAnalytics: FirebaseAnalytics)
        fun doCleanupResource()
        fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method: String)
        fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName : String, screenClass : String)
        fun handleVerifyCode(newAuthResp: NewAuthResp?)
    }
}
