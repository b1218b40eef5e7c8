package com.brarizo.sejasa.customerapp.core.data

/**
 * What a repository call emits: its data with the state of the request. Covariant, so a
 * Resource<X> stands where a Resource<X?> is expected.
 */
sealed class Resource<out T>(val data: T? = null, val message: String? = null) {
    class Success<out T>(data: T) : Resource<T>(data)
    class Loading<out T>(data: T? = null) : Resource<T>(data)
    class Error<out T>(message: String, data: T? = null) : Resource<T>(data, message)
}
