/*
 * Holds the state of the question form screen: the chosen provider, account and service, the lists
 * offered for choice, the form attributes with their defaults, FAQs, documents, uploaded files,
 * errors, and flags for progress, provider change and attribute rendering. Every field has a
 * default, so QuestionState() is an empty start state.
 */
package app.question.category

import app.question.base.error.FieldError
import ru.valledex.lkkcomu.data.api.model.response.question.CrmDefaultValues
import ru.valledex.lkkcomu.domain.entity.question.Attribute
import ru.valledex.lkkcomu.domain.entity.question.CrmCategory
import ru.valledex.lkkcomu.domain.entity.question.CrmFAQItem
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.domain.entity.question.CrmProvider
import ru.valledex.lkkcomu.domain.entity.question.CrmService
import ru.valledex.lkkcomu.domain.entity.question.Document
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded

data class QuestionState(
    val provider: CrmProvider? = null,
    val account: CrmLS? = null,
    val service: CrmService? = null,
    val providers: List<CrmProvider> = emptyList(),
    val accounts: List<CrmLS> = emptyList(),
    val categories: List<CrmCategory> = emptyList(),
    val attributes: List<Attribute> = emptyList(),
    val faqs: List<CrmFAQItem> = emptyList(),
    val documents: List<Document> = emptyList(),
    val files: List<FileUploaded> = emptyList(),
    val isChangeProvider: Boolean = false,
    val showProgress: Boolean = false,
    var errors: MutableList<FieldError> = mutableListOf(),
    val defaultValues: List<CrmDefaultValues> = emptyList(),
    var allowRenderAttributes: Boolean = false
)
