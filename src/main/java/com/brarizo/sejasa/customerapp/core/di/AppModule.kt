/*
 * Tells Hilt which class to supply for each of three use-case interfaces. Every binding is @Binds,
 * so no provider code runs, and each interactor is built through its own injectable constructor.
 */
package com.brarizo.sejasa.customerapp.core.di

import com.brarizo.sejasa.customerapp.core.domain.usecase.ReqHistoryInteractor
import com.brarizo.sejasa.customerapp.core.domain.usecase.ReqHistoryUseCase
import com.brarizo.sejasa.customerapp.core.domain.usecase.SejasaInteractor
import com.brarizo.sejasa.customerapp.core.domain.usecase.SejasaUseCase
import com.brarizo.sejasa.customerapp.core.domain.usecase.VoucherInteractor
import com.brarizo.sejasa.customerapp.core.domain.usecase.VoucherUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The use cases that the view models inject, each answered by its interactor.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class AppModule {

    /**
     * The binding is unscoped here, so whether injections share one interactor instance depends on
     * the scope declared on the interactor itself.
     */
    @Binds
    abstract fun provideSejasaUseCase(sejasaInteractor: SejasaInteractor): SejasaUseCase

    @Binds
    abstract fun provideVoucherUseCase(voucherInteractor: VoucherInteractor): VoucherUseCase

    @Binds
    abstract fun provideReqHistoryUseCase(reqHistoryInteractor: ReqHistoryInteractor): ReqHistoryUseCase
}
