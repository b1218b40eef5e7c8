/*
 * Searches locations by keyword for the search-location screen and hands the results to the
 * attached view; it also logs a screen-view analytics event. A search starts only while a view is
 * attached. It shows loading, builds the API service from the weakly held activity, runs the
 * request on a new thread and delivers results on the main thread. Each new subscription disposes
 * the previous one through lastRequest, so only the latest search can still deliver.
 * doCleanupResource disposes whichever request is still held.
 */
package com.brarizo.sejasa.customerapp.modules.auth.newauth.presenter

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.brarizo.sejasa.customerapp.base.BasePresenter
import com.brarizo.sejasa.customerapp.data.model.location.resp.LocationResp
import com.brarizo.sejasa.customerapp.modules.auth.newauth.SearchLocationActivity
import com.brarizo.sejasa.customerapp.modules.auth.newauth.contract.SearchLocationContract
import com.brarizo.sejasa.customerapp.rest.ApiClient
import com.brarizo.sejasa.customerapp.rest.ApiServices
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

class SearchLocationPresenter(
    activity: SearchLocationActivity
) : BasePresenter<SearchLocationContract.ViewAction>(), SearchLocationContract.Presenter {

    /**
     * Holds the activity without keeping it alive, so get() can return null if the activity has
     * already been collected.
     */
    private val weakActivity: WeakReference<SearchLocationActivity>
    private var lastRequest: Disposable? = null

    init {
        weakActivity = WeakReference(activity)
    }

    override fun setInitView() {
        if (!isViewAttached) {
            return
        }

        mView?.initView()
    }

    override fun attemptSearchLoc(
        keyword: String
    ) {
        if (!isViewAttached) {
            return
        }

        doSearchLocation(keyword)
    }

    override fun setTrackingView(
        firebaseAnalytics: FirebaseAnalytics,
        screenName: String,
        screenClass: String
    ) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        }
    }

    override fun doCleanupResource() {
        lastRequest?.dispose()
    }

    private fun doSearchLocation(keyword: String) {
        if (!isViewAttached) {
            return
        }

        mView?.showLoading(true)

        // A new thread is used for each search, and every callback below runs on the main thread.
        ApiClient.getRxInstance(weakActivity.get())
            .create(ApiServices::class.java)
            .searchLocation(keyword)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(object : Observer<LocationResp> {

                // Hides loading even if the view has detached, since only mView's null-safety
                // guards it here.
                override fun onComplete() {
                    mView?.showLoading(false)
                }

                override fun onSubscribe(d: Disposable) {
                    // Cancels the previous search so a slower, older response cannot overwrite
                    // newer results.
                    lastRequest?.dispose()
                    lastRequest = d
                }

                override fun onNext(resp: LocationResp) {
                    if (!isViewAttached) {
                        return
                    }

                    mView?.setLocationAdapter(resp)
                }

                // Failures only hide loading and print the stack trace; the view gets no error
                // message.
                override fun onError(e: Throwable) {
                    if (!isViewAttached) {
                        return
                    }

                    mView?.showLoading(false)
                    e.printStackTrace()
                }

            })
    }
}
