/*
 * Serializable catalog payload whose categories, banners and apps all default to null when absent.
 */
package com.brareto.shop.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class CatalogDto(
    val categories: Map<String, String>? = null,
    val banners: List<BannerDto>? = null,
    val apps: List<AppDto>? = null,
)
