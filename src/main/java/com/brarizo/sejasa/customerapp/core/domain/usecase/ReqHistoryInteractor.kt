/*
 * Implements ReqHistoryUseCase by passing the page number unchanged to the repository and
 * returning its Flow. No paging rules are enforced here, so any Int reaches the repository as
 * given.
 */
package com.brarizo.sejasa.customerapp.core.domain.usecase

import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.domain.model.history.resp.RequestHistoryResp
import com.brarizo.sejasa.customerapp.core.domain.repository.ISejasaRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ReqHistoryInteractor @Inject constructor(private val repository: ISejasaRepository) :
    ReqHistoryUseCase {

    override fun getReqHistoryList(page: Int): Flow<Resource<RequestHistoryResp>> {
        return repository.getReqHistoryList(page)
    }


}
