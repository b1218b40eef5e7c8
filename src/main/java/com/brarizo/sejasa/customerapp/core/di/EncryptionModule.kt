/*
 * Supplies the app with one shared CypherCryptoJS and one shared HMACSignature; each is built once
 * with its no-argument constructor.
 */
package com.brarizo.sejasa.customerapp.core.di

import com.brarizo.sejasa.customerapp.core.utils.encrypt.CypherCryptoJS
import com.brarizo.sejasa.customerapp.core.utils.encrypt.HMACSignature
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class EncryptionModule {

    /**
     * Singleton scope means every class that injects this gets the same object.
     */
    @Singleton
    @Provides
    fun provideEncryptionAccessToken(): CypherCryptoJS {
        return CypherCryptoJS()
    }

    @Singleton
    @Provides
    fun provideEncryptionAuth(): HMACSignature {
        return HMACSignature()
    }

}
