package app.counter.mapper

import app.remote.api.counter.CounterRequestMapper
import java.util.ArrayList
import ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction.VlCounterRequest
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

/**
 * The meter of a correction request (vl_counter): one entry per tariff zone the meter has, with
 * the zone ids the request's readings use (1, 2 and 13 for the third zone).
 */
class CounterCorrectionMapper : CounterRequestMapper {

    override fun toCounterRequests(value: MesCounter): ArrayList<VlCounterRequest> {
        // inputCount 0 gives [1], 2 gives [1, 2] and 5 gives [1, 2, 13]; there are never more than
        // three entries.
        val zones = listOf(1, 2, 13).take(value.inputCount.coerceAtLeast(1))
        // Every entry carries the same meter number.
        return zones.mapTo(ArrayList()) { VlCounterRequest(value.nmMeterNum, it) }
    }
}
