/*
 * Holds the voucher screen's state as LiveData and turns VoucherUseCase flows into LiveData for
 * the views. The mutable fields stay private and are exposed read-only. Setters use postValue, so
 * they can be called from any thread. The voucher list reloads through loadTrigger and switchMap,
 * while apply, search and claim each return a new LiveData per call for the caller to observe.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetAuthTokenResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVoucherClaimResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVoucherSearchResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVouchersResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.PostAppliedVoucherResp
import com.brarizo.sejasa.customerapp.core.domain.usecase.VoucherUseCase
import com.brarizo.sejasa.customerapp.modules.main.vouchers.model.VoucherSearchResultModel
import com.brarizo.sejasa.customerapp.modules.main.vouchers.model.Vouchers
import javax.inject.Inject

@HiltViewModel
class VouchersViewModel @Inject constructor(private val useCase: VoucherUseCase) : ViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _searchResult = MutableLiveData<VoucherSearchResultModel>()
    val searchResult: LiveData<VoucherSearchResultModel>
        get() = _searchResult

    private val _searchCode = MutableLiveData<String>()
    val searchCode: LiveData<String>
        get() = _searchCode

    private val _useVoucherListener = MutableLiveData<Boolean>()
    val useVoucherListener: LiveData<Boolean>
        get() = _useVoucherListener


    private val _claimVoucherListener = MutableLiveData<Boolean>()
    val claimVoucherListener: LiveData<Boolean>
        get() = _claimVoucherListener

    private val _voucherList = MutableLiveData<List<Vouchers>>()
    val voucherList: LiveData<List<Vouchers>>
        get() = _voucherList

    /**
     * Starts with Unit, so the list request fires as soon as voucherListRequest is first observed.
     */
    private val loadTrigger: MutableLiveData<Unit> = MutableLiveData(Unit)

 /**
  * switchMap drops the previous source on each trigger, so observers see only the latest load.
  */
 val voucherListRequest: LiveData<Resource<GetVouchersResp>> =
        loadTrigger.switchMap {
            loadListVoucher()
        }

    /**
     * Created once together with the ViewModel. asLiveData collects the flow only while the
     * LiveData has active observers.
     */
    val authToken: LiveData<Resource<GetAuthTokenResp>> = useCase.getAuthToken().asLiveData()

    val claimVoucher : String = ""

    fun actionToClaimVoucher(){
        _claimVoucherListener.postValue(true)
    }

    fun useVoucher(){
        _useVoucherListener.postValue(true)
    }

    fun setSearchCode(code: String){
        _searchCode.postValue(code)
    }

    fun startLoading(){
        _isLoading.postValue(true)
    }

    fun finishLoading(){
        _isLoading.postValue(false)
    }

    fun appliedVoucher(voucherCode:String): LiveData<Resource<PostAppliedVoucherResp>>{
        return useCase.appliedVoucher(voucherCode).asLiveData()
    }

    /**
     * A null list is ignored and the previous value stays in place.
     */
    fun setVoucherList(data: List<Vouchers>?) {
        if (data != null) {
            _voucherList.postValue(data)
        }
    }

    /**
     * Sets the value directly, so it must be called on the main thread. It re-runs switchMap,
     * which starts a fresh getVoucherList request.
     */
    fun refresh() {
        loadTrigger.value = Unit
    }

    private fun loadListVoucher(): LiveData<Resource<GetVouchersResp>> {
        return useCase.getVoucherList().asLiveData()
    }

    fun setSearchResults(result: VoucherSearchResultModel){
        _searchResult.postValue(result)
    }

    /**
     * Each call builds a new LiveData, so calling again with the same code starts another request.
     */
    fun searchVoucher(code:String): LiveData<Resource<GetVoucherSearchResp>>{
        return useCase.searchVoucher(code).asLiveData()
    }

    fun claimVoucher(code:String): LiveData<Resource<GetVoucherClaimResp>>{
        return useCase.claimVoucher(code).asLiveData()
    }
}
