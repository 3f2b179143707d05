/*
 * Keeps entries whose isSubscribe() and isShowInVipPage() are both true, attaches to each known
 * subscription productId its paired SubscribeEnum entry as noSubscribeEntity, then reports
 * success. The pairing lookup searches the full unfiltered input, so a paired entry that was
 * itself filtered out can still be attached. A null list produces no callback.
 */
package com.elreren.app.ui.vip

import com.elreren.app.VIP_FOREVER_IS_ON
import com.elreren.app.http.entity.SubscribeEnum
import com.elreren.app.http.entity.VipPriceEntity

class VipPriceConfigV1Success(private val callback: (success: Boolean,result: MutableList<VipPriceEntity>) -> Unit) : Function1<List<VipPriceEntity>?, Unit> {
    override fun invoke(list: List<VipPriceEntity>?) {
        list?.apply {
            var result: List<VipPriceEntity>

            // Without VIP_FOREVER_IS_ON, the FOREVER productId is also excluded.
            if (!VIP_FOREVER_IS_ON) {
                result = this.filter { it.productId != SubscribeEnum.FOREVER.productId && it.isSubscribe() && it.isShowInVipPage() }
            } else {
                result = this.filter { it.isSubscribe() && it.isShowInVipPage() }
            }

            // onEach mutates the entries in place, so the same objects in the input list carry the
            // new noSubscribeEntity too; an unrecognised productId leaves its field untouched.
            result.onEach { item->
                //年度订阅
                if (item.productId == SubscribeEnum.YEAR_SUBSCRIBE.productId) {
                    // find scans this, the whole input, and returns the first YEAR entry, or null
                    // when none exists, which then overwrites any earlier value.
                    item.noSubscribeEntity =  this.find { it.productId == SubscribeEnum.YEAR.productId }
                }

                //月度订阅
                if (item.productId == SubscribeEnum.MONTH_SUBSCRIBE.productId) {
                    item.noSubscribeEntity =  this.find { it.productId == SubscribeEnum.MONTH.productId }
                }

                //周度订阅
                if (item.productId == SubscribeEnum.WEEK_SUBSCRIBE.productId) {
                    item.noSubscribeEntity =  this.find { it.productId == SubscribeEnum.WEEK.productId }
                }

                //三天周度订阅
                if (item.productId == SubscribeEnum.WEEK_SUBSCRIBE_3DAY.productId) {
                    // Both the regular and the three-day weekly subscriptions resolve to the same
                    // WEEK entry, so they share one counterpart object.
                    item.noSubscribeEntity =  this.find { it.productId == SubscribeEnum.WEEK.productId }
                }

                //永久性周度订阅
                if (item.productId == SubscribeEnum.WEEK_SUBSCRIBE_INFINITE.productId) {
                    // The infinite weekly subscription pairs with WEEK_INFINITE rather than WEEK.
                    item.noSubscribeEntity =  this.find { it.productId == SubscribeEnum.WEEK_INFINITE.productId }
                }
            }


            // The cast holds because filter returns a new ArrayList; an empty result is still
            // reported as success.
            callback.invoke(true, result as MutableList<VipPriceEntity>)
        }
    }
}
