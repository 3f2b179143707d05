/*
 * Holds one environment's QA flag, base URL, share URL and business value.
 */
package com.elreren.app

data class EnvironmentConfig(
  val qa: Boolean,
  val baseUrl: String,
  val shareUrl: String,
  val business: String
)
