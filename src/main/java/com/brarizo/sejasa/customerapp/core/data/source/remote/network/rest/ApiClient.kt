package com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest

import android.content.Context
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.utils.AppUtils
import com.brarizo.sejasa.customerapp.core.utils.Util
import java.util.concurrent.TimeUnit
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

    private fun build(baseUrl: String, withBearer: Boolean): Retrofit {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = Persistent.getAccessToken()
                val request = if (withBearer && !token.isNullOrEmpty()) {
                    chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                } else chain.request()
                chain.proceed(request)
            }
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
    }
}
