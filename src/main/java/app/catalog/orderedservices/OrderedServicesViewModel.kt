/*
 * Loads the ordered services that match the inherited filter and publishes the list, loading
 * message, spinner visibility and error through LiveData. Each call to loadServices drops any
 * running request, then either shows a start prompt when neither a provider nor an account is
 * chosen, or fetches from catalogInteractor. onLoadingStarted runs when the request is subscribed,
 * and then onOrderedServicesLoaded or onOrderedServicesError sets the final state.
 */
package app.catalog.orderedservices

import androidx.lifecycle.MutableLiveData
import app.client.core.R
import app.navigation.Router
import app.core.cache.CacheInteractor
import app.catalog.services.CatalogAccountChanger
import app.catalog.services.CatalogInteractor
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.catalog.filter.OrderedServicesFilterPresenter
import app.catalog.filter.OrderedServicesFilterPresenter.Period2 as OrderedServicesPeriod
import app.util.ext.logError
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService

open class OrderedServicesViewModel(
	cacheInteractor: CacheInteractor,
	catalogInteractor: CatalogInteractor,
	catalogAccountChanger: CatalogAccountChanger,
	schedulers: SchedulerProvider,
	router: Router
) : OrderedServicesFilterPresenter(cacheInteractor, catalogInteractor, catalogAccountChanger, schedulers, router) {
	private val orderedServiceState = MutableLiveData<List<OrderedService>>()

	override fun loadServices() {
		// Clearing first disposes any request still in flight, so a late result for an older
		// filter cannot overwrite the state for the new one.
		subscriptions.clear()
		// Nothing to load until a provider or an account is chosen
		if (filter.provider == null && filter.accountNumber == null) {
			orderedServiceState.value = emptyList()
			loadingServicesMessageState.value = R.string.orderedservices_empty_start
			return
		}
		// The fetch runs on the io scheduler and results come back on the ui scheduler, because
		// LiveData.value may only be set on the main thread.
		catalogInteractor
			.getOrderedServices(filter)
			.subscribeOn(schedulers.io())
			.observeOn(schedulers.ui())
			.doOnSubscribe(this::onLoadingStarted)
			.doOnError(this::onLoadingFinished)
			.subscribe(this::onOrderedServicesLoaded, this::onOrderedServicesError)
			.addTo(subscriptions)
	}

	fun getOrderedServiceState(): MutableLiveData<List<OrderedService>> {
		return orderedServiceState
	}


	/**
	 * Clears any earlier error; an empty result picks the message for the selected period (for
	 * example SIX_MONTH gives six_month_empty_period_services), and a non-empty one shows the
	 * result label.
	 */
	private fun onOrderedServicesLoaded(services: List<OrderedService>) {
		errorState.value = null
		if (services.isNotEmpty()) {
			orderedServiceState.value = services
		} else {
			orderedServiceState.value = emptyList()
		}
		loadingServicesMessageState.value = if (services.isEmpty()) {
			when (period) {
				OrderedServicesPeriod.THREE_MONTH -> R.string.three_month_empty_period_services
				OrderedServicesPeriod.SIX_MONTH -> R.string.six_month_empty_period_services
				OrderedServicesPeriod.ONE_YEAR -> R.string.one_year_empty_period_services
				OrderedServicesPeriod.THREE_YEAR -> R.string.three_years_empty_period_services
			}
		} else {
			R.string.services_result_label
		}
	}

	/**
	 * Logs the failure, empties the list and shows the service-unavailable message in errorState.
	 */
	private fun onOrderedServicesError(throwable: Throwable) {
		throwable.logError()
		orderedServiceState.value = ArrayList()

		errorState.value = serviceUnavailableMessage
	}

	/**
	 * Empties the list as loading starts so rows from the previous filter are not shown beside the
	 * loading message.
	 */
	private fun onLoadingStarted(disposable: Disposable) {
		loadingServicesMessageState.value = R.string.services_loading_services
		loadingServicesVisibilityState.value = true
		orderedServiceState.value = emptyList()
	}

	/**
	 * Hooked only to doOnError, so it runs on a failed load.
	 */
	private fun onLoadingFinished(throwable: Throwable) {
		loadingServicesVisibilityState.value = false
	}
}
