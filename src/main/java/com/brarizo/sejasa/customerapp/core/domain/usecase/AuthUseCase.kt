/*
 * Exposes the account-registration check as one method, keeping callers apart from the repository;
 * AuthInteractor implements it.
 */
package com.brarizo.sejasa.customerapp.core.domain.usecase

import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.core.domain.model.user.resp.NewAuthResp
import kotlinx.coroutines.flow.Flow

interface AuthUseCase {

    fun checkRegisteredAccount(requestBody: NewAuthReq) : Flow<Resource<NewAuthResp>>
}
