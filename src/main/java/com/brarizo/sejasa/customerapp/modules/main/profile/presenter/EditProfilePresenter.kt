/*
 * Sends an edited profile to the API as a map of named RequestBody values and reacts to the reply
 * on behalf of EditProfileActivity. editProfile subscribes to the RxJava call and stores the
 * subscription in lastRequest so doCleanupResources can cancel it. On success the returned user
 * replaces the stored user data, and the activity shows the message, publishes its update and
 * finishes. On an HTTP error the JSON body decides between a forced logout for blocked accounts
 * and an error message. Every callback reaches the activity through a weak reference and skips its
 * work once the activity is gone.
 */
package com.brarizo.sejasa.customerapp.modules.main.profile.presenter

import android.widget.Toast
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ExceptionHelper
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.AuthResp
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.main.profile.EditProfileActivity
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.HashMap
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.HttpException

class EditProfilePresenter(activity: EditProfileActivity) {

    /**
     * Held weakly so callbacks can find the activity gone and skip their UI work.
     */
    private val weakActivity: WeakReference<EditProfileActivity> = WeakReference(activity)
    private var lastRequest: Disposable? = null

    /**
     * Each key names a field and each RequestBody holds that field's content. The map is passed to
     * ApiServices.editProfile unchanged.
     */
    fun editProfile(param: HashMap<String, RequestBody>) {
        weakActivity.get()?.showLoading(true)
        weakActivity.get()?.let {
            val request = ApiClient.getRxInstance(weakActivity.get()!!).create(ApiServices::class.java)
            // subscribeOn moves the request to a new thread, while observeOn returns every
            // callback to the main thread.
            request.editProfile(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Observer<AuthResp> {
                    override fun onSubscribe(d: Disposable) {
                        lastRequest = d
                    }

                    override fun onComplete() {
                        weakActivity.get()?.showLoading(false)
                    }

                    override fun onNext(resp: AuthResp) {
                        weakActivity.get()?.apply {
                            // The returned user is stored first, before the success message,
                            // setEventUpdate and finish run on the activity.
                            Persistent.setUserData(resp.user)
                            this.showSuccess(resp.message)
                            this.setEventUpdate()
                            this.finish()
                        }
                    }

                    override fun onError(e: Throwable) {
                        weakActivity.get()?.showLoading(false)
                        e.printStackTrace()
                        if (e is HttpException) {
                            // The error body can be read only once, so it is read here and reused
                            // as er.
                            val msg = e.response()?.errorBody()?.string()
                            msg?.also { er ->
                                if (!Util.isJSONValid(er)) {
                                    weakActivity.get()?.showError(it.getString(R.string.something_error))
                                }else {
                                    val jObjError = JSONObject(er)
                                    // optString returns an empty string for a missing key, so an
                                    // absent message ends in the ExceptionHelper text below.
                                    val message = jObjError.optString("message")
                                    // A blocked account gets a long FancyToast with the server
                                    // message and, if still logged in, is logged out, instead of
                                    // an error on the form.
                                    if (Util.checkBlocked(er, e))
                                    {
                                        message?.let { msg ->
                                            FancyToast.makeText(weakActivity.get()?.applicationContext, msg, Toast.LENGTH_LONG, FancyToast.Type.DEFAULT).show()
                                        }
                                        if (Persistent.isLoggedIn()) {
                                            Util.logOutUser(weakActivity.get()!!.applicationContext)
                                        }
                                    }
                                    else
                                    {
                                        if (message != null && message.isNotEmpty()) {
                                            message?.let { msg ->
                                                weakActivity.get()?.showError(msg)
                                            }
                                        } else weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                                    }
                                }
                            } ?: kotlin.run {
                                // Reached when the HTTP error carries no body.
                                weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                            }
                        } else weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                    }
                })
        }
    }

    fun doCleanupResources() {
        // Cancels only the latest subscription and stops its callbacks. It does nothing if no
        // request was made.
        lastRequest?.dispose()
    }

}
