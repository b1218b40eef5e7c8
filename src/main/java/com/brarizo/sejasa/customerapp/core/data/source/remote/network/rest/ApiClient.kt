package com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest

import android.content.Context
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.utils.AppUtils
import com.brarizo.sejasa.customerapp.core.utils.Util
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit clients for ApiServices, made against the environment in force at each call.
 */
object ApiClient {

    /** The customer API, with the logged-in user's Bearer token. */
    @JvmStatic
    fun getRxInstance(context: Context?): Retrofit = build(Util.checkReleaseApi(), withBearer = true)

    /** The customer API; the caller's Authorization header (APIAuth) is kept as it is. */
    @JvmStatic
    fun getRxInstanceWithHMAC(context: Context?): Retrofit = build(Util.checkReleaseApi(), withBearer = false)

    /** The partner API at the environment's root; callers sign each call. */
    @JvmStatic
    fun getRxInstancePartner(context: Context?): Retrofit = build(AppUtils.baseUrl(), withBearer = false)

    /** One client for every call, so connections and threads are shared. */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    private val bearerClient: OkHttpClient by lazy {
        client.newBuilder().apply {
            interceptors().add(0, Interceptor { chain ->
                val token = Persistent.getAccessToken()
                val request = if (!token.isNullOrEmpty()) {
                    chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                } else chain.request()
                chain.proceed(request)
            })
        }.build()
    }

    private fun build(baseUrl: String, withBearer: Boolean): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(if (withBearer) bearerClient else client)
        .build()
}
