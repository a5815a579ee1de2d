package counter.transmission.fill

import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkMeters

/**
 * Callbacks for a meter entry; each hands over the meters and the text entered with them.
 */
interface MeterActionListener {

    fun onMetersUpdated(meters: TmkMeters?, text: String?)

    fun onMetersConfirmed(meters: TmkMeters?, text: String?)

    fun onMetersRejected(meters: TmkMeters?, text: String?)
}
