package ru.valledex.lkkcomu.model.pojo.`in`.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.domain.entity.DiffEntity
import ru.valledex.lkkcomu.domain.entity.profile.ProfileConfirmation

/**
 * One form field (profile, registration, account addition, question) as the server describes it:
 * the column it fills, its caption, domain, input mask and checks, and the value the user gives.
 * Gson fills it; the app sends it back with the value set.
 */
data class Attribute(
    @Expose
    @SerializedName("nm_column")
    var nmColumn: String? = null,
    @Expose
    @SerializedName("vl_attribute")
    var value: String? = null,
    @Expose
    @SerializedName("kd_entity")
    var kdEntity: Int = 0,
    @Expose
    @SerializedName("nm_attribute")
    var nmAttribute: String? = null,
    @Expose
    @SerializedName("nm_domain")
    var nmDomain: String? = null,
    @Expose
    @SerializedName("vl_default")
    var vlDefault: String? = null,
    @Expose
    @SerializedName("vl_dict")
    var vlDict: List<VlDict>? = null,
    @Expose
    @SerializedName("nn_field_size")
    var nnFieldSize: Int = 0,
    @Expose
    @SerializedName("nm_input_mask")
    var nmInputMask: String? = null,
    @Expose
    @SerializedName("nm_regexp")
    var nmRegexp: String? = null,
    @Expose
    @SerializedName("nm_regexp_error")
    var nmRegexpError: String? = null,
    @Expose
    @SerializedName("pr_required")
    var isPrRequired: Boolean = false,
    @Expose
    @SerializedName("pr_visible")
    var isPrVisible: Boolean = true,
    @Expose
    @SerializedName("nm_attr_data_type")
    var nmAttrDataType: String? = null,
    @Transient
    var isErrorEnabled: Boolean = false,
    @Transient
    var profileConfirmation: ProfileConfirmation? = null
) : DiffEntity<Attribute> {
    /** The same form field: the same column. */
    override fun areItemsTheSame(item: Attribute): Boolean = nmColumn == item.nmColumn

    override fun areContentsTheSame(item: Attribute): Boolean = this == item

    val isMiddleName: Boolean get() = nmColumn == COLUMN_MIDDLE_NAME

    fun isFirstName(): Boolean = nmColumn == COLUMN_FIRST_NAME

    fun isLastName(): Boolean = nmColumn == COLUMN_LAST_NAME

    /**
     * Checks the domain rather than the column, so any field of the phone domain counts, not only
     * NN_PHONE.
     */
    fun isPhoneDomain(): Boolean = nmDomain == DOMAIN_PHONE

    fun isEmailDomain(): Boolean = nmDomain == DOMAIN_EMAIL

    /**
     * Only null or "" counts as empty. A value of spaces counts as filled.
     */
    fun isEmptyOrNull(): Boolean = value.isNullOrEmpty()

    /**
     * The whole value must match nmRegexp; without a pattern any value passes, a null value fails.
     */
    fun isRegexValid(): Boolean =
        nmRegexp.isNullOrEmpty() || value?.matches(nmRegexp!!.toRegex()) == true

    companion object {
        /**
         * Column and domain names exactly as the server sends them. They are compared
         * case-sensitively.
         */
        const val COLUMN_PHONE = "NN_PHONE"
        const val COLUMN_EMAIL = "NM_EMAIL"
        const val COLUMN_FIRST_NAME = "NM_FIRST"
        const val COLUMN_LAST_NAME = "NM_LAST"
        const val COLUMN_MIDDLE_NAME = "NM_MIDDLE"
        const val DOMAIN_PHONE = "PHONE_DOMAIN"
        const val DOMAIN_EMAIL = "EMAIL_DOMAIN"
    }
}
