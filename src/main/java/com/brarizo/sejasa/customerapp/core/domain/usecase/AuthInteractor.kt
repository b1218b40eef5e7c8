/*
 * Implements AuthUseCase by handing the request body straight to the injected repository and
 * returning its Flow unchanged. Any checking or mapping of the request happens outside this class.
 */
package com.brarizo.sejasa.customerapp.core.domain.usecase

import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp
import com.brarizo.sejasa.customerapp.core.domain.repository.ISejasaRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The injector supplies the repository, which is the only state the class holds.
 */
class AuthInteractor @Inject constructor(private val repository: ISejasaRepository) : AuthUseCase {

    override fun checkRegisteredAccount(requestBody: NewAuthReq): Flow<Resource<NewAuthResp>> {
        return repository.checkRegisteredAccount(requestBody)
    }
}
