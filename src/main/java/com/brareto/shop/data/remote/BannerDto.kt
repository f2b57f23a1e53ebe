package com.brareto.shop.data.remote

import kotlinx.serialization.Serializable

/** 轮播项 */
@Serializable
data class BannerDto(
    val tag: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val btnText: String? = null,
    val image: String? = null,
    val bg: String? = null,
    val url: String? = null,
)
