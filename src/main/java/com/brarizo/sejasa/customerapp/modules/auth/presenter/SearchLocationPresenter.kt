/*
 * Sends a keyword to the location search API and passes the result to the attached view. The
 * activity calls setInitView first and then attemptSearchLoc for each keyword. Each search turns
 * on the loading indicator, builds the service from ApiClient and subscribes. Only the latest
 * subscription is kept in lastRequest, and doCleanupResource disposes it so that no further
 * callbacks reach the view.
 */
package com.brarizo.sejasa.customerapp.modules.auth.presenter

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.brarizo.sejasa.customerapp.core.base.BasePresenter
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.domain.model.location.resp.LocationResp
import com.brarizo.sejasa.customerapp.modules.auth.SearchLocationActivity
import com.brarizo.sejasa.customerapp.modules.auth.contract.SearchLocationContract

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

class SearchLocationPresenter(activity: SearchLocationActivity) : BasePresenter<SearchLocationContract.ViewAction>(), SearchLocationContract.Presenter {

    /**
     * Holds the activity without keeping it alive. After the activity is collected, get() returns
     * null, and that value is passed to ApiClient as it is.
     */
    private val weakActivity: WeakReference<SearchLocationActivity>
    /**
     * Subscription of the newest search. It is replaced on every subscribe and disposed on
     * cleanup.
     */
    private var lastRequest : Disposable? = null

    init {
        this.weakActivity = WeakReference(activity)
    }

    override fun setInitView() {
        if(!isViewAttached){
            return
        }

        this.mView?.initView()
    }

    override fun attemptSearchLoc(keyword: String?) {
        if(!isViewAttached){
            return
        }

        doSearchLocation(keyword)
    }

    override fun setTrackingView(firebaseAnalytics: FirebaseAnalytics, screenName: String, screenClass: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        }
    }

    override fun doCleanupResource() {
        this.lastRequest?.dispose()
    }

    private fun doSearchLocation(keyword : String?){
        if(!isViewAttached){
            return
        }

        this.mView?.showLoading(true)
        val authApi = ApiClient.getRxInstance(this.weakActivity.get()).create(ApiServices::class.java)
        // subscribeOn runs the request on a new thread wherever it sits in the chain. observeOn
        // delivers every callback on the main thread, so the view calls below run on the UI
        // thread.
        authApi.searchLocation(keyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<LocationResp>{
                    override fun onComplete() {
                        mView?.showLoading(false)
                    }

                    override fun onSubscribe(d: Disposable) {
                        // A search that is still running is cancelled when a newer one subscribes,
                        // so only the latest keyword's results reach setLocationAdapter.
                        lastRequest?.dispose()
                        lastRequest = d
                    }

                    override fun onNext(resp: LocationResp) {
                        if(!isViewAttached){
                            return
                        }

                        mView?.setLocationAdapter(resp)
                    }

                    override fun onError(e: Throwable) {
                        if(!isViewAttached){
                            return
                        }

                        // On failure the loader is hidden and the error is only printed; the view
                        // gets no message.
                        mView?.showLoading(false)
                        e.printStackTrace()
                    }

                })
    }
}
