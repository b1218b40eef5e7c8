/*
 * Declares the data contract behind the domain use cases. Each query or action returns a kotlinx
 * Flow of Resource, so callers get results by collecting it rather than from a direct return
 * value. The Flow wraps either a remote response type or a domain model. The three interactors
 * each forward a subset of these methods without changing arguments or results. Any signature
 * change here must be repeated in the matching use case interface and interactor.
 */
package com.brarizo.sejasa.customerapp.core.domain.repository

import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetAuthTokenResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetAvailableCategoriesResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetCityResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetNotifCountResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetReorderListResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVoucherClaimResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVoucherSearchResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVoucherUsedResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVouchersResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.PostAppliedVoucherResp
import com.brarizo.sejasa.customerapp.core.domain.model.City
import com.brarizo.sejasa.customerapp.core.domain.model.banner.resp.BannerPromoResp
import com.brarizo.sejasa.customerapp.core.domain.model.history.resp.RequestHistoryResp
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp
import kotlinx.coroutines.flow.Flow

interface ISejasaRepository {
    /**
     * Unlike getCityList, this yields the remote GetCityResp instead of a list of City domain
     * models.
     */
    fun getAvailableCities(): Flow<Resource<GetCityResp>>

    fun getCityList(): Flow<Resource<List<City>>>

    /**
     * This is the only method here without a Flow result, so callers cannot observe whether the
     * update took effect.
     */
    fun updateSelectedCity(city: City, isSelected: Boolean)

    /**
     * cityId is nullable, so callers may ask for categories without choosing a city.
     */
    fun getAvailableCategories(cityId: Int?): Flow<Resource<GetAvailableCategoriesResp>>

    fun getVoucherList(): Flow<Resource<GetVouchersResp>>

    fun appliedVoucher(voucherCode: String): Flow<Resource<PostAppliedVoucherResp>>

    fun usedVoucher(): Flow<Resource<GetVoucherUsedResp>>

    fun getAuthToken(): Flow<Resource<GetAuthTokenResp>>

    fun searchVoucher(code: String): Flow<Resource<GetVoucherSearchResp>>

    fun claimVoucher(code: String): Flow<Resource<GetVoucherClaimResp>>

    fun getStandAloneVoucher(page: Int): Flow<Resource<GetVouchersResp>>

    /**
     * Unlike getStandAloneVoucher, which takes only a page, this also takes a limit.
     */
    fun getBulkVoucher(limit: Int, page: Int): Flow<Resource<GetVouchersResp>>

    fun checkRegisteredAccount(requestBody: NewAuthReq): Flow<Resource<NewAuthResp>>

    fun getBanner(): Flow<Resource<BannerPromoResp>>

    fun getNotificationCount(): Flow<Resource<GetNotifCountResp>>

    fun getReorderList(): Flow<Resource<GetReorderListResp>>

    fun getReqHistoryList(page: Int): Flow<Resource<RequestHistoryResp>>
}
