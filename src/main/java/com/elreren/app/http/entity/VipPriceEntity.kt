/*
 * Describes one price option and converts its price text to whole cents.
 */
package com.elreren.app.http.entity

import java.util.regex.Pattern
import kotlin.math.roundToInt

data class VipPriceEntity(
   var productId: String = "",
   var dayModey: String = "",  // 单次价格
   var badge: String? = "",
   var originPrice: String = "",
   var title: String = "",
   var price: String = "",
   var saveMoney: String = "",
   var showOrder: Int = 0,
   var type: String = "",
   var showType: String? = "",
){

   var noSubscribeEntity: VipPriceEntity? = null

   /**
    * Only showType "index" is hidden; null or anything else is shown.
    */
   fun isShowInVipPage() = showType != "index"

   // 是否是订阅
   fun isSubscribe() = type == "subscribe"


   // 不加小数位
   fun toCents(): Int {
      // 去除非数字非小数点的字符
      val pattern = Pattern.compile("[^\\d.]")
      // Strips every character except digits and dots, so "¥12.99" becomes "12.99".
      val matcher = pattern.matcher(price)
      val noNoise = matcher.replaceAll("")
      val priceNum = noNoise.toDoubleOrNull()

      // Rounding absorbs float error: 12.99 * 100 gives 1298.999…, which rounds to 1299; text that
      // won't parse, such as "1.2.3", gives 0.
      return ((priceNum ?: 0.0) * 100.0).roundToInt()
   }
}
