/*
 * Tells Hilt to hand out SejasaRepository wherever ISejasaRepository is requested, and pulls
 * NetworkModule and DatabaseModule into the same singleton component.
 */
package com.brarizo.sejasa.customerapp.core.di

import com.brarizo.sejasa.customerapp.core.data.SejasaRepository
import com.brarizo.sejasa.customerapp.core.domain.repository.ISejasaRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module(includes = [NetworkModule::class, DatabaseModule::class])
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    /**
     * There is no scope here, so the repository's lifetime comes from how SejasaRepository is
     * declared.
     */
    @Binds
    abstract fun provideRepository(sejasaRepository: SejasaRepository): ISejasaRepository

}
