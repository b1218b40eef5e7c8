/*
 * Implements SejasaUseCase over the injected repository, forwarding the banner, city, category and
 * notification-count calls one to one with their arguments unchanged. It keeps no state of its
 * own, so repeated calls each reach the repository again.
 */
package com.brarizo.sejasa.customerapp.core.domain.usecase

import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetAvailableCategoriesResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetCityResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetNotifCountResp
import com.brarizo.sejasa.customerapp.core.domain.model.City
import com.brarizo.sejasa.customerapp.core.domain.model.banner.resp.BannerPromoResp
import com.brarizo.sejasa.customerapp.core.domain.repository.ISejasaRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class SejasaInteractor @Inject constructor(private val repository: ISejasaRepository) :
    SejasaUseCase {

    override fun getBanner(): Flow<Resource<BannerPromoResp>> {
        return repository.getBanner()
    }

    override fun getAvailableCities(): Flow<Resource<GetCityResp>> {
        return repository.getAvailableCities()
    }

    /**
     * cityId, including null, goes through as is.
     */
    override fun getAvailableCategories(cityId: Int?): Flow<Resource<GetAvailableCategoriesResp>> {
        return repository.getAvailableCategories(cityId)
    }

    override fun getCityList(): Flow<Resource<List<City>>> {
        return repository.getCityList()
    }

    /**
     * The repository call returns Unit, so returning it keeps the override a single delegation
     * while giving callers nothing to check.
     */
    override fun updateSelectedCity(city: City, isSelected: Boolean) {
        return repository.updateSelectedCity(city, isSelected)
    }

    override fun getNotificationCount(): Flow<Resource<GetNotifCountResp>> {
        return repository.getNotificationCount()
    }
}
