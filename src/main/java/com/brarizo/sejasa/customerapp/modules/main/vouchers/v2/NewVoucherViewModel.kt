/*
 * Holds the voucher screen's UI state as LiveData for the views to observe. This covers loading
 * flags, the search code and result, flags that trigger using or claiming a voucher, and two
 * separate pagination states: stand-alone vouchers and the user's own list. Each load method
 * resets its page to 1 or moves it forward one page, clears that list's empty and error flags, and
 * returns a new LiveData built from a VoucherUseCase flow. The caller observes the result and
 * reports back through setters such as setCanLoadMore or setEmptyResult. Setters that use
 * postValue can be called from any thread, while those that assign value must run on the main
 * thread.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers.v2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.asLiveData

import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVoucherClaimResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVoucherSearchResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.GetVouchersResp
import com.brarizo.sejasa.customerapp.core.data.source.remote.response.PostAppliedVoucherResp
import com.brarizo.sejasa.customerapp.core.domain.usecase.VoucherUseCase
import com.brarizo.sejasa.customerapp.modules.main.vouchers.model.VoucherSearchResultModel

import javax.inject.Inject

@HiltViewModel
class NewVoucherViewModel @Inject constructor(
    private val useCase: VoucherUseCase
) : ViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()
    private val _isLoadingMyList = MutableLiveData<Boolean>()

    /**
     * Holds no value until setSearchResults is called.
     */
    private var _searchResult = MutableLiveData<VoucherSearchResultModel>()

    private var _searchCode = MutableLiveData<String>()

    val isLoading: LiveData<Boolean>
        get() = _isLoading

    val isLoadingMyList: LiveData<Boolean>
        get() = _isLoadingMyList

    val searchResult: LiveData<VoucherSearchResultModel>
        get() = _searchResult

    val searchCode: LiveData<String>
        get() = _searchCode

    private val _useVoucherListener = MutableLiveData<Boolean>()
    private val _claimVoucherListener = MutableLiveData<Boolean>()

    val useVoucherListener: LiveData<Boolean>
        get() = _useVoucherListener

    val claimVoucherListener: LiveData<Boolean>
        get() = _claimVoucherListener

    /**
     * postValue hands the value to the main thread later. If several posts happen before it is
     * delivered, observers see only the last one.
     */
    fun startLoading() {
        _isLoading.postValue(true)
    }

    fun finishLoading() {
        _isLoading.postValue(false)
    }

    fun startLoadingMyList() {
        _isLoadingMyList.postValue(true)
    }

    fun finishLoadingMyList() {
        _isLoadingMyList.postValue(false)
    }

    // pagination for stand-alone vouchers
    private val _page = MutableLiveData<Int>().apply {
        value = 1
    }
    val page: LiveData<Int> = _page

    private val _loadMore = MutableLiveData<Boolean>().apply {
        value = false
    }
    val loadMore: LiveData<Boolean> = _loadMore

    fun setLoadMore(isLoad: Boolean) {
        _loadMore.postValue(isLoad)
    }

    /**
     * Unlike setLoadMore, this writes synchronously, so observers see the change before the method
     * returns. It must be called on the main thread.
     */
    fun setLoadMoreMain(isLoad: Boolean) {
        _loadMore.value = isLoad
    }

    private val _canLoadMore = MutableLiveData<Boolean>().apply {
        value = true
    }
    val canLoadMore: LiveData<Boolean> = _canLoadMore

    fun setCanLoadMore(canLoadMore: Boolean) {
        _canLoadMore.postValue(canLoadMore)
    }

    private val _emptyResult = MutableLiveData<Boolean>().apply {
        value = false
    }
    val emptyResult: LiveData<Boolean> = _emptyResult

    fun setEmptyResult(isEmpty: Boolean) {
        _emptyResult.value = isEmpty
    }

    private val _errorResult = MutableLiveData<Boolean>().apply {
        value = false
    }
    val errorResult: LiveData<Boolean> = _errorResult

    fun setErrorResult(isEmpty: Boolean) {
        _errorResult.value = isEmpty
    }

    /**
     * The page moves forward before the request, so the first call after loadListVoucher asks for
     * page 2. If the page were ever null, plus would keep it null and the request would fall back
     * to page 1. The returned LiveData starts collecting the use-case flow only once it is
     * observed.
     */
    fun loadMore(): LiveData<Resource<GetVouchersResp>> {
        _emptyResult.value = false
        _errorResult.value = false
        _page.value = page.value?.plus(1)

        return useCase.getStandAloneVoucher(
            _page.value ?: 1
        ).asLiveData()
    }

    /**
     * Starts the stand-alone list again from page 1 and clears the previous empty and error state.
     */
    fun loadListVoucher(): LiveData<Resource<GetVouchersResp>> {
        _emptyResult.value = false
        _errorResult.value = false
        _page.value = 1

        return useCase.getStandAloneVoucher(_page.value ?: 1).asLiveData()
    }

    // pagination for my list voucher
    private val _pageMyList = MutableLiveData<Int>().apply {
        value = 1
    }
    val pageMyList: LiveData<Int> = _pageMyList

    /**
     * These two flags have no public LiveData. This class only resets them in the my-list load
     * methods.
     */
    private val _emptyMyListResult = MutableLiveData<Boolean>().apply {
        value = false
    }
    private val _errorMyListResult = MutableLiveData<Boolean>().apply {
        value = false
    }

    private val _loadMoreMyVoucher = MutableLiveData<Boolean>().apply {
        value = false
    }
    val loadMoreMyVoucher: LiveData<Boolean> = _loadMoreMyVoucher

    fun setLoadMoreMyVoucher(isLoad: Boolean) {
        _loadMoreMyVoucher.postValue(isLoad)
    }

    fun setLoadMoreMainMyVoucher(isLoad: Boolean) {
        _loadMoreMyVoucher.value = isLoad
    }

    private val _canLoadMoreMyVoucher = MutableLiveData<Boolean>().apply {
        value = true
    }
    val canLoadMoreMyVoucher: LiveData<Boolean> = _canLoadMoreMyVoucher

    fun setCanLoadMoreMyVoucher(canLoadMoreMyList: Boolean) {
        _canLoadMoreMyVoucher.postValue(canLoadMoreMyList)
    }

    /**
     * Follows the same pattern as loadMore, but uses pageMyList, so the two lists page
     * independently. A page of 1 becomes 2. Both my-list loads pass the same fixed first argument,
     * 50.
     */
    fun loadMoreMyVoucher(): LiveData<Resource<GetVouchersResp>> {
        _emptyMyListResult.value = false
        _errorMyListResult.value = false
        _pageMyList.value = pageMyList.value?.plus(1)

        return useCase.getBulkVoucher(50, pageMyList.value ?: 1).asLiveData()
    }

    fun loadListMyVoucher(): LiveData<Resource<GetVouchersResp>> {
        _emptyMyListResult.value = false
        _errorMyListResult.value = false
        _pageMyList.value = 1

        return useCase.getBulkVoucher(50, pageMyList.value ?: 1).asLiveData()
    }

    /**
     * Both action flags are only ever posted true in this class. Each call still notifies
     * observers, because every postValue dispatches even when the value is unchanged.
     */
    fun actionToClaimVoucher() {
        _claimVoucherListener.postValue(true)
    }

    fun useVoucher() {
        _useVoucherListener.postValue(true)
    }

    fun setSearchCode(code: String) {
        _searchCode.postValue(code)
    }

    /**
     * The voucher code is passed to the use case unchanged. The result arrives as Resource states
     * through the returned LiveData.
     */
    fun appliedVoucher(voucherCode: String): LiveData<Resource<PostAppliedVoucherResp>> = useCase.appliedVoucher(voucherCode).asLiveData()

    fun setSearchResults(result: VoucherSearchResultModel) {
        _searchResult.postValue(result)
    }

    /**
     * Each call builds a new LiveData, so a caller that searches again must observe the newly
     * returned object.
     */
    fun searchVoucher(code: String): LiveData<Resource<GetVoucherSearchResp>> {
        return useCase.searchVoucher(code).asLiveData()
    }

    fun claimVoucher(code: String): LiveData<Resource<GetVoucherClaimResp>> {
        return useCase.claimVoucher(code).asLiveData()
    }

}
