/*
 * Validates a promo code and, when it passes, loads the services it unlocks and opens the promo
 * code catalog screen. Validation errors are posted to validationErrorEvent, while errors from
 * loading services go through services.
 */
package catalog.promocode

import androidx.lifecycle.MutableLiveData
import ru.valledex.lkkcomu.utils.Event
import app.navigation.Router
import app.catalog.services.PromocodeInteractor
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.EventLiveData
import ru.valledex.lkkcomu.ui.base.RxExtensions
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import app.navigation.screens.ServicesCatalogPromocodeScreen
import ru.valledex.lkkcomu.domain.entity.catalog.Service20
import ru.valledex.lkkcomu.domain.exceptions.DataValidationException

class PromoCodeViewModel(
        promocodeInteractor: PromocodeInteractor,
        private val  schedulers: SchedulerProvider,
        private val  router: Router
        ) : BaseViewModel2() {

    private val interactor = promocodeInteractor

    val services = EventLiveData<List<Service20>>()
    val validationErrorEvent = MutableLiveData<Event<Exception>>()


    fun goBack() =
            router.back()

    /**
     * Validation subscribes on the caller's thread; a success chains into usePromocode with the
     * same string.
     */
    fun validatePromocode(promocodeString: String) {
        val disposable = interactor
                .validatePromocode(promocodeString)
                .subscribe(
                        { usePromocode(promocodeString) },
                        { validationErrorEvent.postValue(Event(it as DataValidationException)) }
                )
        addDisposable(disposable)
    }

    /**
     * Loads services on the io scheduler; navigation happens in doOnSuccess on the main scheduler,
     * before bindSingle passes the result to services.
     */
    fun usePromocode(promocode: String) {
        val c = interactor.getPromocodeServices(promocode)
                .subscribeOn(schedulers.ioScheduler)
                .observeOn(schedulers.mainScheduler)
                .doOnSuccess { services -> router.navigateTo(ServicesCatalogPromocodeScreen(  services, promocode)) }
        RxExtensions.bindSingle(c, services)
    }

}
