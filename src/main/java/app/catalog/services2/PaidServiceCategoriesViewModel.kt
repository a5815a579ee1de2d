/*
 * Lists the paid service categories of one service and opens the chosen one. selectPaidServices2
 * fetches categories for idService on the io scheduler and publishes them to
 * paidServiceCategoriesState on the ui scheduler. openSelectedCategory later reads that list at
 * the shared selectedIndex and navigates with the current filter.
 */
package app.catalog.services2

import androidx.lifecycle.MutableLiveData
import app.auth.ranking.RankingRepository
import app.catalog.services.CatalogAccountChanger
import app.catalog.services.CatalogInteractor
import app.navigation.Router
import app.core.cache.CacheInteractor
import app.navigation.screens.CatalogService20Screen
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.util.ext.logError
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceCategory

class PaidServiceCategoriesViewModel(
        cacheInteractor: CacheInteractor,
        rankingRepo: RankingRepository,
        catalogInteractor: CatalogInteractor,
        catalogAccountChanger: CatalogAccountChanger,
        schedulers: SchedulerProvider,
        router: Router)
    : CatalogFilterViewModel(cacheInteractor, rankingRepo, catalogInteractor, catalogAccountChanger, schedulers, router) {

    /**
     * Locked: in ServicesCatalogFragment this shows the provider row only when there are zero or
     * one providers.
     */
    override val isFilterLocked: Boolean = true

    val paidServiceCategoriesState = MutableLiveData<List<PaidServiceCategory>>()

    /**
     * kdProvider is ignored here; only idService decides which categories are fetched.
     */
    override fun selectPaidServices2(kdProvider: Long?, idService: String?) {
        catalogInteractor
            .getPaidServiceCategories(idService)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe(::postCategories, ::logCategoriesError)
            .addDisposable()
    }

    private fun postCategories(categories: List<PaidServiceCategory>) {
        paidServiceCategoriesState.value = categories
    }

    private fun logCategoriesError(e: Throwable) {
        // Errors are only logged, so paidServiceCategoriesState keeps whatever list it held
        // before.
        e.logError()
    }

    override fun loadServices() {

    }

    fun openSelectedCategory() {
        val index = selectedIndex
        // Before any categories arrive the state is null, so category stays null and the screen
        // opens with no category.
        val category = paidServiceCategoriesState.value?.get(index)?.idCategory
        router.navigateTo(CatalogService20Screen(filter, category))
    }

}
