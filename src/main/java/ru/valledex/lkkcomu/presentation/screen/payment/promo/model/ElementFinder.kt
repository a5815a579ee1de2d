package ru.valledex.lkkcomu.presentation.screen.payment.promo.model

import ru.valledex.lkkcomu.model.pojo.`in`.base.Content
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * Finds the content of a section element by its code (kd_element); null when the section has no
 * such element or the element no content.
 */
object ElementFinder {

    /**
     * Only the first element with the code and its first content item count; later duplicates are
     * ignored, and empty or null content gives null.
     */
    fun findContent(elements: List<Element>, kdElement: Int): Content? =
        elements.firstOrNull { it.kdElement == kdElement }?.content?.firstOrNull()
}
