/*
 * Holds the dev-mode state shared by the dev-mode screens. It builds a fixed list of choices from
 * the PointingTo entries and keeps a LiveData selection that starts with the current base URL,
 * used for both url and name. changeEnvironment replaces the selection, and stopShowDevMode writes
 * the persistent flag.
 */
package com.brarizo.sejasa.customerapp.modules.devmode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.EnvironmentModel
import com.brarizo.sejasa.customerapp.core.utils.AppUtils
import com.brarizo.sejasa.customerapp.core.utils.PointingTo
import javax.inject.Inject

@HiltViewModel
class DevModeViewModel @Inject constructor(): ViewModel() {
    
    var listEnvironment: MutableList<EnvironmentModel> = arrayListOf()
    private val _environment = MutableLiveData<EnvironmentModel>().apply {
        value = EnvironmentModel(
            url = AppUtils.baseUrl(),
            name = AppUtils.baseUrl()
        )
    }
    val environment: LiveData<EnvironmentModel> get() = _environment
    
    /**
     * Runs after the property initializers, so listEnvironment already exists. It adds one model
     * per PointingTo constant, in declaration order, and uses the constant's name as the display
     * name.
     */
    init {
        PointingTo.values().forEach {
            listEnvironment.add(
                EnvironmentModel(
                    url = it.url,
                    name = it.name
                )
            )
        }
    }

    fun changeEnvironment(env: EnvironmentModel) {
        // postValue can be called from any thread, but the change is delivered later on the main
        // thread, so environment.value may still hold the old model right after this call.
        _environment.postValue(env)
    }

    fun stopShowDevMode() {
        // Stores false through Persistent, which records that dev mode should not be shown again.
        Persistent.showDevModeAgain(show = false)
    }
}
