/*
 * Exposes the app's data operations as flows of Resource values, mostly by wrapping one
 * RemoteDataSource call each in an anonymous NetworkOnlyResource whose createCall supplies the
 * response flow and whose asFlow turns it into the result. Those wrappers leave saveCallResult
 * empty, so their responses pass straight to the caller without being stored. The city list is the
 * cached case: getCityList uses a NetworkBoundResource that fetches from the network, rewrites the
 * local city table and reads cities back from LocalDataSource as domain objects. Selecting a city
 * is a separate local write that runs on the disk IO executor.
 */
package com.brarizo.sejasa.customerapp.core.data

import com.brarizo.sejasa.customerapp.core.data.source.local.LocalDataSource
import com.brarizo.sejasa.customerapp.core.data.source.remote.RemoteDataSource
import com.brarizo.sejasa.customerapp.core.data.source.remote.claimVoucher
import com.brarizo.sejasa.customerapp.core.data.source.remote.getAvailableCategories
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.ApiResponse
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
import com.brarizo.sejasa.customerapp.core.domain.repository.ISejasaRepository
import com.brarizo.sejasa.customerapp.core.utils.AppExecutors
import com.brarizo.sejasa.customerapp.core.utils.DataMapper

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Single injected instance that shares one remote source, one local source and one executor set
 * across all callers.
 */
@Singleton
class SejasaRepository @Inject constructor(
    private val remoteDataSource: RemoteDataSource,
    private val localDataSource: LocalDataSource,
    private val appExecutors: AppExecutors
) : ISejasaRepository {

    /**
     * A new resource object is built on every call, so each returned flow carries its own request.
     */
    override fun getBanner(): Flow<Resource<BannerPromoResp>> {
        return object : NetworkOnlyResource<BannerPromoResp>() {
            override suspend fun createCall(): Flow<ApiResponse<BannerPromoResp>> = remoteDataSource.getBanner()

            /**
             * Nothing is persisted, so banner data exists only in the emitted Resource and this
             * repository keeps no offline copy.
             */
            override suspend fun saveCallResult(data: BannerPromoResp) {}
        }.asFlow()
    }

    /**
     * Hits the same remote endpoint as getCityList but returns the raw response and skips the
     * local cache entirely.
     */
    override fun getAvailableCities(): Flow<Resource<GetCityResp>> {
        return object : NetworkOnlyResource<GetCityResp>() {
            override suspend fun createCall(): Flow<ApiResponse<GetCityResp>> = remoteDataSource.getAvailableCities()

            override suspend fun saveCallResult(data: GetCityResp) {}
        }.asFlow()
    }

    /**
     * The nullable cityId is forwarded unchanged, so a null reaches the remote call as is.
     */
    override fun getAvailableCategories(cityId: Int?): Flow<Resource<GetAvailableCategoriesResp>> {
        return object : NetworkOnlyResource<GetAvailableCategoriesResp>() {
            override suspend fun createCall(): Flow<ApiResponse<GetAvailableCategoriesResp>> = remoteDataSource.getAvailableCategories(cityId)

            override suspend fun saveCallResult(data: GetAvailableCategoriesResp) {}
        }.asFlow()
    }

    /**
     * Unlike the other methods, the emitted data comes from local storage, mapped to domain City
     * objects, after the network result has been saved there.
     */
    override fun getCityList(): Flow<Resource<List<City>>> {
        return object : NetworkBoundResource<GetCityResp, List<City>>() {
            // Replaces the cached city list with the fetched one
            override suspend fun saveCallResult(data: GetCityResp) {
                // Mapping runs before the delete, so if it throws, the existing cached cities stay
                // in place.
                val cities = DataMapper.mapResponsesToEntities(data)
                // Clearing first makes the cache an exact copy of the response; with A, B and C
                // cached and a response of A and B, C is gone after the insert.
                localDataSource.deleteCityList()
                localDataSource.insertCity(cities)
            }

            /**
             * Returning true means a network fetch happens every time the flow is collected,
             * whatever the cache holds.
             */
            override fun shouldFetch(data: List<City>?): Boolean = true

            override fun loadFromDB(): Flow<List<City>> {
                // Each emission of the local flow is converted from entities to domain objects, so
                // any later change to the city table shows up here as a new list.
                return localDataSource.getCityList().map {
                    DataMapper.mapEntitiesToDomain(it)
                }
            }

            override suspend fun createCall(): Flow<ApiResponse<GetCityResp>> {
                return remoteDataSource.getAvailableCities()
            }
        }.asFlow()
    }

    /**
     * Returns before the write finishes because the work is queued on the disk IO executor, so a
     * read made straight after may still see the old selection.
     */
    override fun updateSelectedCity(city: City, isSelected: Boolean) {
        // The domain-to-entity mapping runs on the calling thread and only the database write is
        // moved to the executor.
        val shortCityEntity = DataMapper.mapDomainToEntity(city)
        appExecutors.diskIO().execute {
            localDataSource.setSelectedCity(shortCityEntity, isSelected)
        }
    }

    override fun getNotificationCount(): Flow<Resource<GetNotifCountResp>> {
        return object : NetworkOnlyResource<GetNotifCountResp>() {
            /**
             * The response flows to the caller uncached, so the count is only as fresh as the last
             * collection.
             */
            override suspend fun createCall(): Flow<ApiResponse<GetNotifCountResp>> = remoteDataSource.geNotificationCount()

            override suspend fun saveCallResult(data: GetNotifCountResp) {}
        }.asFlow()
    }

    override fun getVoucherList(): Flow<Resource<GetVouchersResp>> {
        return object : NetworkOnlyResource<GetVouchersResp>() {
            override suspend fun createCall(): Flow<ApiResponse<GetVouchersResp>> = remoteDataSource.getVouchers()

            override suspend fun saveCallResult(data: GetVouchersResp) {}
        }.asFlow()
    }

    /**
     * The voucher code is sent as given and the response is not stored, so callers must keep any
     * result they need.
     */
    override fun appliedVoucher(voucherCode: String): Flow<Resource<PostAppliedVoucherResp>> {
        return object : NetworkOnlyResource<PostAppliedVoucherResp>() {
            override suspend fun createCall(): Flow<ApiResponse<PostAppliedVoucherResp>> = remoteDataSource.useVoucher(
                voucherCode
            )

            override suspend fun saveCallResult(data: PostAppliedVoucherResp) {}
        }.asFlow()
    }

    /**
     * Returns the remote list of used vouchers directly, with no local copy to fall back on.
     */
    override fun usedVoucher(): Flow<Resource<GetVoucherUsedResp>> {
        return object : NetworkOnlyResource<GetVoucherUsedResp>() {
            override suspend fun createCall(): Flow<ApiResponse<GetVoucherUsedResp>> = remoteDataSource.usedVoucher()

            override suspend fun saveCallResult(data: GetVoucherUsedResp) {}
        }.asFlow()
    }

    /**
     * The token response is not saved here, so storing it is left to whoever collects this flow.
     */
    override fun getAuthToken(): Flow<Resource<GetAuthTokenResp>> {
        return object : NetworkOnlyResource<GetAuthTokenResp>() {
            override suspend fun createCall(): Flow<ApiResponse<GetAuthTokenResp>> = remoteDataSource.getAuthToken()

            override suspend fun saveCallResult(data: GetAuthTokenResp) {}
        }.asFlow()
    }

    /**
     * The search code is forwarded untouched, so any trimming or case handling must happen before
     * this call.
     */
    override fun searchVoucher(code: String): Flow<Resource<GetVoucherSearchResp>> {
        return object : NetworkOnlyResource<GetVoucherSearchResp>() {
            override suspend fun createCall(): Flow<ApiResponse<GetVoucherSearchResp>> = remoteDataSource.searchVoucher(
                code
            )

            override suspend fun saveCallResult(data: GetVoucherSearchResp) {}
        }.asFlow()
    }

    /**
     * Each call sends one claim request for the given code, and no local record of the claim is
     * kept.
     */
    override fun claimVoucher(code: String): Flow<Resource<GetVoucherClaimResp>> {
        return object : NetworkOnlyResource<GetVoucherClaimResp>() {
            override suspend fun createCall(): Flow<ApiResponse<GetVoucherClaimResp>> = remoteDataSource.claimVoucher(
                code
            )

            override suspend fun saveCallResult(data: GetVoucherClaimResp) {}
        }.asFlow()
    }

    /**
     * The request body goes to the remote source unchanged and the response is emitted without
     * being stored.
     */
    override fun checkRegisteredAccount(requestBody: NewAuthReq): Flow<Resource<NewAuthResp>> {
        return object : NetworkOnlyResource<NewAuthResp>() {
            override suspend fun createCall(): Flow<ApiResponse<NewAuthResp>> = remoteDataSource.checkRegisteredAccount(
                requestBody
            )

            override suspend fun saveCallResult(data: NewAuthResp) {}
        }.asFlow()
    }

    /**
     * Comes straight from the network, so it is empty of cached fallback when the request fails.
     */
    override fun getReorderList(): Flow<Resource<GetReorderListResp>> {
        return object : NetworkOnlyResource<GetReorderListResp>() {
            override suspend fun createCall(): Flow<ApiResponse<GetReorderListResp>> = remoteDataSource.getReorderList()

            override suspend fun saveCallResult(data: GetReorderListResp) {}
        }.asFlow()
    }

    /**
     * Only a page number is sent here, while getBulkVoucher also sends a limit.
     */
    override fun getStandAloneVoucher(page: Int): Flow<Resource<GetVouchersResp>> {
        return object : NetworkOnlyResource<GetVouchersResp>() {
            override suspend fun createCall(): Flow<ApiResponse<GetVouchersResp>> = remoteDataSource.getStandAloneVoucher(page)

            override suspend fun saveCallResult(data: GetVouchersResp) {}
        }.asFlow()
    }

    /**
     * Arguments are forwarded in limit, page order, matching the remote call's parameter order.
     */
    override fun getBulkVoucher(limit: Int, page: Int): Flow<Resource<GetVouchersResp>> {
        return object : NetworkOnlyResource<GetVouchersResp>() {
            override suspend fun createCall(): Flow<ApiResponse<GetVouchersResp>> = remoteDataSource.getBulkVoucher(
                limit, page
            )

            override suspend fun saveCallResult(data: GetVouchersResp) {}
        }.asFlow()
    }

    /**
     * Each page is a separate uncached request, so collecting page 2 does not keep or reuse page
     * 1.
     */
    override fun getReqHistoryList(page: Int): Flow<Resource<RequestHistoryResp>> {
        return object : NetworkOnlyResource<RequestHistoryResp>() {
            override suspend fun createCall(): Flow<ApiResponse<RequestHistoryResp>> = remoteDataSource.getReqHistoryList(page)

            override suspend fun saveCallResult(data: RequestHistoryResp) {}
        }.asFlow()
    }
}
