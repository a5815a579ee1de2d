/*
 * Fetches LS data from LSService, authorising most calls with the session from AccountRepository
 * and some with the current API version. Registration elements follow a cache path: the last
 * update date is fetched first and used as the cache key. On a cache miss the elements are loaded
 * synchronously and stored under that date. Other methods unwrap responses with
 * BaseResponse.fetchResult or flatMapExampleSuccess and map the first data entry to the value
 * callers need.
 */
package account.repository

import app.auth.AccountRepository
import app.core.Optional
import app.core.cache.CacheInteractor
import app.core.domain.ls.LsRepo
import app.core.rx.flatMapExampleSuccess
import app.di.definitions.ApiVersionProvider
import io.reactivex.Single
import io.reactivex.SingleSource
import ru.valledex.lkkcomu.data.api.model.response.CacheResponse
import ru.valledex.lkkcomu.data.api.model.response.DataResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.ls.LsQuestionResponse
import app.base.tmk.feature.data.model.mapper.toEntity
import ru.valledex.lkkcomu.data.api.service.LSService
import ru.valledex.lkkcomu.domain.entity.ls.LsQuestionEntity
import ru.valledex.lkkcomu.domain.exceptions.ExampleException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Datum
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

class LsRepository(
    private val userAccountRepo: AccountRepository,
    private val lsService: LSService,
    private val cacheInteractor: CacheInteractor,
    private val apiVersionProvider: ApiVersionProvider
) : LsRepo {

    /**
     * Deferred so the session is read at subscription; the steps must run in this order because
     * the date fetched first keys both the cache lookup and the later cache write.
     */
    override fun loadElements(): Single<List<Element>> {
        return Single.defer { fetchLastUpdateDate() }
            .map(::extractDtChange)
            .flatMap(::fetchElementsForDate)
    }

    override fun loadAttributes(): Single<List<Attribute>> {
        return lsService.getLSAttributes(apiVersionProvider.apiVersion)
            .flatMap(::toAttributesSingle)
    }

    override fun confirmQuestion(idService: String, idQuestion: String, answer: String): Single<String> {
        return lsService.confirmLSQuestion(getSession(), idService, idQuestion, answer)
            .compose(BaseResponse.fetchResult())
            .flatMap(::toNmResult)
    }

    override fun loadImage(kdProvider: String): Single<String> {
        return lsService.getLsImg(getSession(), kdProvider, apiVersionProvider.apiVersion)
            .flatMapExampleSuccess()
            .map(::extractImgSrc)
    }

    override fun loadQuestions(idService: String): Single<List<LsQuestionEntity>> {
        return lsService.getLSQuestions(getSession(), idService)
            .map(::toQuestionEntities)
    }

    private fun fetchLastUpdateDate(): SingleSource<List<CacheResponse>> {
        return lsService.getRegistrationLastUpdateDate(getSession())
            .compose(BaseResponse.fetchResult())
    }

    /**
     * Only the first entry is read, and an empty list throws IndexOutOfBoundsException, which
     * fails the Single; a null dtChange is replaced by an empty string.
     */
    private fun extractDtChange(list: List<CacheResponse>): String {
        return list[0].dtChange.orEmpty()
    }

    private fun fetchElementsForDate(lastUpdateDate: String): Single<List<Element>> {
        return cacheInteractor.getLsRegistrationElements(lastUpdateDate)
            .map { resolveElements(lastUpdateDate, it) }
    }

    // Uses the cached elements if present, otherwise loads them synchronously and caches them
    private fun resolveElements(lastUpdateDate: String, optionalElements: Optional<List<Element>>): List<Element> {
        val cached = optionalElements.get()
        return if (cached != null) {
            cached
        } else {
            // blockingGet blocks the thread running this map until the response arrives and
            // rethrows any error, failing the outer Single.
            val example = lsService.getLSRegistrationElements(getSession())
                .flatMapExampleSuccess()
                .blockingGet()
            if (example.isSuccess) {
                // The !! throws NullPointerException when a successful Example has null data or
                // null elements, and an empty data list throws at get(0).
                val elements = example.data?.get(0)?.elements!!
                cacheInteractor.cacheLsRegistrationElements(lastUpdateDate, elements)
                elements
            } else {
                // An unsuccessful Example yields an empty list and caches nothing, so the next
                // loadElements call queries the service again.
                emptyList()
            }
        }
    }

    /**
     * Each level takes its first item; any null or empty level along the chain gives an empty
     * string.
     */
    private fun extractImgSrc(example: Example): String = example.data?.firstOrNull()?.elements?.firstOrNull()?.content?.firstOrNull()?.imgSrc.orEmpty()

    /**
     * Null data throws NullPointerException from !!, which fails the Single.
     */
    private fun toQuestionEntities(it: DataResponse<List<LsQuestionResponse>>): List<LsQuestionEntity> = it.data!!.map { questionResponse ->
        questionResponse.toEntity()
    }

    /**
     * Unsuccessful responses become an ExampleException error carrying the Example; a successful
     * one with an empty data list throws at get(0).
     */
    private fun toAttributesSingle(example: Example): SingleSource<List<Attribute>> {
        return if (example.isSuccess) Single.just(example.data?.get(0)?.attributes ?: arrayListOf())
        else Single.error(ExampleException(example))
    }

    // Yields no source when the result list is empty
    private fun toNmResult(list: List<Datum>): SingleSource<String>? {
        // A null mapper result inside flatMap makes RxJava signal NullPointerException, so an
        // empty list fails the Single.
        return list.firstOrNull()?.let { response ->
            val successMessage = response.nmResult.orEmpty()
            Single.just(successMessage)
        }
    }

    private fun getSession(): String {
        return userAccountRepo.session
    }
}
