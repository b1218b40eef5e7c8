/*
 * Declares the Presenter and ViewAction pair for a location search. attemptSearchLoc takes a
 * keyword, and the results come back to the view as one LocationResp through setLocationAdapter.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth.contract

import com.google.firebase.analytics.FirebaseAnalytics
import com.brarizo.sejasa.customerapp.data.model.location.resp.LocationResp

interface SearchLocationContract {

    interface Presenter {
        fun setInitView()
        fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName: String, screenClass: String)
        fun attemptSearchLoc(keyword: String)
        fun doCleanupResource()
    }

    interface ViewAction {
        fun initView()
        fun showLoading(isShow: Boolean)
        fun getLocation()
        fun initViewTextWatcher()
        fun setLocationAdapter(locationResp: LocationResp)
    }
}
