/*
 * Carries the order-service form data as one value: attributes, CRM defaults, documents, uploaded
 * files, progress flag and field errors.
 */
package app.catalog.order.service

import app.question.base.error.FieldError
import ru.valledex.lkkcomu.data.api.model.response.question.CrmDefaultValues
import ru.valledex.lkkcomu.domain.entity.question.Attribute
import ru.valledex.lkkcomu.domain.entity.question.Document
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded

/**
 * Each property has a default, so a no-argument construction yields an empty, idle state.
 */
data class OrderService20State(
    val attributes: List<Attribute> = emptyList(),
    val defaultValues: List<CrmDefaultValues> = emptyList(),
    val documents: List<Document> = emptyList(),
    val files: List<FileUploaded> = emptyList(),
    val showProgress: Boolean = false,
    var errors: MutableList<FieldError> = mutableListOf()
)
