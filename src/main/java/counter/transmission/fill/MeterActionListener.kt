/*
 * Callbacks that receive a possibly null TmkMeters item and new text for three fields.
 */
package counter.transmission.fill

import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkMeters

interface MeterActionListener {

    fun onVlT2Changed(meters: TmkMeters?, text: String?)

    fun onVlT3Changed(meters: TmkMeters?, text: String?)

    fun onVlT1Changed(meters: TmkMeters?, text: String?)
}
