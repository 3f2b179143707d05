/*
 * Classifies the device maker from lowercased Build.MANUFACTURER, BRAND and MODEL, read once when
 * the object loads. The Family checks do substring matching on those fields. getMainBrand picks
 * one label by testing them in a fixed order, and the single-brand checks compare against that
 * label. A device matched by two families therefore counts only as the first.
 */
package com.elreren.app.utils

import android.os.Build

object PhoneBrandUtils {
    //手机制造商，
    private val manufacturer = Build.MANUFACTURER?.lowercase() ?: ""

    //手机品牌
    private val brand = Build.BRAND?.lowercase() ?: ""

    //手机机型
    private val model = Build.MODEL?.lowercase() ?: ""

    /**
     * 判断是否为小米，包括小米、Redmi
     */
    fun isXiaomi(): Boolean {
        return getMainBrand() == "xiaomi"
    }

    /**
     * 判断是否为华为，包括华为，不包括荣耀系列
     */
    fun isHuawei(): Boolean {
        return getMainBrand() == "huawei"
    }

    //判断是否为荣耀
    fun isHonor(): Boolean {
        return getMainBrand() == "honor"
    }

    //判断是否为OPPO，包括OPPO、Realme
    fun isOppo(): Boolean {
        return getMainBrand() == "oppo"
    }

    /**
     * 判断是否为vivo
     */
    fun isVivo(): Boolean {
        return getMainBrand() == "vivo"
    }

    /**
     * 判断是否为小米品牌，包括小米、Redmi
     */
    fun isXiaomiFamily(): Boolean {
        return brand.contains("xiaomi") || manufacturer.contains("xiaomi") ||
                brand.contains("redmi") || model.contains("redmi")
    }

    /**
     * 判断是否为华为品牌，包括华为，不包括荣耀系列
     */
    fun isHuaweiFamily(): Boolean {
        // Excluding whatever isHonorFamily matches keeps those devices out of this label even when
        // their brand or manufacturer strings also match here.
        return (brand.contains("huawei") || manufacturer.contains("huawei")) &&
                !isHonorFamily()
    }

    //判断是否为荣耀，包括荣耀系列(HONOR、荣耀)
    fun isHonorFamily(): Boolean {
        return brand.contains("honor") || manufacturer.contains("honor") ||
                model.contains("honor") || model.contains("荣耀")
    }

    /**
     * 判断是否为OPPO品牌，包括OPPO、Realme
     */
    fun isOppoFamily(): Boolean {
        return brand.contains("oppo") || manufacturer.contains("oppo") ||
                brand.contains("realme") || manufacturer.contains("realme") || model.startsWith("rmx")
    }

    //判断是否为vivo品牌，包括vivo、iQOO等品牌
    fun isVivoFamily(): Boolean {
        return brand.contains("vivo") || manufacturer.contains("vivo") ||
                brand.contains("iqoo") || model.contains("iqoo")
    }

    /**
     * 获取主要品牌，用于判断是否是需要特殊处理的品牌
     */
    fun getMainBrand(): String {
        // Order matters: a device matching both isVivoFamily and isOppoFamily gets the vivo label,
        // so isOppo then returns false. With nothing matched, the raw brand is returned, or
        // "unknown" when it is empty.
        return when {
            isXiaomiFamily() -> "xiaomi"
            isHuaweiFamily() -> "huawei"
            isHonorFamily() -> "honor"
            isVivoFamily() -> "vivo"
            isOppoFamily() -> "oppo"
            //返回brand
            else -> brand.ifEmpty { "unknown" }
        }
    }
}
