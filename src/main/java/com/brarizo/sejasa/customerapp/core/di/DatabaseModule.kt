/*
 * Builds the app's single Room database and hands out its DAO through Hilt; the DAO provider takes
 * the database as input, so every injected DAO comes from that one shared database instance.
 */
package com.brarizo.sejasa.customerapp.core.di

import android.content.Context
import androidx.room.Room
import com.brarizo.sejasa.customerapp.core.data.source.local.room.SejasaDao
import com.brarizo.sejasa.customerapp.core.data.source.local.room.SejasaDatabase
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    /**
     * Destructive fallback means Room drops and recreates the tables when the schema version
     * changes and no migration is registered, so local data is lost.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): SejasaDatabase = Room.databaseBuilder(
        context,
        SejasaDatabase::class.java,
        "Sejasa.db"
    )
        .fallbackToDestructiveMigration()
        .build()

    /**
     * This provider is unscoped, so Hilt may call it for each injection, but each call reads from
     * the same singleton database.
     */
    @Provides
    fun provideSejasaDatabase(database: SejasaDatabase): SejasaDao = database.sejasaDao()

}
