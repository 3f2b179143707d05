/*
 * Loads paged order lists and a price table over HTTP and passes each result to a caller callback.
 * refreshOrderList asks for page 1 and loadMore asks for the page after the last one that loaded;
 * both go through getOrderList, which shares pageNum and an in-flight flag. A list call made while
 * another is still pending is dropped, and its callback is never invoked.
 */
package com.elreren.app.ui.timespace

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elreren.app.http.entity.TimeSpaceOrderEntity
import com.elreren.app.http.entity.TimeSpacePriceEntity
import com.elreren.app.http.kPayApi
import com.elreren.app.http.loadHttp

class TimeSpaceViewModel : ViewModel() {

    private var pageNum = 1
    private var isRequesting = false

    // 获取订单列表
    private fun getOrderList(page: Int, orderTypeCode: String, callBack: (Boolean, List<TimeSpaceOrderEntity>?) -> Unit) {
        if (isRequesting) return
        isRequesting = true
        val param = HashMap<String, Any>()
        param["pageNum"] = page
        param["pageSize"] = 20
        // With the default empty type, the hjType key is left out of the request entirely.
        if (orderTypeCode.isNotEmpty()) param["hjType"] = orderTypeCode
        loadHttp(viewModelScope, { kPayApi.singleOrderQry(param) }, { result ->
            isRequesting = false
            // pageNum moves only on success, so after page 2 loads, a failed loadMore for page 3
            // leaves it at 2 and the next loadMore asks for page 3 again.
            pageNum = page
            callBack(true, result?.list)
        }, { _, errorMsg ->
            isRequesting = false
            callBack(false, null)
        })
    }

    // 加载更多
    fun loadMore(hjType: String = "", callback: (Boolean, List<TimeSpaceOrderEntity>?) -> Unit) {
        getOrderList(pageNum + 1, hjType, callback)
    }

    // 刷新订单列表
    fun refreshOrderList(hjType: String = "", callback: (Boolean, List<TimeSpaceOrderEntity>?) -> Unit) {
        getOrderList(1, hjType, callback)
    }

    // 获取价格表
    fun timeSpacePriceConfig(callback: (Boolean, List<TimeSpacePriceEntity>) -> Unit) {
        val param = HashMap<String, Any>()
        // Both a null result and a failure give the callback an empty list, so it never receives
        // null.
        loadHttp(viewModelScope, { kPayApi.timeSpacePriceConfig(param) }, { result ->
            callback(true, result ?: ArrayList())
        }, { _, _ ->
            callback(false, ArrayList())
        })
    }

}
