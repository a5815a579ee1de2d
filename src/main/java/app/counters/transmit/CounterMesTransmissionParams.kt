/*
 * Carries a MES counter together with whether the user agreed to the charge.
 */
package app.counters.transmit

import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

data class CounterMesTransmissionParams(
        val item: MesCounter,
        val isAgreed: Boolean
)
