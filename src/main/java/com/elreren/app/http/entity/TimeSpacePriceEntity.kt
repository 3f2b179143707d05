/*
 * Holds one priced product option whose prices arrive as text, and converts the price text into a
 * whole number of cents.
 */
package com.elreren.app.http.entity

import java.util.regex.Pattern
import kotlin.math.roundToInt

data class TimeSpacePriceEntity (
   var productId:String="",
   var dayModey:String="",
   var badge:String="",

   var originPrice:String="",
   var title:String="",
   var price:String="",
   var saveMoney:String="",
   var showOrder:Int=0,
   var type:String="",

   ){
    fun toCents(): Int {
        // Keeps only digits and dots, so "¥19.90" becomes "19.90"; text with two dots or no digits
        // fails to parse.
        val price= price.replace(Pattern.compile("[^\\d.]").toRegex(),"")

        val r = price.toDoubleOrNull()
        // Unparsable input counts as 0, so "19.90" gives 1990 and an empty price gives 0.
        return (r?:0.0).times(100).roundToInt()
    }

}
