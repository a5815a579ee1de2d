/*
 * Converts UISrc form metadata into a UiSrcElement and resolves its type and format through
 * fromValue lookups.
 */
package app.catalog.mapper

import app.main.core.ui.element.ElementType
import app.main.core.ui.element.FormatType
import ru.valledex.lkkcomu.domain.entity.ballance_details.UiSrcElement
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UISrc

/**
 * key goes in as the first positional argument, and precision is copied unchanged.
 */
fun UISrc.toUiSrcElement(): UiSrcElement {
    // the second constructor parameter keeps its default value
    return UiSrcElement(
        key,
        uiSrcType = ElementType.fromValue(type),
        uiSrcFormat = FormatType.fromValue(format),
        precision = precision
    )
}
