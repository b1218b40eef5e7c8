/*
 * Runs the notification screen's server calls and passes each result to NotificationActivity.
 * Every public method builds an RxJava request through ApiClient and ApiServices, runs it on a new
 * thread and delivers callbacks on the main thread. The activity is held only weakly, so callbacks
 * that arrive after it is gone do nothing. Marking all or one notification as read reloads the
 * first page through getAllNotif(0), and unread counts go out as sticky EventBus events. All
 * methods write their subscription into the shared lastRequest, which doCleanupResources disposes.
 */
package com.brarizo.sejasa.customerapp.modules.notif.presenter

import com.brarizo.sejasa.customerapp.data.model.events.UnreadCountNotif
import com.brarizo.sejasa.customerapp.data.model.notif.resp.NotifCountResp
import com.brarizo.sejasa.customerapp.data.model.notif.resp.NotificationResp
import com.brarizo.sejasa.customerapp.modules.notif.NotificationActivity
import com.brarizo.sejasa.customerapp.rest.ApiClient
import com.brarizo.sejasa.customerapp.rest.ApiServices
import com.brarizo.sejasa.customerapp.rest.ExceptionHelper
import com.brarizo.sejasa.customerapp.util.Util
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.HttpException

class NotificationPresenter(activity: NotificationActivity) {

    /**
     * Every onSubscribe overwrites this field, so it only ever holds the most recent request;
     * earlier subscriptions cannot be reached from here.
     */
    private var lastRequest: Disposable? = null
    /**
     * Weak so the presenter does not keep the activity in memory; each UI call goes through
     * get()?. and is skipped once the activity has been collected.
     */
    private val weakActivity = WeakReference(activity)

    /**
     * Any page <= 1, including the 0 passed by the read methods, counts as a first load: it shows
     * the full-screen loader and initLayout replaces the list. Higher pages show the bottom loader
     * and appendNewList adds to the list; for example, page 0 or 1 goes to initLayout and page 3
     * goes to appendNewList.
     */
    fun getAllNotif(page: Int) {
        if (page <= 1) weakActivity.get()?.showLoading(true)
        else weakActivity.get()?.showLoadingBottom(true)
        // subscribeOn runs the network call on a fresh thread; observeOn moves the callbacks to
        // the main thread, where the activity's views may be touched.
        ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java).allNotification(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<NotificationResp> {
                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    override fun onNext(resp: NotificationResp) {
                        if (page <= 1) weakActivity.get()?.initLayout(resp)
                        else weakActivity.get()?.appendNewList(resp)
                    }

                    // Clears only the full-screen loader, then picks one message to show.
                    override fun onError(e: Throwable) {
                        weakActivity.get()?.showLoading(false)
                        e.printStackTrace()
                        if (e is HttpException) {
                            weakActivity.get()?.showLoading(false)
                            // For an HTTP error, the error body text decides the message. A
                            // non-JSON body gives the fixed fallback text. JSON with a non-empty
                            // "message" shows that text, for example {"message":"Session expired"}
                            // shows "Session expired". Otherwise the text comes from
                            // ExceptionHelper.getMessage.
                            val errorBody = e.response().errorBody()?.string()
                            if (errorBody != null) {
                                if (!Util.isJSONValid(errorBody)) {
                                    weakActivity.get()?.showError("Terjadi Kesalahan")
                                } else {
                                    val jObjError = JSONObject(errorBody)
                                    // optString gives an empty string when the key is missing, so
                                    // isNullOrEmpty routes that case to ExceptionHelper; getString
                                    // below runs only when the key is present.
                                    val message: String? = jObjError.optString("message")
                                    if (message.isNullOrEmpty()) weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                                    else {
                                        val message2 = jObjError.getString("message")
                                        weakActivity.get()?.showError(message2)
                                    }
                                }
                            } else {
                                weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                            }
                        } else {
                            weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                        }
                    }

                    // Ends the single-response request by hiding the full-screen loader.
                    override fun onComplete() {
                        weakActivity.get()?.showLoading(false)
                    }
                })
    }

    /**
     * Shows the read-progress indicator, which is cleared in onError or onComplete.
     */
    fun readAllNotif() {
        weakActivity.get()?.showLoadingRead(true)
        ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java).readAllNotification()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<NotificationResp> {
                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    override fun onNext(resp: NotificationResp) {
                        // Acts only while the activity still exists. The zero count is posted
                        // sticky, so subscribers that register later also receive it.
                        // getAllNotif(0) then takes the first-page branch and rebuilds the list.
                        if (weakActivity.get() != null) {
                            EventBus.getDefault().postSticky(UnreadCountNotif(0))
                            getAllNotif(0)
                        }
                    }

                    // Uses the same message selection as getAllNotif, but resets the read
                    // indicator instead of the list loader.
                    override fun onError(e: Throwable) {
                        weakActivity.get()?.showLoadingRead(false)
                        e.printStackTrace()
                        if (e is HttpException) {
                            weakActivity.get()?.showLoadingRead(false)
                            val errorBody = e.response().errorBody()?.string()
                            if (errorBody != null) {
                                if (!Util.isJSONValid(errorBody)) {
                                    weakActivity.get()?.showError("Terjadi Kesalahan")
                                } else {
                                    val jObjError = JSONObject(errorBody)
                                    val message: String? = jObjError.optString("message")
                                    if (message.isNullOrEmpty()) weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                                    else {
                                        val message2 = jObjError.getString("message")
                                        weakActivity.get()?.showError(message2)
                                    }
                                }
                            } else {
                                weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                            }
                        } else {
                            weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                        }
                    }

                    override fun onComplete() {
                        weakActivity.get()?.showLoadingRead(false)
                    }
                })
    }

    /**
     * Marks one notification, identified by uuid, as read. If main is true, the activity gets url
     * through setResultData. Otherwise the first page is reloaded.
     */
    fun readEachNotif(uuid: String, main: Boolean, url: String) {
        weakActivity.get()?.showLoadingRead(true)
        ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java).readEachNotification(uuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<NotificationResp> {
                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    override fun onNext(resp: NotificationResp) {
                        // let runs only when the activity still exists, so a collected activity
                        // gets no result or reload.
                        weakActivity.get()?.let {
                            if (main) it.setResultData(url)
                            else getAllNotif(0)
                        }
                    }

                    override fun onError(e: Throwable) {
                        weakActivity.get()?.showLoadingRead(false)
                        e.printStackTrace()
                        if (e is HttpException) {
                            weakActivity.get()?.showLoadingRead(false)
                            val errorBody = e.response().errorBody()?.string()
                            if (errorBody != null) {
                                if (!Util.isJSONValid(errorBody)) {
                                    weakActivity.get()?.showError("Terjadi Kesalahan")
                                } else {
                                    val jObjError = JSONObject(errorBody)
                                    val message: String? = jObjError.optString("message")
                                    if (message.isNullOrEmpty()) weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                                    else {
                                        val message2 = jObjError.getString("message")
                                        weakActivity.get()?.showError(message2)
                                    }
                                }
                            } else {
                                weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                            }
                        } else {
                            weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                        }
                    }

                    override fun onComplete() {
                        weakActivity.get()?.showLoadingRead(false)
                    }
                })
    }

    /**
     * Shows no loader when it starts, and an error is only printed. The user sees nothing either
     * way.
     */
    fun getCountNotif() {
        ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java).countNotif()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<NotifCountResp> {
                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    override fun onNext(resp: NotifCountResp) {
                        weakActivity.get()?.apply {
                            // A null unreadCount posts no event. Otherwise it is converted with
                            // toInt and posted sticky, so the latest count stays available to
                            // later subscribers.
                            resp.unreadCount?.let { EventBus.getDefault().postSticky(UnreadCountNotif(it.toInt())) }
                            setReadButton(resp)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                        // Hides the full-screen loader even though this method never showed it.
                        weakActivity.get()?.showLoading(false)
                    }
                })
    }

    /**
     * Disposes only the subscription held in lastRequest, which is the last one started.
     */
    fun doCleanupResources() {
        lastRequest?.dispose()
    }
}
