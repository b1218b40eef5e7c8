/*
 * Fetches the grouped available categories as a Flow that emits a single ApiResponse per
 * collection. The path, method, content type and one fresh timestamp go into the HMAC signature,
 * and that same timestamp is sent with the call. Failures are emitted as ApiResponse.Error instead
 * of being thrown.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote

import com.brarizo.sejasa.customerapp.core.data.source.remote.network.ApiResponse
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetAvailableCategoriesResp
import com.brarizo.sejasa.customerapp.core.utils.Util
import java.net.UnknownHostException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun RemoteDataSource.getAvailableCategories(
    cityId: Int?
): Flow<ApiResponse<GetAvailableCategoriesResp>> = flow {
    try {
        var resp: GetAvailableCategoriesResp?
        val dateTimeStamp = Util.getDateTimeStamp()

        // The signed path must carry the same query as the request, so cityId 5 signs
        // "...grouped?city_id=5"; a null cityId signs the bare path and sends no city parameter.
        if (cityId != null) {
            var secretKey =
                "api/partner/v1/available_categories/grouped?city_id=$cityId"
            var contentType = "application/json"

            resp = apiService.getAvailableCategories(
                "APIAuth " + authEncryption.generateHMACSignature("GET", secretKey, contentType, dateTimeStamp),
                dateTimeStamp,
                cityId
            )
        } else {
            var secretKey = "api/partner/v1/available_categories/grouped"
            var contentType = "application/json"

            resp = apiService.getAvailableCategories(
                "APIAuth " + authEncryption.generateHMACSignature("GET", secretKey, contentType, dateTimeStamp),
                dateTimeStamp
            )
        }

        emit(ApiResponse.Success(resp))
    } catch (e: UnknownHostException) {
        emit(ApiResponse.Error("Connection Error"))
    } catch (e: Exception) {
        // Any other exception becomes an Error whose message is the exception's toString text.
        emit(ApiResponse.Error("$e"))
    }
}
