package ru.valledex.lkkcomu.model.pojo.`in`.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.valledex.lkkcomu.domain.entity.DiffEntity

/**
 * One element of a screen section (text, link, checkbox, banner, ...) as the server describes it,
 * with its content entries; value holds what the user chose for a form element.
 */
data class Element(
    @Expose
    @SerializedName("kd_element")
    val kdElement: Int = 0,
    @Expose
    @SerializedName("nm_element")
    val nmElement: String? = null,
    @Expose
    @SerializedName("nm_element_type")
    val nmElementType: String? = null,
    @Expose
    @SerializedName("pr_visible")
    val isPrVisible: Boolean = false,
    @Expose
    @SerializedName("vl_default")
    val vlDefault: String? = null,
    @Expose
    @SerializedName("content")
    val content: List<Content>? = null,
    @Expose
    @SerializedName("vl_element")
    var value: String? = null
) : DiffEntity<Element> {
    /**
     * Matched by kd_element alone, so two elements with the same code count as one item.
     */
    override fun areItemsTheSame(item: Element): Boolean = kdElement == item.kdElement

    /**
     * Data-class equality includes value, so a changed choice counts as changed content.
     */
    override fun areContentsTheSame(item: Element): Boolean = this == item

    /** The element whose text explains why payment is unavailable (section 135). */
    val isPaymentError: Boolean get() = kdElement == KD_ELEMENT_PAYMENT_ERROR

    /** The element holding the payment rules (section 135). */
    val isPaymentRules: Boolean get() = kdElement == KD_ELEMENT_PAYMENT_RULES

    companion object {
        /**
         * The checks above compare kdElement only. An element with this code in any section
         * matches.
         */
        const val KD_ELEMENT_PAYMENT_ERROR = 434
        const val KD_ELEMENT_PAYMENT_RULES = 435
    }
}
