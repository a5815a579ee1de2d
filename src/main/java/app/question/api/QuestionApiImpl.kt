/*
 * Implements QuestionApi by handing each call to the remote question API, often under a different
 * method name. Only the two upload calls add subscribeOn(Schedulers.io()), so uploads start on the
 * IO pool wherever they are subscribed. Every other Single or Completable is returned as the
 * remote API builds it, so its threading is set by the caller or the remote side.
 * getServiceAttributes adds the only transformation, a non-null assertion. Several overrides leave
 * the return type inferred from the remote call, so a change in a remote signature must still
 * match the interface.
 */
package app.question.api

import app.remote.api.QuestionApi as RemoteQuestionApi

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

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
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.QARedirect
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

class QuestionApiImpl (
        private val questionRepository: RemoteQuestionApi
) : QuestionApi {

    /**
     * subscribeOn moves the subscription, and so the upload work, onto the IO scheduler; the
     * caller still chooses where results are observed.
     */
    override fun uploadFile(idDocType: Long, file: File): Single<FileUploaded> =
            questionRepository.uploadFile2(idDocType, file)
                    .subscribeOn(Schedulers.io())

    override fun getProviders(): Single<List<CrmProvider>> =
            questionRepository.getCrmProviders()

    override fun cancelQuestion(idRequest: Long): Completable =
            questionRepository.deleteQuestion(idRequest)

    override fun uploadEmailFile(file: File): Single<FileUploadedEmailRequest> =
            questionRepository.uploadEmailFile(file)
                    .subscribeOn(Schedulers.io())

    /**
     * The return type is inferred and must remain Single<RegEmailService> to satisfy the
     * interface.
     */
    override fun registerEmail(idService: Long, attributes: String, vlDocs: List<FileUploadedEmailRequest>) =
            questionRepository.sendEmailRequest(idService, attributes, vlDocs)

    override fun getFaqItems(id: Int): Single<List<CrmFAQItem>> =
            questionRepository.getFaqItems(id)

    override fun getDefaultValues(): Single<List<CrmDefaultValues>> =
            questionRepository.getDefaultValues()

    override fun getCategories(lsType: Long?): Single<List<CrmCategory>> =
            questionRepository.getCategories(lsType)

    /**
     * The interface declares no result, so whatever rateQuestion returns is not passed back to the
     * caller.
     */
    override fun attachFile(idDoc: Long, idFileCase: Long, idFile: Long, fileName: String, idTrueFile: Long) {
        questionRepository.rateQuestion(idDoc, idFileCase, idFile, fileName, idTrueFile)
    }

    override fun getAttributes(): Single<List<Attribute>> =
            questionRepository.getQuestionAttributes()

    override fun getRedirects(result: String): Single<List<QARedirect>> =
            questionRepository.getRedirects(result)

    override fun sendRequest(
            id: Int,
            idService: String,
            nnLs: String,
            serviceInfo: String,
            vlDocs: List<FileUploaded>
    ) =
            questionRepository.sendQuestion(id, idService, nnLs, serviceInfo, vlDocs)

    /**
     * it!! turns a null remote value into a NullPointerException, which RxJava delivers as an
     * error on the Single instead of an item.
     */
    override fun getServiceAttributes(idCrmService: String): Single<CrmServiceAttributes> =
            questionRepository.getServiceAttributesByName(idCrmService).map { it!! }

    override fun getEmailServices(): Single<List<EmailService>> =
            questionRepository.getEmailServices()

    override fun getCrmLSList(): Single<List<CrmLS>> =
            questionRepository.getLsList()

    /**
     * The return type is inferred here and in the next two overrides, and each must keep matching
     * the list types declared in QuestionApi.
     */
    override fun getQualityFrames(idService: Long, nmBackUrl: String, idRequest: Long, idProvider: Long) =
            questionRepository.getQualityFrames(idService, nmBackUrl, idRequest, idProvider)

    override fun getMessagesRead(idService: Long, idRequest: Long) =
            questionRepository.getMessagesRead(idService, idRequest)

    override fun getServicesHistory(idService: Long, dateFrom: String, dateTill: String) =
            questionRepository.getServicesHistory(idService, dateFrom, dateTill)

}
