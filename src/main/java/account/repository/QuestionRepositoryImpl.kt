/*
 * Implements QuestionApi by calling QuestionService with the current session and turning the
 * returned rows into domain objects. Each read passes the service Single through
 * BaseResponse.fetchResult(), which yields a list of response rows. That list is then converted by
 * one of the private list extensions at the bottom of the class. The upload methods produce the
 * FileUploaded and FileUploadedEmailRequest values that sendQuestion and sendEmailRequest later
 * take as vlDocs and send as JSON. Rating is handed to DownloadService instead of being returned
 * as a stream.
 */
package account.repository

import android.content.Context
import app.catalog.mapper.toDomainAttribute
import app.catalog.mapper.toDocument
import app.client.common.domain.SessionProvider
import app.remote.api.QuestionApi
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.request.mapToRequest
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.question.AttributeResponse
import ru.valledex.lkkcomu.data.api.model.response.question.CrmDefaultValues
import ru.valledex.lkkcomu.data.api.model.response.question.CrmFAQResponse
import ru.valledex.lkkcomu.data.api.model.response.question.CrmLSResponse
import ru.valledex.lkkcomu.data.api.model.response.question.CrmProviderResponse
import ru.valledex.lkkcomu.data.api.model.response.question.CrmServiceAttributesResponse
import ru.valledex.lkkcomu.data.api.model.response.question.CrmServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.question.EmailAttributesResponse
import ru.valledex.lkkcomu.data.api.model.response.question.EmailServiceResponse
import ru.valledex.lkkcomu.data.api.model.response.question.SendQuestionEmailResponse
import ru.valledex.lkkcomu.data.api.model.response.question.SendQuestionResponse
import ru.valledex.lkkcomu.data.api.service.QuestionService
import ru.valledex.lkkcomu.domain.entity.question.CrmCategory
import ru.valledex.lkkcomu.domain.entity.question.CrmFAQItem
import ru.valledex.lkkcomu.domain.entity.question.CrmLS
import ru.valledex.lkkcomu.domain.entity.question.CrmProvider
import ru.valledex.lkkcomu.domain.entity.question.CrmServiceAttributes
import ru.valledex.lkkcomu.domain.entity.question.EmailService
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded
import ru.valledex.lkkcomu.domain.entity.question.FileUploadedEmailRequest
import ru.valledex.lkkcomu.domain.entity.question.RegEmailService
import ru.valledex.lkkcomu.domain.entity.question.toCrmCatalog
import ru.valledex.lkkcomu.domain.entity.question.toCrmService
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.CrmServicesHistory
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.MessageRead
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.QARedirect
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.QualityFrame
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.services.download_service.DownloadService
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Holds no mutable state of its own: the session comes from sessionProvider on every use, and
 * context is used only to start DownloadService in rateQuestion.
 */
class QuestionRepositoryImpl(
    private val context: Context,
    private val questionService: QuestionService,
    private val sessionProvider: SessionProvider
) : QuestionApi {

    /**
     * This is a getter, not a stored value, so each use reads the provider again. In methods that
     * build their Single directly, the session is read when the method is called. Inside
     * Single.defer it is read at subscription, so each new subscription picks up the session
     * current at that moment.
     */
    private val session
        get() = sessionProvider.getSession()

    /**
     * Like the other list reads, the mapper keeps one domain object per returned row, in the order
     * the rows arrive.
     */
    override fun getEmailServices(): Single<List<EmailService>> {
        return questionService.getEmailLSList(session)
            .compose(BaseResponse.fetchResult())
            .map { it.toEmailServices() }
    }

    override fun getCrmProviders(): Single<List<CrmProvider>> {
        return questionService.getCrmProviderList(session)
            .compose(BaseResponse.fetchResult())
            .map { it.toCrmProviders() }
    }

    override fun getLsList(): Single<List<CrmLS>> {
        return questionService.getCrmLSList(session)
            .compose(BaseResponse.fetchResult())
            .map { it.toCrmLsList() }
    }

    /**
     * kdProvider is passed through as it is, null included, and the rows are then grouped into
     * categories by toCrmCategories.
     */
    override fun getCategories(kdProvider: Long?): Single<List<CrmCategory>> {
        return questionService.getCrmServicesList(session, kdProvider)
            .compose(BaseResponse.fetchResult())
            .map { it.toCrmCategories() }
    }

    override fun getFaqItems(kdCrmService: Int): Single<List<CrmFAQItem>> {
        return questionService.getCrmServiceFAQList(session, kdCrmService)
            .compose(BaseResponse.fetchResult())
            .map { it.toCrmFqaItems() }
    }

    /**
     * The declared type allows null, but toCrmServiceAttributes always builds an object. When no
     * rows come back, it uses 0, an empty string and empty lists.
     */
    override fun getServiceAttributesByName(idCrmService: String): Single<CrmServiceAttributes?> {
        return questionService.getCrmServiceAttributes(session, idCrmService)
            .compose(BaseResponse.fetchResult())
            .map { it.toCrmServiceAttributes() }
    }

    /**
     * There is no mapping step here: the rows from fetchResult() are returned unchanged, as they
     * are in the history, read, quality-frame and redirect calls below.
     */
    override fun getDefaultValues(): Single<List<CrmDefaultValues>> {
        return questionService.getCrmDefaultValues(sessionProvider.getSession())
            .compose(BaseResponse.fetchResult())
    }

    override fun getServicesHistory(idService: Long, dateFrom: String, dateTill: String): Single<List<CrmServicesHistory>> {
        return questionService.getCrmServiceHistory(session, idService, dateFrom, dateTill)
            .compose(BaseResponse.fetchResult())
    }

    override fun getMessagesRead(idService: Long, idMessage: Long): Single<List<MessageRead>> {
        return questionService.getCrmSetMsgReaded(session, idService, idMessage)
            .compose(BaseResponse.fetchResult())
    }

    override fun getQualityFrames(
        idService: Long,
        nmBackUrl: String,
        idCrmService: Long,
        idCrmContact: Long
    ): Single<List<QualityFrame>> {
        return questionService.getCrmGetQualityControlFrame(session, idService, nmBackUrl, idCrmService, idCrmContact)
            .compose(BaseResponse.fetchResult())
    }

    override fun getRedirects(result: String): Single<List<QARedirect>> {
        return questionService.getQARedirect(session, result)
            .compose(BaseResponse.fetchResult())
    }

    /**
     * Returns nothing. The arguments, the context and the session read at call time are passed to
     * DownloadService.start, so callers get no completion or error signal from this method.
     */
    override fun rateQuestion(
        idCrmService: Long,
        idCrmEstimateMark: Long,
        idCrmQust: Long,
        fileName: String,
        nmSystem: Long
    ) {
        DownloadService.start(
            context,
            session,
            idCrmService,
            idCrmEstimateMark,
            idCrmQust,
            fileName,
            nmSystem
        )
    }

    override fun sendQuestion(
        idProvider: Int,
        idService: String,
        nnLs: String,
        serviceInfo: String,
        vlDocs: List<FileUploaded>
    ): Single<String> {
        // defer moves the session read and the Gson encoding of vlDocs to subscription time, and
        // an empty vlDocs list is sent as an empty JSON array. If no row comes back, extractResult
        // gives an empty string rather than an error.
        return Single.defer {
            questionService.sendQuestion(
                session,
                idProvider,
                idService,
                nnLs,
                serviceInfo,
                Gson().toJson(vlDocs.map { it.mapToRequest() })
            )
        }.compose(BaseResponse.fetchResult()).map { it.extractResult() }
    }

    /**
     * Deferred so the multipart body, including the request body over the File, is built on each
     * subscription and not when the method is called.
     */
    override fun uploadFile2(idDocType: Long, file: File): Single<FileUploaded> {
        return Single.defer {
            uploadFileMultipart(idDocType, file)
        }
    }

    override fun uploadEmailFile(file: File): Single<FileUploadedEmailRequest> {
        return Single.defer {
            uploadFileEmailMultipart(file)
        }
    }

    override fun sendEmailRequest(
        idService: Long,
        attributes: String,
        vlDocs: List<FileUploadedEmailRequest?>
    ): Single<RegEmailService> {
        // Null entries in vlDocs are dropped before encoding, so a list holding only nulls is sent
        // as an empty JSON array. The whole chain, including fetchResult and the mapping, runs
        // inside defer.
        return Single.defer {
            questionService.sendQuestionEmailRequest(
                session,
                idService,
                attributes,
                Gson().toJson(vlDocs.mapNotNull { it?.mapToRequest() })
            )
            .compose(BaseResponse.fetchResult())
            .map { it.toRegEmailService() }
        }
    }

    override fun getQuestionAttributes(): Single<List<Attribute>> {
        return questionService.getEmailRequestAttributes(session)
            .compose(BaseResponse.fetchResult())
            .map { it.toEmailAttributes() }
    }

    /**
     * The response value is discarded. The Completable completes when the deleteFile call succeeds
     * and carries its error otherwise.
     */
    override fun deleteQuestion(idUploadedFile: Long): Completable {
        return questionService.deleteFile(session, idUploadedFile)
            .flatMapCompletable { Completable.complete() }
    }

    /**
     * Builds a form with a single part named vl_doc, then passes only that part, part(0), to the
     * service along with idDocType and the file name. The same multipart media type is used for
     * the whole body and for the file content.
     */
    private fun uploadFileMultipart(idDocType: Long, file: File): Single<FileUploaded> {
        val contentType = "multipart/form-data; charset=utf-8".toMediaType()
        val builder = MultipartBody.Builder().setType(contentType)
        val fileName = file.name
        builder.addFormDataPart("vl_doc", fileName, file.asRequestBody(contentType))
        val multipart = builder.build()
        // If no row comes back, or its id is null, the resulting FileUploaded gets id 0 instead of
        // the Single failing.
        return questionService.uploadFile(
                session,
                idDocType,
                fileName,
                multipart.part(0)
            )
            .compose(BaseResponse.fetchResult())
            .map { FileUploaded(idDocType, it.firstOrNull()?.id ?: 0L, fileName) }
    }

    private fun uploadFileEmailMultipart(file: File): Single<FileUploadedEmailRequest> {
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val fileName = file.name
        multipartBuilder.addFormDataPart("vl_doc", fileName, RequestBody.create(MultipartBody.FORM, file))
        val multipart = multipartBuilder.build()
        // Unlike uploadFileMultipart, the content type here is MultipartBody.FORM and no document
        // type is sent. The mapper reads first(), so an empty row list throws inside map and the
        // Single fails with NoSuchElementException.
        return questionService.uploadFileEmailRequest(
            session,
            fileName,
            multipart.part(0)
        )
            .compose(BaseResponse.fetchResult())
            .map { FileUploadedEmailRequest(it.first().vlDoc, it.first().vlDocName) }
    }

    private fun List<CrmFAQResponse>.toCrmFqaItems(): List<CrmFAQItem> {
        return this.map {
            CrmFAQItem(it.kdFAQ, it.nmQuestion, it.nmAnswer)
        }
    }

    private fun List<CrmLSResponse>.toCrmLsList(): List<CrmLS> {
        return this.map {
            CrmLS(
                it.nnLs,
                it.kdSystem,
                it.kdProvider,
                it.idService,
                it.idCrmProvider
            )
        }
    }

    private fun List<CrmProviderResponse>.toCrmProviders(): List<CrmProvider> {
        return this.map {
            CrmProvider(
                it.idCrmProvider,
                it.kdProvider,
                it.prLsLess,
                it.nmProvider
            )
        }
    }

    /**
     * Only the first row is read, and any further rows are ignored. Attributes are sorted by
     * nnOrder ascending before conversion, and sortedBy is stable. For example, orders 3, 1, 1
     * come out as 1, 1, 3, with the two 1s kept in the order they were received.
     */
    private fun List<CrmServiceAttributesResponse>.toCrmServiceAttributes(): CrmServiceAttributes {
        val target = this.firstOrNull()
        return CrmServiceAttributes(
            target?.kdResult ?: 0,
            target?.nmResult ?: "",
            target?.idCrmProvider,
            target?.idCrmService,
            target?.documents?.map { it.toDocument() } ?: emptyList(),
            target?.attributes?.asSequence()
                ?.sortedBy(AttributeResponse::nnOrder)
                ?.map(AttributeResponse::toDomainAttribute)
                ?.toList() ?: emptyList()

        )
    }

    /**
     * Null when the server returns no rows, which fails the Single (an Rx mapper may not give null).
     */
    private fun List<SendQuestionEmailResponse>.toRegEmailService(): RegEmailService? {
        return this.firstOrNull()?.let { RegEmailService(it.kdResult, it.nmResult) }
    }

    /**
     * Rows after the first are ignored, and an empty list or a null result gives an empty string.
     */
    private fun List<SendQuestionResponse>.extractResult(): String {
        return this.firstOrNull()?.result ?: ""
    }

    private fun List<EmailServiceResponse>.toEmailServices(): List<EmailService> {
        return this.map {
            EmailService(
                it.idService,
                it.nnLS
            )
        }
    }

    /**
     * Concatenates the attributes of every row in row order. For example, rows holding [a, b] and
     * [c] give [a, b, c], and an empty row list gives an empty list.
     */
    private fun List<EmailAttributesResponse>.toEmailAttributes(): List<Attribute> {
        return mutableListOf<Attribute>().run {
            this@toEmailAttributes.forEach {
                this.addAll(it.attributes)
            }
            this
        }
    }

    // One category per distinct category id, built from its first service and all services in it
    private fun List<CrmServiceResponse>.toCrmCategories(): List<CrmCategory> {
        val result = mutableListOf<CrmCategory>()
        // groupBy keeps keys in the order each first appears. So services with categories A, B, A
        // yield category A with two services, followed by B with one. For each group, find returns
        // the same element as entry.value.first().
        this.groupBy { it.category }
            .forEach { entry ->
                this.find { it.category == entry.key }
                    ?.let { category ->
                        result.add(category.toCrmCatalog(entry.value.map(CrmServiceResponse::toCrmService)))
                    }
            }
        return result
    }
}
