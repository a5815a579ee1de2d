package promo.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.catalog.services.CatalogInteractor
import app.navigation.Router
import app.navigation.screens.ServicesCatalogPromoScreen
import io.reactivex.Observable
import ru.valledex.lkkcomu.domain.entity.catalog.CrmServicePromo20
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.SchedulerProvider
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The details of a catalog 2.0 promotion: its texts, its conditions and end, the time left (each
 * second, while it runs), and its button, which opens the services the promotion applies to.
 */
class PinStore(
    private val serviceId: String?,
    promo: CrmServicePromo20?,
    private val catalogInteractor: CatalogInteractor,
    private val schedulers: SchedulerProvider,
    private val router: Router
) : BaseViewModel2() {

    val promo: LiveData<CrmServicePromo20> = MutableLiveData<CrmServicePromo20>().apply { value = promo }

    /** The conditions and the end date as the screen prints them; either may be missing. */
    val serviceInfo: LiveData<Pair<String?, String?>> = MutableLiveData<Pair<String?, String?>>().apply {
        // The end part is null when the promotion has no end or it can't be read.
        value = promo?.nmConditions to endDate(promo)?.let { SimpleDateFormat("dd.MM.yyyy", Locale.US).format(it) }
    }

    /** Whether the time left is shown: only for a promotion with an end that is still ahead. */
    val groupVisible: LiveData<Boolean> = MutableLiveData<Boolean>()
    val timer: LiveData<Long> = MutableLiveData<Long>()
    val buttonEnabled: LiveData<Boolean> = MutableLiveData<Boolean>().apply { value = true }
    val errors: LiveData<Throwable> = MutableLiveData<Throwable>()

    init {
        val end = endDate(promo)?.time
        (groupVisible as MutableLiveData).value = end != null && end > System.currentTimeMillis()
        if (end != null) {
            // Ticks at once, then each second, and stops after the first tick at or past the end.
            // That tick shows 0, never negative; a past end gives a single 0.
            addDisposable(
                Observable.interval(0, 1, TimeUnit.SECONDS, schedulers.computationScheduler)
                    .map { end - System.currentTimeMillis() }
                    .takeUntil { it <= 0 }
                    .observeOn(schedulers.mainScheduler)
                    .subscribe { left -> (timer as MutableLiveData).value = maxOf(0L, left) }
            )
        }
    }

    fun onBack() {
        router.exit()
    }

    /** Loads the promotion's services and opens them; the button waits while they load. */
    fun onPromoClick() {
        val current = promo.value ?: return
        (buttonEnabled as MutableLiveData).value = false
        addDisposable(
            catalogInteractor.getService20Promo(serviceId, current)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doFinally { buttonEnabled.value = true }
                .subscribe(
                    { services -> router.navigateTo(ServicesCatalogPromoScreen(services)) },
                    { error -> (errors as MutableLiveData).value = error }
                )
        )
    }

    private companion object {
        /** The promotion's end, "yyyy-MM-dd HH:mm:ss" or a date alone; null when absent or unreadable. */
        fun endDate(promo: CrmServicePromo20?) = promo?.dtEnd?.let {
            // The full timestamp is tried first, then a date alone, which ends at its midnight;
            // both are read in the device's time zone.
            runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(it) }.getOrNull()
                ?: runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it) }.getOrNull()
        }
    }
}
