package com.brareto.shop.data.remote

import kotlinx.serialization.Serializable

/** 应用项 */
@Serializable
data class AppDto(
    val id: String? = null,
    val name: String? = null,
    val desc: String? = null,
    val cat: String? = null,
    val icon: String? = null,
    val url: String? = null,
    val version: String? = null,
    val size: String? = null,
    val updated: String? = null,
    val author: String? = null,
    val requires: String? = null,
    val tags: List<String>? = null,
    val screenshots: List<String>? = null,
    val pinned: Boolean? = null,
    val pkg: String? = null,
)
