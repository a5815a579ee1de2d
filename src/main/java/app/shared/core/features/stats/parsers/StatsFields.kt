package app.shared.core.features.stats.parsers

import app.mobile.core.utils.UiNodesMetaBuilder
import com.google.gson.Gson
import org.json.JSONObject
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIField
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData

/**
 * What the history parsers share: a record as JSON, its fields built from a block of the
 * section's metadata, and a metadata field with the value it shows for a record.
 */
internal object StatsFields {

    /**
     * One Gson instance serves every conversion.
     */
    private val gson = Gson()

    /** The record as the JSON object its keys are read from. */
    fun json(record: Any): JSONObject = JSONObject(gson.toJson(record))

    /** The fields of [fields] filled from [record]; none without metadata. */
    fun nodes(record: JSONObject, fields: List<UIField>?): List<UiNodeMeta> =
        UiNodesMetaBuilder.getUINodesMeta(record, fields).orEmpty()

    /** The fields of the first block (of the first record, for metadata given as records). */
    fun firstFields(metadata: List<UiMetaData>?): List<UIField>? {
        // Null when there is no metadata or it is empty.
        val first = metadata?.firstOrNull() ?: return null
        // A block without its own fields falls back to the fields of its first nested record.
        return first.fields ?: first.metaData?.firstOrNull()?.fields
    }

    /**
     * The field with its shown value: its pattern with "$0", "$1", ... replaced by the record's
     * values of its sources (the values one after another when it has no pattern).
     */
    fun filled(record: JSONObject, field: UIField): UIField {
        // A source without a key, or with a key the record lacks, gives "", so positions still
        // match "$0", "$1", ...
        val values = field.src.orEmpty().map { src -> src.key?.let { record.optString(it, "") }.orEmpty() }
        // For example, pattern "$0 kWh" with values ["12"] gives "12 kWh"; with no pattern, ["12",
        // "kWh"] gives "12 kWh".
        val value = field.pattern?.let { pattern ->
            // highest index first, so "$1" does not eat the start of "$10"
            values.withIndex().reversed().fold(pattern) { text, (index, v) -> text.replace("$$index", v) }
        } ?: values.joinToString(" ")
        // The metadata field itself is left unchanged; a copy carries the value.
        return field.copy(value = value)
    }
}
