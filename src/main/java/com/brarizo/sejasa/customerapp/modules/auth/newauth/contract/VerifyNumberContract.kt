/*
 * Declares the Presenter and ViewAction pair for entering a phone number to receive a code.
 * attemptSendOtp takes the phone and handleVerifyNumber gets the NewAuthResp. setNavigateOtp
 * forwards a seconds String that matches ViewAction.navigateToOtp.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth.contract

import com.google.firebase.analytics.FirebaseAnalytics
import com.brarizo.sejasa.customerapp.data.model.user.resp.NewAuthResp

interface VerifyNumberContract {

    interface Presenter {
        fun setInitView()
        fun setNavigateOtp(seconds: String)
        fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName: String, screenClass: String)
        fun doCleanupResource()
        fun handleVerifyNumber(newAuthResp: NewAuthResp)
        fun attemptSendOtp(phone : String)
    }

    interface ViewAction {
        fun initView()
        fun showLoading(isShow: Boolean)
        fun showToast(message: String)
        fun navigateToLogin()
        fun navigateToOtp(seconds: String)
        fun requestHint()
        fun showDialogExist(message: String)
        fun showInvalidForm(message : String)
    }
}
