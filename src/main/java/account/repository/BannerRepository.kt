/*
 * Loads advertising banner elements from the API, filters them down to displayable ones and serves
 * them either as a one-shot Single or as a cached per-service stream. Both load paths pass the
 * response through getFilteredBannerElements. observeBannerElements keeps one BehaviorSubject per
 * idService in subjectsMap, so only the first subscription for a service triggers a request.
 * removeBannerElement then pushes edited lists into that same subject. Legacy banners sit in a
 * separate set that is guarded by synchronized(this).
 */
package account.repository

import app.auth.AccountRepository
import app.domain.interactor.banner.BannerRepositoryContract
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.LkkApi
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.BannerLegacy
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElementsList
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerType

class BannerRepository(
    private val lkkApi: LkkApi,
    private val userAccountRepo: AccountRepository
) : BannerRepositoryContract {

    companion object {
        /**
         * Passed as the last argument of the getAdElementsLs request in observeBannerElements.
         */
        private const val KD_ELEMENT = 114
    }

    /**
     * Touched only inside synchronized(this); bannerLegacyList hands out a copy, so callers never
     * see later removals.
     */
    private val legacyBanners = mutableSetOf<BannerLegacy>()
    /**
     * Cleared and refilled with each successful fetchBannerElements result.
     */
    private val bannerElements = mutableSetOf<BannerElement>()
    /**
     * One replaying stream per idService. Once an entry exists, observeBannerElements reuses it
     * instead of calling the API, and removeBannerElement edits it.
     */
    private val subjectsMap = mutableMapOf<Int, BehaviorSubject<List<BannerElement>>>()

    private val session: String
        get() = userAccountRepo.session

    /**
     * The list stored in bannerElements and the list emitted are the same filtered list, but this
     * path never touches subjectsMap.
     */
    override fun fetchBannerElements(): Single<List<BannerElement>> {
        return lkkApi.getBannerElements(session)
            .compose(BaseResponse.fetchResult())
            .map { storeFilteredBannerElements(it) }
    }

    override fun observeBannerElements(idService: Int): Observable<List<BannerElement>> {
        // The map lookup runs at subscription time rather than at call time, so subscribing after
        // the first load has finished reuses the cached subject.
        return Observable.defer {
            subjectsMap[idService]?.hide()
                ?: lkkApi.getAdElementsLs(session, idService, KD_ELEMENT)
                    .compose(BaseResponse.fetchResult())
                    .flatMapObservable {
                        fetchAndCacheBannerElements(idService, it)
                    }
        }
    }

    override fun removeBannerElement(idService: Int, element: BannerElement) {
        // Does nothing if the service has no subject yet or the subject has no value. Otherwise it
        // emits a new list without the first equal element, so every current observer of that
        // service receives the shortened list.
        subjectsMap[idService]?.let { subject ->
            subject.value?.toMutableList()?.let { mutList ->
                mutList.remove(element)
                subject.onNext(mutList)
            }
        }
    }

    override fun sendBannerShown(bannerIdNotice: String): Completable {
        // subscribeOn(io) runs the network call on the IO scheduler whatever thread subscribes.
        return lkkApi.sendBannerShown(session, bannerIdNotice)
            .subscribeOn(Schedulers.io())
    }

    override fun sendBannerClicked(bannerIdNotice: String, kdAction: Int): Completable {
        return lkkApi.sendBannerClicked(session, bannerIdNotice, kdAction)
            .subscribeOn(Schedulers.io())
    }

    override val bannerLegacyList: List<BannerLegacy>
        get() = synchronized(this) { legacyBanners.toList() }

    /**
     * Returns true only if the banner was in the set.
     */
    override fun removeBannerLegacy(banner: BannerLegacy): Boolean {
        synchronized(this) {
            return legacyBanners.remove(banner)
        }
    }

    private fun fetchAndCacheBannerElements(
        idService: Int,
        listOfBannerElements: List<BannerElementsList>
    ): Observable<List<BannerElement>> {
        val bannerElementsFiltered = getFilteredBannerElements(listOfBannerElements)

        // The subject is put in the map before the first emission. BehaviorSubject replays the
        // latest list to each later subscriber, and the stream never completes.
        return BehaviorSubject.create<List<BannerElement>>().apply {
            subjectsMap[idService] = this
        }
            .apply {
                onNext(bannerElementsFiltered)
            }
            .hide()
    }

    private fun storeFilteredBannerElements(listOfBannerElements: List<BannerElementsList>): List<BannerElement> {
        val filteredBannerElements = getFilteredBannerElements(listOfBannerElements)
        bannerElements.run {
            clear()
            addAll(filteredBannerElements)
        }
        return filteredBannerElements
    }

    private fun getFilteredBannerElements(listOfBannerElements: List<BannerElementsList>): List<BannerElement> {
        val bannerElementsFiltered = mutableListOf<BannerElement>()

        // Only the first BannerElementsList is read; a null or empty response gives an empty
        // result.
        listOfBannerElements
            .firstOrNull()
            ?.elements
            .orEmpty()
            .filter {
                val isTypeExists = BannerType.values().contains(it.type())

                // An element is kept only if its type() is one of BannerType.values() and
                // prVisible is exactly true; a null prVisible counts as hidden.
                isTypeExists && it.prVisible == true
            }
            .forEach {
                // Content without an image is dropped. An element with content imgSrc ["a.png",
                // ""] keeps one banner, and an element left with no banners is removed entirely.
                val filteredBanners = it.content.orEmpty().filter {
                    !it.imgSrc.isNullOrEmpty()
                }
                if (filteredBanners.isNotEmpty()) {
                    bannerElementsFiltered.add(it.copy(content = filteredBanners))
                }
            }

        // fileExtension is written onto the banner objects themselves. filter keeps the same
        // instances, so this mutates the objects that came in the response.
        bannerElementsFiltered.forEach {
            it.content?.forEach { banner ->
                banner.fileExtension = it.nmFileExtensions
            }
        }

        return bannerElementsFiltered
    }
}
