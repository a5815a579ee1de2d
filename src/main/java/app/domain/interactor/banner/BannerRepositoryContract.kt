package app.domain.interactor.banner

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.BannerLegacy
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement

/**
 * The banners: the pop-up ones, those of a personal account's screen, and reporting that a
 * banner was shown or clicked.
 */
interface BannerRepositoryContract {

    /**
     * Emits once; unlike observeBannerElements, it gives no later updates.
     */
    fun fetchBannerElements(): Single<List<BannerElement>>

    fun observeBannerElements(idService: Int): Observable<List<BannerElement>>

    fun removeBannerElement(idService: Int, element: BannerElement)

    fun sendBannerShown(bannerIdNotice: String): Completable

    /**
     * BannerInteractor sends 0 when the banner has no kdAction.
     */
    fun sendBannerClicked(bannerIdNotice: String, kdAction: Int): Completable

    /**
     * BannerInteractor takes its first entry as the banner to remove.
     */
    val bannerLegacyList: List<BannerLegacy>

    fun removeBannerLegacy(banner: BannerLegacy): Boolean
}
