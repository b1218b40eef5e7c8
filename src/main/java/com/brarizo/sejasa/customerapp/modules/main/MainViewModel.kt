/*
 * Holds the state of the main screen as LiveData: which tab is shown, the notification count,
 * login state, whether an update is available, a fragment refresh flag and the home layout
 * variant. Most flags are seeded from Persistent when the view model is built and then changed
 * only through its setters. The notification count is loaded through the use case, and is loaded
 * again each time the refresh trigger fires.
 */
package com.brarizo.sejasa.customerapp.modules.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetNotifCountResp
import com.brarizo.sejasa.customerapp.core.domain.usecase.SejasaUseCase
import javax.inject.Inject

@HiltViewModel
class MainViewModel @Inject constructor(
    val useCase: SejasaUseCase
) : ViewModel() {

    /**
     * Starts at 0, so observers see the first screen until changeCurrentScreen is called.
     */
    private var _userCurrentScreen = MutableLiveData(0)

    val currentScreenIndex: LiveData<Int>
        get() = _userCurrentScreen

    fun changeCurrentScreen(index: Int) {
        // postValue may be called from any thread; if several indexes are posted before the main
        // thread runs, only the last one is delivered.
        _userCurrentScreen.postValue(index)
    }

    // getNotificationCount
    private val getNotificationCountTrigger = MutableLiveData(Unit)
    /**
     * Each trigger emission calls notificationCount() and switches to the new source. Because the
     * trigger starts with Unit, one fetch happens as soon as this is observed.
     */
    val getNotificationCount: LiveData<Resource<GetNotifCountResp?>> = getNotificationCountTrigger.switchMap { notificationCount() }

    fun refreshNotificationCount() {
        // setValue must run on the main thread. Setting Unit again still emits, so each call
        // starts a fresh fetch.
        getNotificationCountTrigger.value = Unit
    }

    private fun notificationCount(): LiveData<Resource<GetNotifCountResp?>> {
        return useCase.getNotificationCount().asLiveData()
    }


    /**
     * These getters refer to fields declared below; that works because they are read only when
     * accessed, after construction.
     */
    val newVersionAvailable: LiveData<Boolean> get() = _newVersionAvailable
    val authenticated: LiveData<Boolean> get() = _authenticated
    val refreshFragment: LiveData<Boolean> get() = _refreshFragment
    val homeScreenVersion: LiveData<Int> get() = _homeScreenVersion
    val updatePriority: Int

    private var _newVersionAvailable = MutableLiveData(Persistent.isUpdateAvailable())
    private var _authenticated = MutableLiveData(Persistent.isLoggedIn())
    private var _refreshFragment = MutableLiveData(false)
    private var _homeScreenVersion = MutableLiveData(Persistent.getHomeVariant())

    init {
        // Read once here, so later changes in Persistent are not seen by this instance.
        updatePriority = Persistent.getUpdatePriority()
    }

    fun setAuthenticated(isLoggedIn: Boolean) {
        // Applies at once but must run on the main thread; updateAuthentication posts instead and
        // may be called from any thread.
        _authenticated.value = isLoggedIn
    }

    fun updateAuthentication(signIn: Boolean) {
        _authenticated.postValue(signIn)
    }

    fun needToRefreshFragment() {
        _refreshFragment.postValue(true)
    }


}
