/*
 * Defines a source of balance periods and of the selected period, which can be set and observed as
 * a stream.
 */
package showing.stats

import io.reactivex.Observable
import io.reactivex.Single

interface ShowingStatsRepo {

    fun observeSelectedPeriod(): Observable<String>

    fun setSelectedPeriod(period: String?)

    fun getBalancePeriod(showLoader: Boolean): Single<BalancePeriod>

    fun getBalancePeriod(): Single<BalancePeriod>

    fun setPeriodLabel(label: String?)

    companion object

}
