package showing.stats

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat

/**
 * [ShowingStatsRepo] of this program: the months the statistics and history screens offer (the
 * last [MONTHS] months up to the current one, periods "yyyy-MM-01", the sums filled in later by the
 * account's statistics) and the period chosen on one of them, which the other screens follow.
 * Nothing is loaded, so there is no loader to show.
 */
class BalancePeriodInteractor : ShowingStatsRepo {

    /**
     * New subscribers get the last period set. Until a period is set, they get nothing.
     */
    private val selected = BehaviorSubject.create<String>()

    override fun observeSelectedPeriod(): Observable<String> = selected.hide()

    override fun setSelectedPeriod(period: String?) {
        // A null period is stored as an empty string.
        selected.onNext(period.orEmpty())
    }

    override fun setPeriodLabel(label: String?) = setSelectedPeriod(label)

    override fun getBalancePeriod(showLoader: Boolean): Single<BalancePeriod> = getBalancePeriod()

    /**
     * The months are worked out on each subscription, from the current date.
     */
    override fun getBalancePeriod(): Single<BalancePeriod> = Single.fromCallable {
        val format = SimpleDateFormat(PERIOD_FORMAT, Locale.US)
        val month = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            // The day is set to 1 before moving back, so no month overflows into the next. With
            // MONTHS 12, the list starts 11 months back and ends with the current month.
            add(Calendar.MONTH, -(MONTHS - 1))
        }
        // Only the last entry, the current month, has isAvailableNextPeriod false.
        val stats = (0 until MONTHS).map { index ->
            ShowingStat(format.format(month.time), isAvailableNextPeriod = index < MONTHS - 1)
                .also { month.add(Calendar.MONTH, 1) }
        }
        // the chosen period is matched by its month, whatever its day
        val chosen = selected.value?.take(7)
        // The index is -1 when no period has been chosen yet.
        BalancePeriod(stats, stats.indexOfFirst { chosen != null && it.period.startsWith(chosen) })
    }

    companion object {
        const val MONTHS = 12
        const val PERIOD_FORMAT = "yyyy-MM-01"
    }
}
