/*
 * Drives the notification screen by calling the REST service through RxJava and pushing each
 * result back into a NotificationActivity that is held only weakly. Every request runs on a new
 * thread and delivers its callbacks on the Android main thread. The activity's loading indicators
 * are switched on before a call and off in onComplete or onError. Marking notifications as read
 * reloads the first page through getAllNotif(0), and unread counts are broadcast as sticky
 * EventBus UnreadCountNotif events. Each onSubscribe overwrites lastRequest, so doCleanupResources
 * can dispose only the most recently started request.
 */
package com.brarizo.sejasa.customerapp.modules.notification.presenter

import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ExceptionHelper
import com.brarizo.sejasa.customerapp.core.domain.model.events.UnreadCountNotif
import com.brarizo.sejasa.customerapp.core.domain.model.notif.resp.NotifCountResp
import com.brarizo.sejasa.customerapp.core.domain.model.notif.resp.NotificationResp
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.modules.notification.NotificationActivity
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.HttpException

/**
 * The activity sits behind a WeakReference, so a pending request does not keep the screen from
 * being collected. Every callback goes through weakActivity.get()?, so once the activity is gone,
 * UI updates and the work nested inside apply blocks are skipped without error.
 */
class NotificationPresenter(activity: NotificationActivity) {
    private val weakActivity = WeakReference(activity)
    /**
     * Holds only the latest subscription, because every onSubscribe below replaces it; a request
     * started earlier is no longer reachable from here once a newer one has subscribed.
     */
    private var lastRequest: Disposable? = null

    /**
     * Any page at or below 1 counts as the first page. For example, page 0 (passed by the read
     * methods) and page 1 both show the full-screen loader and rebuild the list with initLayout,
     * while page 3 shows the bottom loader and appends with appendNewList.
     */
    fun getAllNotif(page: Int) {
        if (page<=1) {
            weakActivity.get()?.showLoading(true)
        }else{
            weakActivity.get()?.showLoadingBottom(true)
        }
        // subscribeOn puts the network call on a fresh thread and observeOn moves the Observer
        // callbacks to the main thread, which is why the callbacks can touch the activity's views
        // directly.
        ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java)
                .allNotification(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<NotificationResp> {
                    // Runs after onNext has delivered the page and turns off the full-screen
                    // loader that was raised for first-page loads.
                    override fun onComplete() {
                        weakActivity.get()?.showLoading(false)
                    }

                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    override fun onNext(resp: NotificationResp) {
                        weakActivity.get()?.apply {
                            if (page<=1) {
                                initLayout(resp)
                            }else{
                                appendNewList(resp)
                            }
                        }
                    }

                    // Picks the message to show in this order: a non-JSON error body gives the
                    // fixed text, a JSON body with a non-empty "message" shows that text, and
                    // anything else falls back to ExceptionHelper. For example, {"message":"Token
                    // expired"} shows "Token expired", while {"code":1} goes to ExceptionHelper.
                    override fun onError(e: Throwable) {
                        weakActivity.get()?.showLoading(false)
                        e.printStackTrace()
                        if (e is HttpException) {
                            weakActivity.get()?.showLoading(false)
                            // string() consumes the error body, so it is read once here and the
                            // text is reused for both the JSON check and the parse.
                            val responseBody = e.response()?.errorBody()?.string()
                            if (responseBody != null) {
                                // Checking validity first keeps JSONObject from throwing inside
                                // onError on an HTML or plain-text body; the return stops the
                                // handler right after the fixed message is shown.
                                if (!Util.isJSONValid(responseBody)) {
                                    val message = "Terjadi Kesalahan"
                                    weakActivity.get()?.showError(message)
                                    return
                                }
                                val jsonObject = JSONObject(responseBody)
                                // When the key is missing, optString yields no text, so the
                                // isNotEmpty check is what routes such bodies to ExceptionHelper.
                                val msg = jsonObject.optString("message")
                                if (msg != null && msg.isNotEmpty()) {
                                    weakActivity.get()?.showError(msg)
                                } else {
                                    val message = ExceptionHelper.getMessage(e)
                                    weakActivity.get()?.showError(message)
                                }
                            } else {
                                val message = ExceptionHelper.getMessage(e)
                                weakActivity.get()?.showError(message)
                            }
                        } else {
                            val message = ExceptionHelper.getMessage(e)
                            weakActivity.get()?.showError(message)
                        }
                    }
                })
    }

    /**
     * Uses the read-specific loader instead of the list loaders, so the list stays visible while
     * the request runs.
     */
    fun readAllNotif() {
        weakActivity.get()?.showLoadingRead(true)
        ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java)
                .readAllNotification()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<NotificationResp> {
                    override fun onComplete() {
                        weakActivity.get()?.showLoadingRead(false)
                    }

                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    override fun onNext(resp: NotificationResp) {
                        weakActivity.get()?.apply {
                            // The event is posted sticky, so a subscriber that registers later
                            // still receives the zero count. The event is posted inside apply, so
                            // it is sent only while the activity is still alive.
                            EventBus.getDefault().postSticky(UnreadCountNotif(0))
                            // Page 0 is treated as the first page by getAllNotif, so the whole
                            // list is rebuilt to show the new read state.
                            getAllNotif(0)
                        }
                    }

                    // Uses the same message selection as getAllNotif's onError but clears
                    // showLoadingRead instead of the list loader.
                    override fun onError(e: Throwable) {
                        weakActivity.get()?.showLoadingRead(false)
                        e.printStackTrace()
                        if (e is HttpException) {
                            weakActivity.get()?.showLoadingRead(false)
                            val responseBody = e.response()?.errorBody()?.string()
                            if (responseBody != null) {
                                if (!Util.isJSONValid(responseBody)) {
                                    val message = "Terjadi Kesalahan"
                                    weakActivity.get()?.showError(message)
                                    return
                                }
                                val jsonObject = JSONObject(responseBody)
                                val msg = jsonObject.optString("message")
                                if (msg != null && msg.isNotEmpty()) {
                                    weakActivity.get()?.showError(msg)
                                } else {
                                    val message = ExceptionHelper.getMessage(e)
                                    weakActivity.get()?.showError(message)
                                }
                            } else {
                                val message = ExceptionHelper.getMessage(e)
                                weakActivity.get()?.showError(message)
                            }
                        } else {
                            val message = ExceptionHelper.getMessage(e)
                            weakActivity.get()?.showError(message)
                        }
                    }
                })
    }

    /**
     * Marks the notification identified by uuid as read. When main is true, url is handed to
     * setResultData instead of reloading the list; otherwise the first page is fetched again.
     * Unlike readAllNotif, no unread-count event is posted here.
     */
    fun readEachNotif(uuid: String, main: Boolean, url: String) {
        weakActivity.get()?.showLoadingRead(true)
        ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java)
                .readEachNotification(uuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<NotificationResp> {
                    override fun onComplete() {
                        weakActivity.get()?.showLoadingRead(false)
                    }

                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    override fun onNext(resp: NotificationResp) {
                        weakActivity.get()?.apply {
                            if (main) {
                                setResultData(url)
                            } else {
                                getAllNotif(0)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        weakActivity.get()?.showLoadingRead(false)
                        e.printStackTrace()
                        if (e is HttpException) {
                            weakActivity.get()?.showLoadingRead(false)
                            val responseBody = e.response()?.errorBody()?.string()
                            if (responseBody != null) {
                                if (!Util.isJSONValid(responseBody)) {
                                    val message = "Terjadi Kesalahan"
                                    weakActivity.get()?.showError(message)
                                    return
                                }
                                val jsonObject = JSONObject(responseBody)
                                val msg = jsonObject.optString("message")
                                if (msg != null && msg.isNotEmpty()) {
                                    weakActivity.get()?.showError(msg)
                                } else {
                                    val message = ExceptionHelper.getMessage(e)
                                    weakActivity.get()?.showError(message)
                                }
                            } else {
                                val message = ExceptionHelper.getMessage(e)
                                weakActivity.get()?.showError(message)
                            }
                        } else {
                            val message = ExceptionHelper.getMessage(e)
                            weakActivity.get()?.showError(message)
                        }
                    }
                })
    }

    /**
     * No loader is raised before this call, yet onComplete still calls showLoading(false).
     */
    fun getCountNotif() {
        ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java)
                .countNotif()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<NotifCountResp> {
                    override fun onComplete() {
                        weakActivity.get()?.showLoading(false)
                    }

                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    // When unreadCount is null, no event is posted, but setReadButton still
                    // receives the full response.
                    override fun onNext(resp: NotifCountResp) {
                        weakActivity.get()?.apply {
                            val unreadCount = resp.unreadCount
                            if (unreadCount != null) {
                                val intUnread = unreadCount.toInt()
                                EventBus.getDefault().postSticky(UnreadCountNotif(intUnread))
                            }
                            setReadButton(resp)
                        }
                    }

                    // Failures are only printed; the user sees no message and the last broadcast
                    // count stays as it was.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
    }

    /**
     * Disposing stops the remaining callbacks of the request held in lastRequest. If no request
     * has subscribed yet, lastRequest is null and nothing happens.
     */
    fun doCleanupResources() {
        lastRequest?.dispose()
    }
}
