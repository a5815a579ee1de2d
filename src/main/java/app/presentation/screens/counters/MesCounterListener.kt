/*
 * Callbacks that counter list items invoke: edits of the three vlT fields, each passed with the
 * send button to re-check, a new reading for a MoeCountersInfo, and sending one MesCounter.
 */
package app.presentation.screens.counters

import android.widget.Button
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

interface MesCounterListener {

    fun onVlT1Changed(counter: MesCounter?, string: String?, mSendButton: Button?)

    fun sendCounter(counter: MesCounter)

    fun onVlT2Changed(counter: MesCounter?, string: String?, mSendButton: Button?)

    fun onVlT3Changed(counter: MesCounter?, string: String?, mSendButton: Button?)

    fun onNewVlIndicationChanged(counter: MoeCountersInfo?, s: String?)
}
