/*
 * Hands each city-table operation unchanged to the injected SejasaDao. The two Flow getters come
 * straight from the DAO, and only insertCity and deleteCityList are suspend functions.
 */
package com.brarizo.sejasa.customerapp.core.data.source.local

import com.brarizo.sejasa.customerapp.core.data.source.local.entity.CityEntity
import com.brarizo.sejasa.customerapp.core.data.source.local.room.SejasaDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class LocalDataSource @Inject constructor(
    private val sejasaDao: SejasaDao
) {

    fun getCityList(): Flow<List<CityEntity>> = sejasaDao.getCityList()

    suspend fun insertCity(cityEntity: List<CityEntity>) {
        sejasaDao.insertCity(cityEntity)
    }

    fun updateCity(cityEntity: CityEntity) {
        sejasaDao.updateCityList(cityEntity)
    }

    fun getSelectedCity(): Flow<CityEntity> = sejasaDao.getSelectedCity()

    fun setSelectedCity(cityEntity: CityEntity, isSelected: Boolean) {
        // apply changes the caller's own entity before the update, so that object keeps the new
        // selected value afterwards.
        sejasaDao.updateCityList(cityEntity.apply { selected = isSelected })
    }

    suspend fun deleteCityList() {
        sejasaDao.deleteCityList()
    }

}
