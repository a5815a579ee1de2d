/*
 * Declares the question and feedback calls for CRM providers, FAQ, categories, sending questions
 * and email requests, file uploads, history, ratings and read receipts. File sending works in two
 * steps by type. uploadFile2 yields a FileUploaded, the element type that sendQuestion takes.
 * uploadEmailFile yields a FileUploadedEmailRequest, the element type that sendEmailRequest takes.
 * So files are uploaded first and their results are passed into the send call.
 */
package app.remote.api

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
    fun getCrmProviders(): Single<List<CrmProvider>>
    fun getFaqItems(categoryId: Int): Single<List<CrmFAQItem>>
    fun getCategories(categoryId: Long?): Single<List<CrmCategory>>
    /**
     * Emits a String once the question is sent. The files list carries FileUploaded values as
     * emitted by uploadFile2.
     */
    fun sendQuestion(
        type: Int,
        title: String,
        description: String,
        email: String,
        files: List<FileUploaded>,
    ): Single<String>
    fun getLsList(): Single<List<CrmLS>>
    fun getQuestionAttributes(): Single<List<Attribute>>
    fun uploadFile2(dataSourceId: Long, file: File): Single<FileUploaded>
    fun getServiceAttributesByName(name: String): Single<CrmServiceAttributes?>
    fun uploadEmailFile(file: File): Single<FileUploadedEmailRequest>
    /**
     * The list elements are nullable, so entries from failed or skipped uploads may be passed as
     * null.
     */
    fun sendEmailRequest(type: Long, email: String, files: List<FileUploadedEmailRequest?>): Single<RegEmailService>
    fun getServicesHistory(dataSourceId: Long, fromDate: String, toDate: String): Single<List<CrmServicesHistory>>
    /**
     * Returns Unit rather than an Rx type, so the caller gets no completion or error signal back.
     */
    fun rateQuestion(qId: Long, ratingVariantId: Long, rerateQuality: Long, qidMessage: String, eventType: Long)
    fun getEmailServices(): Single<List<EmailService>>
    /**
     * Frames are requested between fromId and toId for one data source, in the given format.
     */
    fun getQualityFrames(
        dataSourceId: Long,
        format: String,
        fromId: Long,
        toId: Long,
    ): Single<List<QualityFrame>>
    fun getDefaultValues(): Single<List<CrmDefaultValues>>
    fun getRedirects(content: String): Single<List<QARedirect>>
    fun getMessagesRead(qid: Long, dataSourceId: Long): Single<List<MessageRead>>
    fun deleteQuestion(userId: Long): Completable
}
