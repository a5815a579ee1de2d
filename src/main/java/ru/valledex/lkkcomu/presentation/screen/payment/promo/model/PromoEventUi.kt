/*
 * Wraps a promo event response and its element list in one of two Parcelable variants, each
 * resolving display texts by looking up the response's element ids in that list. Both expose the
 * response's event id, or an empty string when it is absent.
 */
package ru.valledex.lkkcomu.presentation.screen.payment.promo.model

import android.os.Parcelable
import ru.valledex.lkkcomu.presentation.screen.payment.promo.model.ElementFinder
import kotlinx.parcelize.Parcelize
import ru.valledex.lkkcomu.data.api.model.response.payment.promo.PromoEventResponse
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

sealed class PromoEventUi() : Parcelable {

    abstract val promoEventId: String

    @Parcelize
    data class Alt(
        val elements: List<Element>,
        val promoEventResponse: PromoEventResponse
    ) : PromoEventUi() {
        /**
         * Resolved once at construction from the element list; a null id is looked up as 0, and a
         * failed lookup leaves the text null.
         */
        val shownContent: String? = ElementFinder.findContent(elements, promoEventResponse.shownElementId ?: 0)?.vlContent
        val dialogMessage: String? = ElementFinder.findContent(elements, promoEventResponse.dialogMessageElementId ?: 0)?.vlContent
        val textHeader: String? = promoEventResponse.textHeader
        override val promoEventId: String
            get() = promoEventResponse.provoEventId ?: ""
    }

    @Parcelize
    data class Mir(
        val elements: List<Element>,
        val promoEventResponse: PromoEventResponse,
        val isAgree: Boolean = false
    ) : PromoEventUi() {
        /**
         * Same lookup as in Alt, using the label and modal element ids.
         */
        val labelText: String? = ElementFinder.findContent(elements, promoEventResponse.idLabelElement ?: 0)?.vlContent
        val modalText: String? = ElementFinder.findContent(elements, promoEventResponse.idModalElement ?: 0)?.vlContent
        override val promoEventId: String
            get() = promoEventResponse.provoEventId ?: ""
    }

    companion object

}
