/*
 * Holds system settings that Gson fills from JSON, with each field matched by its upper-case key.
 * The class has a no-argument constructor, so a key missing from the JSON leaves the field at its
 * initial value: 0, false or null. Most fields have private setters, so other code can read them,
 * while Gson still writes them directly by reflection.
 */
package ru.valledex.lkkcomu.model.pojo.`in`

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.model.pojo.PasswordSettings

class SystemSettings {

    @SerializedName("AD_CONTAINER_ROTATION_TIME")
    @Expose
    var adContainerRotationTime: Long? = null

    @SerializedName("SUPPORT_EMAIL")
    @Expose
    var supportEmail: String? = null // адрес для обратной связи

    /**
     * Stays 0 when the key is absent, so code that uses it as a length gets zero.
     */
    @SerializedName("SUOP_CODE_LENGTH")
    @Expose
    var phoneCodeLength: Int = 0

    /**
     * Срок жизни кэша для сущностей с балансами
     */
    @SerializedName("BALANCE_CACHE_TIME")
    @Expose
    var balanceCacheTime: Int = 0

    @SerializedName("CAPTCHA_CHECK")
    @Expose
    var isCaptchaCheck: Boolean = false

    @SerializedName("PROVIDER_REG_TYPE")
    @Expose
    var providerRegType: String? = null

    /**
     * Nullable, unlike most flags here, so a missing key (null) can be told apart from an explicit
     * false.
     */
    @SerializedName("CHAT_BOT_INTEGRATION")
    @Expose
    var chatBotIntegration: Boolean? = null
        private set

    @SerializedName("LORLAVAN_INTEGRATION")
    @Expose
    var lorlavanIntegration: Boolean = false
        private set

    @SerializedName("LORLAVAN_URL")
    @Expose
    var lorlavanUrl: String? = null
        private set

    @SerializedName("LORLAVAN_REDIRECT_URL")
    @Expose
    var lorlavanRedirectUrl: String? = null
        private set

    @SerializedName("LORLAVAN_REDIRECT_URL_PROFILE")
    @Expose
    var lorlavanRedirectUrlProfile: String? = null
        private set

    @SerializedName("LORLAVAN_LOGOUT_URL")
    @Expose
    var lorlavanLogoutUrl: String? = null
        private set

    @SerializedName("APP_ONETIME_PSW_ENABLE")
    @Expose
    var oneTimePswEnable: Boolean = false
        private set

    @SerializedName("DATE_BIRTH_FROM")
    @Expose
    var dateBirthFrom: Int? = null
        private set

    @SerializedName("DATE_BIRTH_TO")
    @Expose
    var dateBirthTo: Int? = null
        private set

    @SerializedName("F_USE_PAY_ADVANCED_SERVICE_MES")
    @Expose
    var usePayAdvancedServices: Boolean = false
        private set

    @SerializedName("CRMKU_INTEGRATION")
    @Expose
    var isCRMKUIntegration: Boolean = false
        private set

    @SerializedName("CRM20_INTEGRATION")
    @Expose
    var isCRM20Integration: Boolean = false
        private set

    @SerializedName("PSW")
    @Expose
    var passwordSettings: PasswordSettings? = null

    /**
     * Also nullable: null means the server did not send the key.
     */
    @SerializedName("F_CONTRACT_JUL_USE")
    @Expose
    var isContractAddingAvailable: Boolean? = null
        private set

    /* Текст для рамки с Сервисами. */
    @SerializedName("VBRR_FRAME_ADD_SERVICES")
    @Expose
    var vbrrFrameAddServices: String? = null
        private set

    /**
     * Null when the key is absent, as opposed to false.
     */
    @SerializedName("F_USE_BTN_EIRC_LINK")
    @Expose
    var isGoToLkkUfaButtonAvailable: Boolean? = null
        private set

    /* Настройки оценки приложения */
    // Количество запусков до открытия окна оценки
    @SerializedName("APP_RATE_MIN_START")
    @Expose
    var rateCountLaunch: Int = 0

    // Минимальный промежуток времени до появления диалога оценки
    @SerializedName("APP_RATE_MIN_TIME")
    @Expose
    var rateMinTime: Int = 0

    /**
     * String values for the phone and e-mail registration types. Nothing in this class compares
     * them with providerRegType.
     */
    companion object {
        const val PHONE_REG_TYPE = "PHONE"
        const val E_MAIL_REG_TYPE = "EMAIL"
    }
}
