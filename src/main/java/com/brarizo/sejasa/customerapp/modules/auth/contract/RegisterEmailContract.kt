/*
 * Defines the view and presenter roles of an email registration form that also offers Facebook and
 * Google sign-in. The presenter submits the form and routes the response through
 * setHandleAuthSignUp or handleOauth. The view then gets its verify-code, error or OAuth-success
 * callback.
 */
package com.brarizo.sejasa.customerapp.modules.auth.contract

import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp

interface RegisterEmailContract{
    interface ViewAction{
        fun showLoading(isShow: Boolean)
        fun initView()
        fun showToast(message:String?)
        fun navigateToVerifyCode(phone: String?)
        fun showErrorMessage(message:String?, type : String?)
        fun initFacebookClient()
        fun handleSuccessOauth(newAuthResp : NewAuthResp, method : String)
        fun initGoogleClient()
    }

    interface Presenter{
        fun setInitView()
        /**
         * Only email and password are non-null; name, confirmation, phone, address and district id
         * may be null, so the presenter must check them itself.
         */
        fun attemptSignUp(email : String, password : String, name : String?, confirm : String?, phone : String?, address : String?, districtId : String?)
        fun setHandleAuthSignUp(newAuthResp: NewAuthResp?)
        fun setLoginFacebook(newAuthReq: NewAuthReq)
        fun attemptLoginGoogle(result: GoogleSignInResult)
        fun doCleanupResource()
        fun setLoginEvent(firebaseAnalytics: FirebaseAnalytics, method: String)
        fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName : String, screenClass : String)
        fun handleOauth(newAuthResp: NewAuthResp, method: String)
    }
}
