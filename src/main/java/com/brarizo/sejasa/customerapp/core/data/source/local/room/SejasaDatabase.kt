/*
 * Room database over the city table alone, schema version 1; Room generates sejasaDao as its only
 * data accessor.
 */
package com.brarizo.sejasa.customerapp.core.data.source.local.room

import androidx.room.Database
import androidx.room.RoomDatabase
import com.brarizo.sejasa.customerapp.core.data.source.local.entity.CityEntity

@Database(
    entities = [
        CityEntity::class
    ], version = 1, exportSchema = false
)
abstract class SejasaDatabase : RoomDatabase() {

    abstract fun sejasaDao(): SejasaDao
}
