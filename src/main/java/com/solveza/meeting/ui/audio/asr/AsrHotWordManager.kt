/*
 * Builds the hot-word string: updateHotWordList keeps the enabled entries, adds them after the
 * fixed base words up to 128 entries, and joins them all with commas, with "|11" after each word.
 * A null list leaves only the base words.
 */
package com.solveza.meeting.ui.audio.asr

import com.solveza.meeting.http.entity.HotWordEntity

object AsrHotWordManager {
    private val baseHotWordList = arrayOf("星途旅行","星途","云帆","星途云帆","星途网络","云帆旅行网星途全域通","畅游八闽","长白山一机游","TripNova","星语大模型","星途文旅小程序","呀诺达","数字化转型","PMS品牌组合","SaaS解决方案","数字文旅生态联盟","系统能力增强","数据决策","数字人才培养","船票预订","中转联运","空空中转","空铁联运","航班动态","车次查询","客栈预订","公寓预订","云帆酒店科技","酒店数字营销","亲子房","景观房","电竞酒店","跟团游","自由行","邮轮旅游","毕业游","错峰游","奔县游","古建游","观演游","文旅夜游","旅游攻略","行程安排","客服电话","订单退改签","星途会员","云帆会会员")


    /**
     * Stays empty until the first update, and each call replaces it whole.
     */
    var hotWordString = ""

    /**
     * 更新热词列表
     */
    fun updateHotWordList(list:List<HotWordEntity>?){
        var nativeList = ArrayList<HotWordEntity>()
        list?.let {
            for(item in it){
                // An entry is kept only when isOpen equals 1; any other value drops it.
                if(item.isOpen == 1)
                    nativeList.add(item)
            }
        }


        val categories = mutableListOf<String>().apply {
            addAll(baseHotWordList)
        }
        nativeList?.let {
            for (item in nativeList){
                // The 47 base words count toward the cap, so at most 81 enabled entries are added
                // in list order, and any later ones are dropped.
                if(categories.size < 128){
                    categories.add(item.hotWords)
                }else{
                    break
                }
            }
        }

        hotWordString = categories.joinToString(separator = ",", transform = {
           "$it|11"
       })
    }

}
