/*
 * Groups the banner, city, category and notification-count operations as a narrower view of
 * ISejasaRepository, so callers need not see voucher or history methods; SejasaInteractor
 * implements it.
 */
package com.brarizo.sejasa.customerapp.core.domain.usecase

import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetAvailableCategoriesResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetCityResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetNotifCountResp
import com.brarizo.sejasa.customerapp.core.domain.model.City
import com.brarizo.sejasa.customerapp.core.domain.model.banner.resp.BannerPromoResp
import kotlinx.coroutines.flow.Flow

interface SejasaUseCase {
    fun getBanner(): Flow<Resource<BannerPromoResp>>

    fun getAvailableCities(): Flow<Resource<GetCityResp>>

    /**
     * This yields City domain models, whereas getAvailableCities yields the remote GetCityResp.
     */
    fun getCityList(): Flow<Resource<List<City>>>

    fun updateSelectedCity(city: City, isSelected: Boolean)

    fun getAvailableCategories(cityId: Int?): Flow<Resource<GetAvailableCategoriesResp>>

    fun getNotificationCount(): Flow<Resource<GetNotifCountResp>>
}
