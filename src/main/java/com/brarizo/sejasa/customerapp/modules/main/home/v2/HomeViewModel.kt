/*
 * Holds the home screen's state: the committed city, a city picked but not yet committed, and
 * server data for banners, cities, notification count and categories. Each use-case stream becomes
 * LiveData, which collects only while it has active observers. The committed city starts from the
 * value kept in Persistent. Changes are posted, so observers see them on a later main-thread pass.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v2

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.facebook.login.LoginManager
import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetAvailableCategoriesResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetNotifCountResp
import com.brarizo.sejasa.customerapp.core.domain.model.City
import com.brarizo.sejasa.customerapp.core.domain.model.banner.resp.BannerPromoResp
import com.brarizo.sejasa.customerapp.core.domain.usecase.SejasaInteractor
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class HomeViewModel @Inject constructor(private val useCase: SejasaInteractor) : ViewModel() {

    private val _selectedCity = MutableLiveData<City?>().apply {
        value = Persistent.selectedCities
    }

    val selectedCity: LiveData<City?> = _selectedCity

    private val _chooseCities = MutableLiveData<City>()
    val chooseCities: LiveData<City> = _chooseCities

    val banner: LiveData<Resource<BannerPromoResp>> = useCase.getBanner().asLiveData()
    val listAvailableCities: LiveData<Resource<List<City>>> = useCase.getCityList().asLiveData()
    val notificationCount: LiveData<Resource<GetNotifCountResp>> = useCase.getNotificationCount().asLiveData()
    /**
     * Built once, using the city id read when the view model is created, so later calls to
     * setSelectedCity do not re-query it. It relies on _selectedCity being declared above it,
     * because properties initialize in order.
     */
    val listAvailableCategoriesRefresh: LiveData<Resource<GetAvailableCategoriesResp>> =
        useCase.getAvailableCategories(_selectedCity.value?.cityId)
            .asLiveData()

    fun setSelectedCity(city: City?) {
        _selectedCity.postValue(city)
    }

    fun setChooseCities(city: City) {
        _chooseCities.postValue(city)
    }

    /**
     * Returns a fresh LiveData on each call, so callers must observe the instance returned for
     * that city id.
     */
    fun getListAvailableCategories(cityId: Int?) = useCase.getAvailableCategories(cityId).asLiveData()

    fun logout() {
        try {
            LoginManager.getInstance().logOut()
        }catch (e: Exception) {
            Log.i("logoutFacebook", "ERROR ${if (e.message != null && e.message?.isNotEmpty() == true) e.message else e.toString()}")
        }
    }
}
