/*
 * Forwards each edit of the first tariff input to the presenter's onVlT1Changed, with the counter
 * fixed at creation. The before and after callbacks do nothing.
 */
package app.meter.counter.view

import android.text.Editable
import android.text.TextWatcher
import ru.valledex.lkcomu_tmk.R.id as IdRes
import app.presentation.screens.counters.MesCounterListener
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

class Tariff1TextWatcher(private val presenter: MesCounterListener,
                         private val counter: MesCounter,
                         private val holder: MesCounterHolder2) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The send button is looked up again on each change and is null when the holder's
        // containerView is null.
        presenter.onVlT1Changed(counter, s.toString(), holder.containerView?.findViewById(IdRes.sendButton))
    }
}
