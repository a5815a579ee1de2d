package app.domain.interactor.banner

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.BannerLegacy
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement

/**
 * Banners of the accounts screen: the pop-up elements shared by all accounts, the elements of one
 * account, and the legacy banners with their actions.
 */
class BannerInteractor(private val repository: BannerRepositoryContract) {

    /**
     * Keeps the last list, so a late observer gets it at once; it holds no value until the first
     * load succeeds.
     */
    private val bannerElements = BehaviorSubject.create<List<BannerElement>>()

    /** Loads the pop-up elements; observers of [observeBannerElements] get them. */
    fun loadBannerElements(): Completable = repository.fetchBannerElements()
        .doOnSuccess(bannerElements::onNext)
        .ignoreElement()

    /**
     * hide() keeps callers from pushing lists into the subject.
     */
    fun observeBannerElements(): Observable<List<BannerElement>> = bannerElements.hide()

    /** Drops the element on show (the first one). */
    fun removeCurrentBannerElement(): Completable = Completable.fromAction {
        // Before the first load nothing happens. [a, b, c] becomes [b, c], and an empty list stays
        // empty.
        bannerElements.value?.let { bannerElements.onNext(it.drop(1)) }
    }

    /**
     * Goes straight to the repository and never touches bannerElements.
     */
    fun fetchAndObserveBannerElements(idService: Int): Observable<List<BannerElement>> =
        repository.observeBannerElements(idService)

    /** Removes the closed element of the account; a null element changes nothing. */
    fun removeAddElement(idService: Int, element: BannerElement?) {
        // Returns at once and does not tell the caller whether anything was removed.
        element?.let { repository.removeBannerElement(idService, it) }
    }

    /** Reports the tap on the banner with its action. */
    fun executeBannerAction(banner: BannerLegacy): Completable =
        repository.sendBannerClicked(banner.idNotice.orEmpty(), banner.kdAction ?: 0)

    /**
     * A missing idNotice is sent as "", not skipped.
     */
    fun sendBannerShown(banner: BannerLegacy): Completable =
        repository.sendBannerShown(banner.idNotice.orEmpty())

    /**
     * Deferred: nothing is removed until the Completable is subscribed, and the Boolean result is
     * dropped.
     */
    fun hideBanner(banner: BannerLegacy): Completable = Completable.fromAction {
        repository.removeBannerLegacy(banner)
    }

    fun removeFirstBanner(): Completable = Completable.fromAction {
        // An empty legacy list leaves nothing to remove, and the Completable still completes
        // normally.
        repository.bannerLegacyList.firstOrNull()?.let(repository::removeBannerLegacy)
    }
}
