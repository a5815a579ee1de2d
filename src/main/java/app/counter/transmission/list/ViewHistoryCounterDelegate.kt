/*
 * Supplies the row type for history counters in the delegating counter list. It claims positions
 * holding a TmkViewHistoryCounter, inflates the plain counter row, and fills the title and the
 * next check subtitle, passing clicks to the callback.
 */
package app.counter.transmission.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.DateFormatter
import app.utils.extensions.formatString
import ru.valledex.lkkcomu.utils.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.Counter
import ru.valledex.lkkomu.tmk.domain.entity.counter_transmission.TmkViewHistoryCounter

class ViewHistoryCounterDelegate(
    val onCounterClick: (Counter) -> Unit
) : AdapterDelegate<List<Counter>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHistoryViewHolder(parent.inflate(R.layout.item_counter))

    /**
     * Matching on TmkViewHistoryCounter is what makes the cast in onBindViewHolder hold, because
     * the delegates manager routes only matched positions here.
     */
    override fun isForViewType(items: List<Counter>, position: Int) =
        items[position] is TmkViewHistoryCounter

    inner class ViewHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView: TextView = view.findViewById(R.id.titleTextView)
        private val subtitleView: TextView = view.findViewById(R.id.subtitleTextView)

        fun bind(item: TmkViewHistoryCounter) {
            // The click listener is reassigned on every bind, so a reused row reports the item it
            // now shows.
            itemView.setOnClickListener { onCounterClick(item) }
            // Uses the same title string and empty-text fallbacks as the editable rows in
            // HistoryListAdapter.
            titleView.text = itemView.context.formatString(R.string.counters_transmission_counter_number_view_history, item.number ?: "", item.service ?: "")
            // The subtitle is written only when dtNextCheck is present; without it the view is
            // left as it was.
            item.dtNextCheck?.run {
                val period: String = DateFormatter.numericFormatDateWithCheckInputFormat(this)
                subtitleView.text = itemView.context.formatString(R.string.counters_transmission_mpi, period)
            }
        }
    }

    override fun onBindViewHolder(items: List<Counter>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        with(holder as ViewHistoryViewHolder) {
            bind(items[position] as TmkViewHistoryCounter)
        }
    }
}
