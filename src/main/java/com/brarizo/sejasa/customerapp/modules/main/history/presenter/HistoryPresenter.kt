/*
 * Asks the API for the notification count for the history screen. It holds the fragment weakly and
 * keeps the latest subscription so doCleanupResources can cancel it. On failure the stack trace is
 * printed and nothing is shown to the user.
 */
package com.brarizo.sejasa.customerapp.modules.main.history.presenter

import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.domain.model.notif.resp.NotifCountResp
import com.brarizo.sejasa.customerapp.modules.main.history.HistoryFragment
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

class HistoryPresenter(fragment: HistoryFragment) {

    private val weakFragment: WeakReference<HistoryFragment> = WeakReference(fragment)
    private var lastRequest: Disposable? = null

    fun getCountNotif() {
        // The context passed to the client is null once the fragment has been collected.
        ApiClient.getRxInstance(weakFragment.get()?.context).create(ApiServices::class.java)
            .countNotif()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(object : Observer<NotifCountResp> {
                override fun onSubscribe(d: Disposable) {
                    lastRequest = d
                }

                override fun onNext(resp: NotifCountResp) {
                    weakFragment.get()
                }

                // No loading state or message is touched here, so a failed count leaves the screen
                // unchanged.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {
                }

            })
    }

    fun doCleanupResources() {
        lastRequest?.dispose()
    }

}
