/*
 * Loads UI section elements through the metadata API, with a per-section cache keyed by the
 * server's change date. getExample asks the API for the section's cache date, looks that date up
 * in CacheInteractor, and calls the elements API and stores the result only on a miss. getElements
 * filters that example by element codes, while getChildElements skips the cache entirely.
 * Companion helpers take the repository as a parameter to reach its collaborators.
 */
package account.repository

import app.Logger
import app.core.Optional
import app.client.common.domain.SessionProvider
import app.core.cache.CacheInteractor
import app.question.validation.ElementApi
import app.core.rx.flatMapExampleSuccess
import io.reactivex.Single
import io.reactivex.SingleSource
import ru.valledex.lkkcomu.data.api.model.response.CacheResponse
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.UiMetadataApi
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

class SectionElementsRepository(
    private val sessionProvider: SessionProvider,
    private val api: UiMetadataApi,
    private val cacheInteractor: CacheInteractor
) : ElementApi {

    /**
     * For example, getElements(4, 3, 7) keeps only the elements of section 4 whose kdElement is 3
     * or 7; with no codes the list is empty.
     */
    override fun getElements(kdSection: Int, vararg kdElement: Int): Single<List<Element>> {
        return getExample(kdSection)
            .flatMap { example -> filterElementsByKd(kdElement, example) }
    }

    override fun getChildElements(kdSection: Int): Single<List<Element>> {
        // Always a fresh API call; a response without elements maps to an empty list rather than
        // an error.
        return api.getSectionElements(sessionProvider.getSession(), kdSection)
            .map { example -> extractElements(kdSection, example) }
    }

    /**
     * defer postpones reading the session and building the cache-date call until subscription.
     */
    override fun getExample(kdSection: Int): Single<Example> {
        // The cache date is fetched first, the elements api method is called
        // only when the cache has nothing for that date.

        return Single
            .defer { fetchCachedResponses(this, kdSection) }
            .map<String> { cacheResponses -> extractCachedDate(cacheResponses) }
            .flatMap { cacheDate -> fetchElementsByDate(this, kdSection, cacheDate) }
    }

    companion object {

        private fun fetchCachedResponses(
            repo: SectionElementsRepository,
            kdSection: Int
        ): SingleSource<List<CacheResponse>> {
            return repo.api.getSectionElementsCache(repo.sessionProvider.getSession(), kdSection)
                .compose(BaseResponse.fetchResult())
        }

        private fun extractCachedDate(cacheResponses: List<CacheResponse>): String? {
            // Only the first cache response's dtChange is used as the cache key.
            return cacheResponses[0].dtChange
        }

        private fun fetchElementsByDate(
            repo: SectionElementsRepository,
            kdSection: Int,
            cacheDate: String
        ): SingleSource<Example> {
            return repo.cacheInteractor.getSectionElements(cacheDate, kdSection)
                .map<Example> { resolveExample(repo, kdSection, cacheDate, it) }
        }

        private fun resolveExample(
            repo: SectionElementsRepository,
            kdSection: Int,
            cacheDate: String,
            example: Optional<Example>
        ): Example? {
            when {
                // On a miss, blockingGet runs the elements call synchronously inside map, on
                // whichever thread delivered the cache lookup.
                example.isEmpty() || example.get() == null -> {
                    // Cache is empty. Call the elements api method and save response to the cache.

                    val elements = repo.api.getSectionElements(repo.sessionProvider.getSession(), kdSection)
                        .flatMapExampleSuccess()
                        .blockingGet()

                    if (elements == null) {
                        Logger.w("The GetSectionElements response with kd_section $kdSection does not have elements, Model: $elements")
                    } else {
                        // Only a non-null result is written to the cache, so a missing model is
                        // requested again next time.
                        repo.cacheInteractor.cacheSectionElements(cacheDate, kdSection, elements)
                    }

                    return elements
                }

                else -> {
                    // Cache is not empty.
                    return example.get()
                }
            }
        }

        /**
         * Only the elements of the first data entry are considered; a null example, data or
         * elements list yields an empty list instead of an error.
         */
        private fun filterElementsByKd(
            kd: IntArray,
            example: Example?
        ) = example
            ?.data
            ?.firstOrNull()
            ?.elements
            ?.filter { element -> kd.contains(element.kdElement) }
            .let { Single.just(it ?: emptyList()) }

        private fun extractElements(kdSection: Int, example: Example): List<Element> {
            val elements = example.data?.orEmpty()?.firstOrNull()?.elements

            if (elements == null) {
                Logger.w("The GetSectionElements response with kd_section $kdSection does not have elements, Model: $example")
            }

            return elements ?: emptyList()
        }
    }
}
