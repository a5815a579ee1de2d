/*
 * Snapshot of form state that QuestionFragment renders: accounts, form attributes, uploaded files,
 * a progress-dialog flag and field errors, with every list defaulting to empty and errors the only
 * mutable list.
 */
package app.question.email

import app.question.base.error.FieldError
import ru.valledex.lkkcomu.domain.entity.question.Document
import ru.valledex.lkkcomu.domain.entity.question.EmailService
import ru.valledex.lkkcomu.domain.entity.question.FileUploadedEmailRequest
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

data class QuestionStateWithoutCRM(
    val account: EmailService? = null,
    val accounts: List<EmailService> = emptyList(),
    val attributes: List<Attribute> = emptyList(),
    val documents: List<Document> = emptyList(),
    val files: List<FileUploadedEmailRequest> = emptyList(),
    val showProgress: Boolean = false,
    var errors: MutableList<FieldError> = ArrayList()
)
