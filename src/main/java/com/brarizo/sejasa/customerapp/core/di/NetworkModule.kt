/*
 * Supplies one OkHttpClient and the ApiService built on it, both as singletons of the application
 * component. The ApiService and anything else that injects the client therefore share its
 * connection pool and response cache.
 */
package com.brarizo.sejasa.customerapp.core.di

import android.content.Context
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.ApiService
import com.brarizo.sejasa.customerapp.core.utils.AppUtils
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    /**
     * The disk cache holds at most 10 × 1024 × 1024 = 10,485,760 bytes in the app's cache
     * directory, and connect and read each time out after 60 seconds. No interceptor here adds an
     * Authorization header, so signed calls must carry their own.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(@ApplicationContext context: Context): OkHttpClient = OkHttpClient.Builder()
        .cache(Cache(context.cacheDir, 10L * 1024 * 1024))
        .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * Built against the environment in force when it is first injected (AppUtils.baseUrl()).
     */
    @Provides
    @Singleton
    fun provideApiService(client: OkHttpClient): ApiService = Retrofit.Builder()
        .baseUrl(AppUtils.baseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(client)
        .build()
        .create(ApiService::class.java)
}
