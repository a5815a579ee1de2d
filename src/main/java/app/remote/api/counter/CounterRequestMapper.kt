/*
 * Converts one MesCounter into a list of VlCounterRequest values, returned as a
 * java.util.ArrayList.
 */
package app.remote.api.counter

import java.util.ArrayList

import ru.valledex.lkkcomu.data.api.model.request.counter_transmission.correction.VlCounterRequest
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

interface CounterRequestMapper {
    fun toCounterRequests(value: MesCounter): ArrayList<VlCounterRequest>
}
