/*
 * Sends an edited profile to the server as a map of request-body parts and, on success, stores the
 * user that comes back, shows the server's message, signals the update to the activity and closes
 * it. The call runs on a new thread and reports on the main thread; its handle is kept in
 * lastRequest for doCleanupResources. The activity is reached only through a weak reference.
 * Errors are reduced to a single message taken from the JSON error body, a string resource, or
 * ExceptionHelper.
 */
package com.brarizo.sejasa.customerapp.modules.profile.presenter

import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.data.datastore.Persistent
import com.brarizo.sejasa.customerapp.data.model.user.resp.AuthResp
import com.brarizo.sejasa.customerapp.modules.profile.EditProfileActivity
import com.brarizo.sejasa.customerapp.rest.ApiClient
import com.brarizo.sejasa.customerapp.rest.ApiServices
import com.brarizo.sejasa.customerapp.rest.ExceptionHelper
import com.brarizo.sejasa.customerapp.util.Util
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.HttpException
import java.lang.ref.WeakReference
import java.util.HashMap

class EditProfilePresenter(activity: EditProfileActivity) {
     internal var lastRequest: Disposable? = null

    internal val weakActivity = WeakReference<EditProfileActivity>(activity)

    /**
     * The map of part names to bodies is passed unchanged to the editProfile call; loading is
     * shown before the null check, so a missing activity ends the method with no request.
     */
    fun editProfile(param : HashMap<String, RequestBody>){
        weakActivity.get()?.showLoading(true)
        if (weakActivity.get() == null){
            return
        }
        ApiClient.getRxInstance(weakActivity.get()).create(ApiServices::class.java)
                 .editProfile(param)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribeOn(Schedulers.newThread())
                 .subscribe(object :Observer<AuthResp>{
                     override fun onSubscribe(d: Disposable) {
                         lastRequest = d
                     }

                     // The returned user is written to Persistent before the update event and
                     // finish, so the stored copy already matches the server when the activity
                     // closes.
                     override fun onNext(resp: AuthResp) {
                         weakActivity.get()?.apply {
                             Persistent.setUserData(resp.user)
                             weakActivity.get()?.showSuccess(resp.message)
                             weakActivity.get()?.setEventUpdate()
                             finish()
                         }
                     }

                     // Unlike a password change, only the message field is shown, and errors.base
                     // is not appended; a body that is not JSON shows the something_error string
                     // resource.
                     override fun onError(e: Throwable) {
                         weakActivity.get()?.showLoading(false)
                         e.printStackTrace()
                         if (e is HttpException){
                             val strRespBody = e.response().errorBody()?.string()
                             if (strRespBody != null){
                                 if (!Util.isJSONValid(strRespBody)){
                                    weakActivity.get()?.apply {
                                        showError(getString(R.string.something_error))
                                    }
                                 }else{
                                     val jsonObject = JSONObject(strRespBody)
                                     val message: String = jsonObject.optString("message")
                                     when {
                                         // A non-empty message or any errors object selects the
                                         // body's message text, which can be empty when only
                                         // errors is present, e.g. {"errors":{}}.
                                         message.isNullOrEmpty() && jsonObject.optJSONObject("errors") == null -> weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                                         else -> {
                                             val message = jsonObject.optString("message")
                                             weakActivity.get()?.showError(message)
                                         }
                                     }
                                 }
                             }else{
                                 weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                             }
                         }else{
                             weakActivity.get()?.showError(ExceptionHelper.getMessage(e))
                         }
                     }

                     override fun onComplete() {
                        weakActivity.get()?.showLoading(false)
                     }

                 })
    }

    /**
     * Disposing the last subscription stops any callbacks after the activity is torn down; it does
     * nothing if nothing has subscribed.
     */
    fun doCleanupResources() {
        lastRequest?.dispose()
    }
}
