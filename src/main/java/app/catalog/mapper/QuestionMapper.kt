package app.catalog.mapper

import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.data.api.model.response.profile.PersonalInfoChange
import ru.valledex.lkkcomu.data.api.model.response.question.AttributeResponse
import ru.valledex.lkkcomu.data.api.model.response.question.BooleanAttributeResponse
import ru.valledex.lkkcomu.data.api.model.response.question.DictAttributeResponse
import ru.valledex.lkkcomu.data.api.model.response.question.DocumentResponse
import ru.valledex.lkkcomu.data.api.model.response.question.TextAttributeResponse
import ru.valledex.lkkcomu.domain.entity.question.BooleanAttribute
import ru.valledex.lkkcomu.domain.entity.question.DictAttribute
import ru.valledex.lkkcomu.domain.entity.question.DictValue
import ru.valledex.lkkcomu.domain.entity.question.Document
import ru.valledex.lkkcomu.domain.entity.question.MultipleValAttribute
import ru.valledex.lkkcomu.domain.entity.question.TextAttribute
import ru.valledex.lkkcomu.model.utils.QueryMapper
import java.util.ArrayList
import java.util.HashMap

fun toQueryMap(outputAttrs: List<Attribute>): HashMap<String, String> {
    val ch = PersonalInfoChange()
    ch.attributes = outputAttrs
    return QueryMapper(ch).toHashMap()
}

fun AttributeResponse.toDomainAttribute(): ru.valledex.lkkcomu.domain.entity.question.Attribute {
    // Dispatch is on the type string alone; each branch then casts this, so a response whose
    // runtime class does not match its type string throws ClassCastException.
    return when (this.nmAttrType) {
        "boolean" -> {
            this as BooleanAttributeResponse
            BooleanAttribute(
                this.nmAttribute.orEmpty(), this.prRequired, this.prMultipleVals,
                this.nmColumnName.orEmpty()
            )
        }
        "text", "bigint" ->
            if (prDict) {
                // prDict is checked before prMultipleVals, so a dictionary attribute that also
                // allows multiple values still becomes a DictAttribute.
                this as DictAttributeResponse
                // Entries are ordered by kdDict ascending, so codes 3, 1, 2 come out as 1, 2, 3.
                val vlDict = this.vlDict.asSequence().sortedBy { it.kdDict }.map { DictValue(it.nmDict, it.kdDict) }.toList()

                DictAttribute(
                    vlDict, this.nmAttribute.orEmpty(), this.prRequired, this.prMultipleVals,
                    this.nmColumnName.orEmpty(), this.nmAttrType
                )
            } else if (prMultipleVals) {
                this as TextAttributeResponse
                // Both value lists start empty; a missing nnFieldSize becomes 0 here and in the
                // plain text branch.
                val values: MutableList<String> = ArrayList()
                val multipleValues: MutableList<String> = ArrayList()
                MultipleValAttribute(
                    values, multipleValues, this.nnFieldSize ?: 0,
                    this.nmFormatRegExp.orEmpty(), this.nmInputMask.orEmpty(),
                    this.nmAttribute.orEmpty(), this.prRequired, this.prMultipleVals,
                    this.nmColumnName.orEmpty(), this.nmAttrType
                )
            } else {
                this as TextAttributeResponse
                TextAttribute(
                    this.nnFieldSize ?: 0, this.nmFormatRegExp.orEmpty(), this.nmInputMask.orEmpty(),
                    this.nmAttribute.orEmpty(), this.prRequired, this.prMultipleVals, this.nmColumnName.orEmpty(),
                    this.nmAttrType
                )
            }
        else ->
            throw kotlin.IllegalStateException("Unknown attribute type: ${this.nmAttrType}")
    }
}

fun DocumentResponse.toDocument(): Document {
    return Document(this.idDocType)
}

fun List<ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute>.toAttributes(): List<Attribute> {
    return this.map { it.toAttributeModel() }
}

/**
 * Builds a new Attribute of the same class from only nmColumn, value and kdEntity.
 */
fun ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute.toAttributeModel(): Attribute {
    return Attribute(this.nmColumn,this.value,this.kdEntity)
}
