package ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The number of unread notices (GetNoticeCount).
 */
data class NotificationCount(
    @Expose
    @SerializedName("cnt_notice")
    val cntNotice: Int = 0
)
