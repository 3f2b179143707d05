/*
 * Immutable, value-compared bundle of per-environment endpoints and business code.
 */
package com.solveza.meeting

data class EnvironmentConfig(
    val qa: Boolean,
    val baseUrl: String,
    val shareUrl: String,
    val business:String,
)
