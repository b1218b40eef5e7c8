package com.brarizo.sejasa.customerapp.core.data.source.remote.network

/**
 * A generic class that holds a value with its network status.
 */
sealed class ApiResponse<out R> {
    data class Success<out T>(val data: T) : ApiResponse<T>()
    data class Error(val errorMessage: String) : ApiResponse<Nothing>()
    /**
     * Carries no value; typed Nothing so it fits any ApiResponse result type.
     */
    object Empty : ApiResponse<Nothing>()
}
