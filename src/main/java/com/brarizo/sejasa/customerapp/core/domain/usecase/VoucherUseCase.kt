/*
 * Lists the voucher operations callers may use, together with fetching an auth token: listing,
 * applying, searching, claiming and paging vouchers. Callers use these without reaching
 * ISejasaRepository directly, and VoucherInteractor implements it.
 */
package com.brarizo.sejasa.customerapp.core.domain.usecase

import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetAuthTokenResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVoucherClaimResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVoucherSearchResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVoucherUsedResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVouchersResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.PostAppliedVoucherResp
import kotlinx.coroutines.flow.Flow

interface VoucherUseCase {

    fun getVoucherList(): Flow<Resource<GetVouchersResp>>

    fun appliedVoucher(voucherCode: String): Flow<Resource<PostAppliedVoucherResp>>

    fun usedVoucher(): Flow<Resource<GetVoucherUsedResp>>

    fun getAuthToken(): Flow<Resource<GetAuthTokenResp>>

    fun searchVoucher(code: String): Flow<Resource<GetVoucherSearchResp>>

    fun claimVoucher(code: String): Flow<Resource<GetVoucherClaimResp>>

    /**
     * This takes only a page, while getBulkVoucher also takes a limit; both yield GetVouchersResp,
     * as getVoucherList does.
     */
    fun getStandAloneVoucher(page: Int): Flow<Resource<GetVouchersResp>>

    fun getBulkVoucher(limit: Int, page: Int): Flow<Resource<GetVouchersResp>>
}
