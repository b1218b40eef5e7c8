/*
 * Holds paging and status flags for the request-history list screen and starts fetches through
 * ReqHistoryUseCase. loadListVoucher resets to page 1 and loadMore advances the page before
 * fetching. Both clear the empty and error flags first, and each returns a new LiveData that the
 * caller must observe to get results. The setters only record state the caller decides: those
 * using postValue may be called off the main thread, while the others must run on it.
 */
package com.brarizo.sejasa.customerapp.modules.main.history.new_history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.asLiveData

import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.domain.model.history.resp.RequestHistoryResp
import com.brarizo.sejasa.customerapp.core.domain.usecase.ReqHistoryUseCase

import javax.inject.Inject

@HiltViewModel
class NewHistoryOrderViewModel @Inject constructor(
    private val useCase: ReqHistoryUseCase
) : ViewModel() {
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    private val _page = MutableLiveData(1)
    val page: LiveData<Int> get() = _page

    private val _loadMore = MutableLiveData(false)
    val loadMore: LiveData<Boolean> get() = _loadMore

    private val _canLoadMore = MutableLiveData(true)
    val canLoadMore: LiveData<Boolean> get() = _canLoadMore

    private val _emptyResult = MutableLiveData(false)
    val emptyResult: LiveData<Boolean> get() = _emptyResult
    private val _errorResult = MutableLiveData(false)
    val errorResult: LiveData<Boolean> get() = _errorResult

    fun startLoading() {
        _isLoading.postValue(true)
    }

    fun finishLoading() {
        _isLoading.postValue(false)
    }

    fun setLoadMore(isLoad: Boolean) {
        _loadMore.postValue(isLoad)
    }

    /**
     * Unlike setLoadMore, this sets the value synchronously, so observers see it at once, and it
     * must be called on the main thread.
     */
    fun setLoadMoreMain(isLoad: Boolean) {
        _loadMore.value = isLoad
    }

    fun setCanLoadMore(canLoadMore: Boolean) {
        _canLoadMore.postValue(canLoadMore)
    }

    fun setEmptyResult(isEmpty: Boolean) {
        _emptyResult.value = isEmpty
    }

    fun setErrorResult(isEmpty: Boolean) {
        _errorResult.value = isEmpty
    }

    fun loadMore(): LiveData<Resource<RequestHistoryResp>> {
        _emptyResult.value = false
        _errorResult.value = false
        // Page 1 becomes 2 here; if the page were null, plus yields null and the request falls
        // back to page 1.
        _page.value = page.value?.plus(1)
        return useCase.getReqHistoryList(_page.value ?: 1).asLiveData()
    }

    fun loadListVoucher(): LiveData<Resource<RequestHistoryResp>> {
        _emptyResult.value = false
        _errorResult.value = false
        _page.value = 1
        return useCase.getReqHistoryList(_page.value ?: 1).asLiveData()
    }
}
