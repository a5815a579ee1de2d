/*
 * Loads catalog promos and services for one fixed filter as soon as it is constructed and exposes
 * each as a UI state on its own LiveData. Each load runs on the io scheduler and is observed on
 * the ui scheduler. Each result is wrapped together with an Event holding the item whose id
 * matches the one passed from a notification, and its subscription is kept through addDisposable.
 * Click handlers then route to the promo details, promocode or order screens.
 */
package app.catalog.services2

import androidx.lifecycle.MutableLiveData
import app.navigation.Router
import app.catalog.services.CatalogInteractor
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import ru.valledex.lkkcomu.ui.base.bindTo
import app.navigation.screens.OrderService20Screen
import app.navigation.screens.PromoDetailsScreen
import app.navigation.screens.PromocodeScreen
import app.promo.state.Promos20Ui
import app.promo.state.Services20Ui
import ru.valledex.lkkcomu.utils.Event
import ru.valledex.lkkcomu.domain.entity.catalog.CrmServicePromo20
import ru.valledex.lkkcomu.domain.entity.catalog.FilterServices
import ru.valledex.lkkcomu.domain.entity.catalog.Service20
import ru.valledex.lkkcomu.presentation.screen.catalog.order.OrderService20Args

/**
 * ViewModel списка услуг и промо-предложений каталога
 */
internal class ServicesCatalogViewModel(
    /**
     * Фильтры
     */
    private val filterServices: FilterServices,
    idCategory: Long?,
    /**
     * Идентификатор услуги, на которой нужно сфокусироваться
     */
    private val notificationAddParamPriceId: String?,
    /**
     * Идентификатор переданного предложения
     */
    private val notificationAddParamPromoId: String?,
    private val catalogInteractor: CatalogInteractor,
    schedulers: SchedulerProvider,
    private val router: Router
) : BaseViewModel2() {

    /**
     * Each value carries the whole list plus an Event with the item to focus on. An Event holding
     * null means no item matched.
     */
    val servicesUi = EventLiveData<Services20Ui>()
    val promosUi = EventLiveData<Promos20Ui>()

    /**
     * Признак загрузки
     */
    val isLoading = MutableLiveData<Boolean>()

    var selectedPosition: Int? = null

    /**
     * Both requests start during construction, so every constructor argument they read must
     * already be set. The loading flag is filled once here rather than followed over time.
     */
    init {
        loadPromos(idCategory, schedulers)
        loadServices(schedulers)
        observeLoading()
    }

    private fun loadPromos(idCategory: Long?, schedulers: SchedulerProvider) {
        val promosSingle = catalogInteractor.getCrmPromos(filterServices.idService, idCategory)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .map {
                // Matching uses plain equality with the notification's promo id. A null
                // notification id only matches a promo whose idPromo is also null.
                val promoToFocusOn = it.find { promo -> promo.idPromo == notificationAddParamPromoId }
                Promos20Ui(it, Event(promoToFocusOn))
            }
        addDisposable(promosSingle.bindTo(promosUi))
    }

    private fun loadServices(schedulers: SchedulerProvider) {
        addDisposable(
            catalogInteractor.getServices20(filterServices)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .map {
                    // This uses the same rule as the promos, comparing uuidPriceListRow with the
                    // notification's price id. For example, id "x" among rows "a" and "x" focuses
                    // the second row.
                    val serviceToFocusOn = it.find { service -> service.uuidPriceListRow == notificationAddParamPriceId }

                    Services20Ui(it, Event(serviceToFocusOn))
                }
                .bindTo(servicesUi)
        )
    }

    fun onBackClick() {
        router.exit()
    }

    fun onAddClick() {
        router.navigateTo(PromocodeScreen)
    }

    /**
     * The filter's idService is passed as is and may be null.
     */
    fun onPromoClick(crmPromoService20: CrmServicePromo20) {
        router.navigateTo(
            PromoDetailsScreen(
                filterServices.idService,
                crmPromoService20
            )
        )
    }

    /**
     * Обработчик нажатия на элемент списка
     */
    fun onServiceClick(service: Service20) {
        // Ordering needs both the provider code and the service id from the filter. If either is
        // null, the click does nothing.
        if (filterServices.idService != null && filterServices.kdProvider != null) {
            // A missing account leaves the payment number and the address as empty strings, and
            // navigation still goes ahead.
            val currentAccount = catalogInteractor.getAccount()
            val orderServiceArgs = OrderService20Args(
                kdProvider = filterServices.kdProvider!!,
                idService = filterServices.idService!!,
                paymentExternalId = currentAccount?.number ?: "",
                nmProvider = service.nmAbbr,
                providerDescription = service.description,
                nmService = service.title,
                price = service.price,
                idFrequency = service.kdTpPriceType,
                nmFrequency = service.nmTpPriceType,
                nmAddress = currentAccount?.nmAddress ?: "",
                serviceId = service.uuidPriceListRow,
                urlLogo = service.imageUrl,
                paymentMethodIds = service.paymentMethodIds,
                offer = service,
                nmChargeService = ""
            )
            router.navigateTo(OrderService20Screen(orderServiceArgs))
        }
    }

    /**
     * The interactor's loading state is copied once. Later changes are not pushed to isLoading
     * from here.
     */
    private fun observeLoading() {
        isLoading.value = catalogInteractor.loadingState()
    }
}
