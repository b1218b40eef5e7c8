/*
 * Implements VoucherUseCase by forwarding each voucher call, plus getAuthToken, to the injected
 * repository with the same arguments and returning its Flow untouched. Codes, page numbers and
 * limits are not checked here, so an empty code or a negative page reaches the repository as
 * given. The class keeps no state, so calling the same method twice calls the repository twice.
 */
package com.brarizo.sejasa.customerapp.core.domain.usecase

import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetAuthTokenResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVoucherClaimResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVoucherSearchResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVoucherUsedResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVouchersResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.PostAppliedVoucherResp
import com.brarizo.sejasa.customerapp.core.domain.repository.ISejasaRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class VoucherInteractor @Inject constructor(private val repository: ISejasaRepository) :
    VoucherUseCase {

    override fun getVoucherList(): Flow<Resource<GetVouchersResp>> {
        return repository.getVoucherList()
    }

    override fun appliedVoucher(voucherCode: String): Flow<Resource<PostAppliedVoucherResp>> {
        return repository.appliedVoucher(voucherCode)
    }

    override fun usedVoucher(): Flow<Resource<GetVoucherUsedResp>> {
        return repository.usedVoucher()
    }

    /**
     * Token retrieval is exposed through this use case, so callers that need a token depend on
     * VoucherUseCase.
     */
    override fun getAuthToken(): Flow<Resource<GetAuthTokenResp>> {
        return repository.getAuthToken()
    }

    override fun searchVoucher(code: String): Flow<Resource<GetVoucherSearchResp>> {
        return repository.searchVoucher(code)
    }

    override fun claimVoucher(code: String): Flow<Resource<GetVoucherClaimResp>> {
        return repository.claimVoucher(code)
    }

    override fun getStandAloneVoucher(page: Int): Flow<Resource<GetVouchersResp>> {
        return repository.getStandAloneVoucher(page)
    }

    /**
     * limit and page are passed in this order to match the repository signature; because both are
     * Int, swapping them would still compile.
     */
    override fun getBulkVoucher(limit: Int, page: Int): Flow<Resource<GetVouchersResp>> {
        return repository.getBulkVoucher(limit, page)
    }


}
