/*
 * Declares the question feature's data operations as reactive calls: lookups of providers,
 * categories, FAQ items, attributes, services, redirects, quality frames and history return
 * Single, and cancelling a question returns Completable. Files are uploaded before a request is
 * sent, and the types line up for that order: uploadFile yields the FileUploaded records that
 * sendRequest takes in vlDocs, and uploadEmailFile yields the FileUploadedEmailRequest records
 * that registerEmail takes. attachFile is the one member with no reactive result, so callers get
 * no completion or error signal from it.
 */
package app.question.api

import io.reactivex.Completable
import io.reactivex.Single

import java.io.File

import ru.valledex.lkkcomu.data.api.model.response.question.CrmDefaultValues
import ru.valledex.lkkcomu.domain.entity.question.CrmCategory
import ru.valledex.lkkcomu.domain.entity.question.CrmFAQItem
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.domain.entity.question.CrmProvider
import ru.valledex.lkkcomu.domain.entity.question.CrmServiceAttributes
import ru.valledex.lkkcomu.domain.entity.question.EmailService
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded
import ru.valledex.lkkcomu.domain.entity.question.FileUploadedEmailRequest
import ru.valledex.lkkcomu.domain.entity.question.RegEmailService
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.CrmServicesHistory
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.MessageRead
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.QARedirect
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.QualityFrame
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

interface QuestionApi {
    fun uploadFile(
            idDocType: Long,
            file: File
    ): Single<FileUploaded>

    fun getProviders(): Single<List<CrmProvider>>

    fun cancelQuestion(idRequest: Long): Completable

    fun uploadEmailFile(file: File): Single<FileUploadedEmailRequest>

    fun registerEmail(
            idService: Long,
            attributes: String,
            vlDocs: List<FileUploadedEmailRequest>
    ): Single<RegEmailService>

    fun getFaqItems(id: Int): Single<List<CrmFAQItem>>

    fun getDefaultValues(): Single<List<CrmDefaultValues>>

    /**
     * lsType may be null; the interface leaves it to the implementation how a missing filter is
     * treated.
     */
    fun getCategories(lsType: Long?): Single<List<CrmCategory>>

    fun attachFile(idDoc: Long, idFileCase: Long, idFile: Long, fileName: String, idTrueFile: Long)

    fun getAttributes(): Single<List<Attribute>>

    fun getRedirects(result: String): Single<List<QARedirect>>

    /**
     * idService and nnLs are Strings here, while other members take service ids as Long, so
     * callers must convert.
     */
    fun sendRequest(
            id: Int,
            idService: String,
            nnLs: String,
            serviceInfo: String,
            vlDocs: List<FileUploaded>
    ): Single<String>

    fun getServiceAttributes(idCrmService: String): Single<CrmServiceAttributes>

    fun getEmailServices(): Single<List<EmailService>>

    fun getCrmLSList(): Single<List<CrmLS>>

    fun getQualityFrames(
            idService: Long,
            nmBackUrl: String,
            idRequest: Long,
            idProvider: Long
    ): Single<List<QualityFrame>>

    fun getMessagesRead(idService: Long, idRequest: Long): Single<List<MessageRead>>

    /**
     * dateFrom and dateTill are plain Strings, so the interface enforces no date format.
     */
    fun getServicesHistory(
            idService: Long,
            dateFrom: String,
            dateTill: String
    ): Single<List<CrmServicesHistory>>
}
