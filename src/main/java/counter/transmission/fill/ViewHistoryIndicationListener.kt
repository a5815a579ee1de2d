/*
 * Callback that receives a newly entered indication for a history counter.
 */
package counter.transmission.fill

import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkViewHistoryCounter

interface ViewHistoryIndicationListener {

    fun onNewVlChanged(counter: TmkViewHistoryCounter?, vlIndication: String?)

}
