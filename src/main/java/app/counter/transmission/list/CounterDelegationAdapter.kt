package app.counter.transmission.list

import d.j.a.d_2
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.Counter

/**
 * Lists mixed counters; each delegate claims items by runtime type, so an item matching neither
 * has no view.
 */
class CounterDelegationAdapter(onCounterClick: (Counter) -> Unit) :
    d_2<List<Counter>>() {
    init {
        // set items
        e = ArrayList()
        // add delegates
        d.b(ViewHistoryCounterDelegate(onCounterClick))
        d.b(MeterCounterDelegate(onCounterClick))
    }
}
