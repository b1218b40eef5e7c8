/*
 * Lets callers fetch request history one page at a time without depending on ISejasaRepository.
 */
package com.brarizo.sejasa.customerapp.core.domain.usecase

import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.domain.model.history.resp.RequestHistoryResp
import kotlinx.coroutines.flow.Flow

interface ReqHistoryUseCase {

    fun getReqHistoryList(page: Int): Flow<Resource<RequestHistoryResp>>
}
