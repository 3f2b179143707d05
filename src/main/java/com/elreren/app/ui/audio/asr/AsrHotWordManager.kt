/*
 * Builds the hot word string for speech recognition. It merges a fixed base list, the enabled
 * custom words passed in and AudioRecordDataManager's temporary words, then stores the joined
 * result in hotWordString for later reads.
 */
package com.elreren.app.ui.audio.asr

import com.elreren.app.http.entity.HotWordEntity
import com.elreren.app.ui.audio.data.AudioRecordDataManager

object AsrHotWordManager {

    private val baseHotWordList = arrayOf(
        "远途旅行", "远途", "云帆", "远途云帆", "远途网络", "云帆旅行网远途全域通",
        "畅游八闽", "长白山一机游", "WayJoy", "途心大模型", "远途文旅小程序",
        "呀诺达", "数字化转型", "PMS品牌组合", "SaaS解决方案", "数字文旅生态联盟",
        "系统能力增强", "数据决策", "数字人才培养", "船票预订", "中转联运",
        "空空中转", "空铁联运", "航班动态", "车次查询", "客栈预订", "公寓预订", "云帆酒店科技",
        "酒店数字营销", "亲子房", "景观房", "电竞酒店", "跟团游",
        "自由行", "邮轮旅游", "毕业游", "错峰游", "奔县游", "古建游", "观演游", "文旅夜游",
        "旅游攻略", "行程安排", "客服电话", "订单退改签", "远途会员", "云帆会会员"
    )

    /**
     * Stays empty until updateHotWordList has run once, and is replaced wholesale on each call.
     */
    var hotWordString: String = ""

    fun updateHotWordList(list: List<HotWordEntity>?) {
        val activeCustomHotWords = list?.filter { it.isOpen == 1 }
        val tempList = baseHotWordList.toMutableList()

        activeCustomHotWords?.forEach { entity ->
            if (tempList.size < 128) {
                tempList.add(entity.hotWords)
            }
        }

        // Temporary words are appended after the cap check, so the final list can go past 128
        // entries.
        tempList.addAll(AudioRecordDataManager.tempHotWordList)
        // Each word gets a |11 suffix, so [远途, 云帆] becomes "远途|11,云帆|11".
        hotWordString = tempList.joinToString(separator = ",") { "$it|11" }
    }
}
