/*
 * Room data access for the city table: two Flow queries that re-emit whenever the table changes,
 * and writes that update one row, bulk-insert with replacement, or clear every row.
 */
package com.brarizo.sejasa.customerapp.core.data.source.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.brarizo.sejasa.customerapp.core.data.source.local.entity.CityEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SejasaDao {

    /**
     * If several rows have selected set, only the first returned row is emitted.
     */
    @Query("SELECT * FROM city WHERE selected = 1")
    fun getSelectedCity(): Flow<CityEntity>

    @Query("SELECT * FROM city")
    fun getCityList(): Flow<List<CityEntity>>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateCityList(city: CityEntity)

    /**
     * Rows whose primary key already exists are replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCity(city: List<CityEntity>)

    @Query("DELETE FROM city")
    suspend fun deleteCityList()

}
