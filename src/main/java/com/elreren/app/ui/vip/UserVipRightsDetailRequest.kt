/*
 * Suspends on kLoginApi.userSubscribeDetail with the caller's params and returns its BaseResult
 * unchanged.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.BaseResult
import com.elreren.app.http.entity.UserVipAiHjInterestsResp
import com.elreren.app.http.kLoginApi

suspend fun userVipRightsDetailRequest(
    params: HashMap<String, Any>
): BaseResult<UserVipAiHjInterestsResp> {
    return kLoginApi.userSubscribeDetail(params)
}
