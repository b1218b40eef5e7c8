/*
 * Pairs a phone-number entry view with a presenter that requests an OTP. Through
 * handleVerifyNumber and setNavigateOtp, the presenter sends the view on to the OTP screen with
 * its countdown seconds and method, or back to login.
 */
package com.brarizo.sejasa.customerapp.modules.auth.contract

import android.content.IntentSender
import com.google.firebase.analytics.FirebaseAnalytics
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp

interface VerifyNumberContract{
    interface ViewAction{
        fun showLoading(isShow: Boolean)
        fun initView()
        fun showToast(message:String?)
        fun navigateToOtp(seconds: String, otpMethod: String?)
        fun navigateToLogin()
        fun showInvalidForm(message: String?)
        /**
         * Java callers must catch or declare the checked SendIntentException that requestHint may
         * raise.
         */
        @Throws(IntentSender.SendIntentException::class)
        fun requestHint()
        fun showDialogExist(message: String?)
    }

    interface Presenter{
        fun setInitView()
        fun attemptSendOtp(phone: String)
        fun doCleanupResource()
        fun handleVerifyNumber(newAuthResp: NewAuthResp)
        fun setNavigateOtp(seconds: String, otpMethod: String?)
        fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName : String, screenClass : String)
    }
}
