/*
 * Requests the notification count on behalf of a history fragment. The call runs on a new thread,
 * and its callbacks are handled on the main thread. The fragment is held weakly, and both
 * completion and failure hide its loading indicator. doCleanupResources disposes the subscription
 * that onSubscribe stored.
 */
package com.brarizo.sejasa.customerapp.modules.history.presenter

import com.brarizo.sejasa.customerapp.data.model.notif.resp.NotifCountResp
import com.brarizo.sejasa.customerapp.modules.history.HistoryFragment
import com.brarizo.sejasa.customerapp.rest.ApiClient
import com.brarizo.sejasa.customerapp.rest.ApiServices

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

class HistoryPresenter(fragment: HistoryFragment) {
    private val weakFragment : WeakReference<HistoryFragment> = WeakReference(fragment)
    private var lastRequest: Disposable? = null

    fun getCountNotif() {
        // The context passed to getRxInstance is null if the fragment has already been released.
        ApiClient.getRxInstance(weakFragment.get()?.context).create(ApiServices::class.java)
                .countNotif()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<NotifCountResp> {
                    override fun onSubscribe(d: Disposable) {
                        this@HistoryPresenter.lastRequest = d
                    }

                    override fun onComplete() {
                        weakFragment.get()?.showLoading(false)
                    }

                    override fun onNext(resp: NotifCountResp) {
                        val fragment = weakFragment.get()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        weakFragment.get()?.showLoading(false)
                    }
                })

    }


    /**
     * Only the latest subscription is disposed, because each getCountNotif call overwrites
     * lastRequest.
     */
    fun doCleanupResources() {
        if (lastRequest != null) {
            lastRequest!!.dispose()
        }
    }
}
