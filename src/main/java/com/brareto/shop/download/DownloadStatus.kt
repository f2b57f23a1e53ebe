package com.brareto.shop.download

import kotlinx.serialization.Serializable

/** A download's state. The downloads list picks its texts and colours by ordinal: keep the order. */
@Serializable
enum class DownloadStatus { IDLE, DOWNLOADING, COMPLETED, FAILED }
