package com.brarizo.sejasa.customerapp.core.data

import com.brarizo.sejasa.customerapp.core.data.source.remote.network.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Loading, then the network's answer: Success with the data after saveCallResult, or Error with
 * its message. Nothing is read from the local database.
 */
abstract class NetworkOnlyResource<ResultType> {

    private val result: Flow<Resource<ResultType>> = flow {
        emit(Resource.Loading())
        // On IO the call emits into a buffer, so first() ending the collection aborts no emit inside
        // the call's own try/catch.
        when (val apiResponse = createCall().flowOn(Dispatchers.IO).first()) {
            is ApiResponse.Success -> {
                saveCallResult(apiResponse.data)
                emit(Resource.Success(apiResponse.data))
            }
            is ApiResponse.Empty -> emit(Resource.Error("Empty response"))
            is ApiResponse.Error -> emit(Resource.Error(apiResponse.errorMessage))
        }
    }

    protected abstract suspend fun createCall(): Flow<ApiResponse<ResultType>>

    protected abstract suspend fun saveCallResult(data: ResultType)

    fun asFlow(): Flow<Resource<ResultType>> = result
}
