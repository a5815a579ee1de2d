/*
 * Renders AnswerItem rows of a HistoryItem list with the AdapterDelegates library. isForViewType
 * claims the positions that hold an AnswerItem, and bind fills in the answer date after a
 * string-resource prefix, then the answer text.
 */
package r.b.b.questionhistory.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.valledex.lkkcomu.R
import app.question.history2.AnswerItem
import app.question.history2.DownloadDoc
import app.question.history2.HistoryItem
import app.ui.utils.ext.format

class AnswerDelegateAdapter(
    private val onFileClick: (DownloadDoc) -> Unit
) : AdapterDelegate<List<HistoryItem>>() {
    /**
     * Both casts in onBindViewHolder depend on this check, because a row reaches this delegate
     * only when it holds an AnswerItem.
     */
    override fun isForViewType(items: List<HistoryItem>, position: Int): Boolean {
        return items[position] is AnswerItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_history_answer, parent, false)
        return AnswerViewHolder(view)
    }

    override fun onBindViewHolder(items: List<HistoryItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as AnswerViewHolder).bind(items[position] as AnswerItem)
    }

    inner class AnswerViewHolder(val container: View) : RecyclerView.ViewHolder(container) {
        fun bind(answer: AnswerItem) {
            // The prefix and the formatted date are joined with no separator, so any space between
            // them has to come from the string resource itself.
            container.findViewById<TextView>(R.id.tvAnswerDate).text = container.context.getString(R.string.answer_date_prefix) + answer.date.format()
            container.findViewById<TextView>(R.id.tvText).text = answer.text
            if (!answer.docs.isNullOrEmpty()) {
                // The layout manager is created but not attached to any view
                LinearLayoutManager(container.context, LinearLayoutManager.VERTICAL, false)
            }
        }
    }
}
