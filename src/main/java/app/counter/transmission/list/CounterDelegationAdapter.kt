/*
 * Shows a mixed counter list, handing each history or meter counter to its own delegate; both
 * delegates report row clicks through one shared callback.
 */
package app.counter.transmission.list

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.Counter

class CounterDelegationAdapter(onCounterClick: (Counter) -> Unit) :
    ListDelegationAdapter<List<Counter>>() {
    init {
        // set items
        items = ArrayList()
        // add delegates
        delegatesManager.addDelegate(ViewHistoryCounterDelegate(onCounterClick))
        delegatesManager.addDelegate(MeterCounterDelegate(onCounterClick))
    }
}
