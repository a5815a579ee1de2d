/*
 * Holds optional push notification fields, each null until set, and the key strings that name
 * them.
 */
package ru.valledex.lkkcomu.domain.entity

data class PushNotificationParams(

    var idNotice: Int? = null,

    var idService: Int? = null,

    var kdNoticeDisplayType: Int? = null,

    var kdProvider: Int? = null
) {
    /**
     * Each key is the snake_case form of its matching field name.
     */
    companion object {
        const val ID_NOTICE_KEY = "id_notice"
        const val ID_SERVICE_KEY = "id_service"
        const val KD_DISPLAY_TYPE_KEY = "kd_notice_display_type"
        const val KD_PROVIDER = "kd_provider"
    }
}
