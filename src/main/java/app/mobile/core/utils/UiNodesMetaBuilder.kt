package app.mobile.core.utils

import app.main.core.ui.element.ElementType
import app.main.core.ui.element.FormatType
import org.json.JSONObject
import ru.valledex.lkkcomu.domain.entity.ballance_details.UiSrcElement
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIField

/**
 * Builds the shown fields of one data record from a form's metadata: each field keeps its title and
 * pattern, and each of its sources takes the value the record holds under the source's key.
 */
object UiNodesMetaBuilder {

    /** Null when there are no metadata fields; a key the record lacks gives an empty value. */
    fun getUINodesMeta(data: JSONObject, fields: List<UIField>?): List<UiNodeMeta>? =
        fields?.map { field ->
            UiNodeMeta(
                title = field.title,
                pattern = field.pattern,
                src = field.src.orEmpty().map { src ->
                    UiSrcElement(
                        key = src.key,
                        value = src.key?.let { key -> data.opt(key)?.takeUnless { it == JSONObject.NULL }?.toString() }.orEmpty(),
                        uiSrcType = ElementType.fromValue(src.type),
                        uiSrcFormat = FormatType.fromValue(src.format),
                        precision = src.precision
                    )
                }
            )
        }
}
