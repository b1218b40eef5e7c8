package com.brarizo.sejasa.customerapp.core.data

import com.brarizo.sejasa.customerapp.core.data.source.remote.network.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The local database is the source of truth: when shouldFetch says so, the network's answer is
 * saved first and the database is then served. When the network fails, the Error carries what
 * the database already holds.
 */
abstract class NetworkBoundResource<RequestType, ResultType> {

    private val result: Flow<Resource<ResultType>> = flow {
        emit(Resource.Loading())
        val dbSource = loadFromDB().first()
        if (shouldFetch(dbSource)) {
            emit(Resource.Loading(dbSource))
            // On IO the call emits into a buffer, so first() ending the collection aborts no emit inside
            // the call's own try/catch.
            when (val apiResponse = createCall().flowOn(Dispatchers.IO).first()) {
                is ApiResponse.Success -> {
                    saveCallResult(apiResponse.data)
                    emitAll(loadFromDB().map { Resource.Success(it) })
                }
                is ApiResponse.Empty -> emitAll(loadFromDB().map { Resource.Success(it) })
                is ApiResponse.Error -> emit(Resource.Error(apiResponse.errorMessage, dbSource))
            }
        } else {
            emitAll(loadFromDB().map { Resource.Success(it) })
        }
    }

    protected abstract fun loadFromDB(): Flow<ResultType>

    protected abstract fun shouldFetch(data: ResultType?): Boolean

    protected abstract suspend fun createCall(): Flow<ApiResponse<RequestType>>

    protected abstract suspend fun saveCallResult(data: RequestType)

    fun asFlow(): Flow<Resource<ResultType>> = result
}
