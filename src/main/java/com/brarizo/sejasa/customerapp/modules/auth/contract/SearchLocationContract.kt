/*
 * Links a location search view with a presenter that searches by a nullable keyword and returns
 * each LocationResp through setLocationAdapter, with loading and tracking hooks alongside.
 */
package com.brarizo.sejasa.customerapp.modules.auth.contract

import com.google.firebase.analytics.FirebaseAnalytics
import com.brarizo.sejasa.customerapp.core.domain.model.location.resp.LocationResp

interface SearchLocationContract{
    interface ViewAction{
        fun showLoading(isShow: Boolean)
        fun getLocation()
        fun initView()
        fun setLocationAdapter(locationResp: LocationResp)
        fun initViewTextWatcher()
    }

    interface Presenter{
        fun setInitView()
        fun attemptSearchLoc(keyword: String?)
        fun doCleanupResource()
        fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName : String, screenClass : String)
    }
}
