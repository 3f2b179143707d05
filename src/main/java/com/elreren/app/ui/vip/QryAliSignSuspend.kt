package com.elreren.app.ui.vip

import com.elreren.app.http.BaseResult
import com.elreren.app.http.entity.AlipaySignQryEntity
import com.elreren.app.http.kPayApi

// ---------- 协程挂起包装 ----------

internal suspend fun qryAliSignSuspend(params: HashMap<String, Any>): BaseResult<AlipaySignQryEntity> =
    kPayApi.alipaySignQry(params)
