/*
 * Renders the QuestionItem entries of a history list. Each row shows a date line made of a label
 * plus the formatted date, then the question text. When documents are attached, it also shows a
 * divider and a nested vertical list driven by DocGroupAdapter. QuestionsAdapter registers this
 * delegate, and the delegate manager uses isForViewType to send each matching position here.
 */
package r.b.b.questionhistory.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cabinet.main.R
import app.question.history2.HistoryItem
import app.question.history2.QuestionItem
import app.utils.DateFormatter
import ru.valledex.lkkcomu.utils.extensions.show
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.Doc

class QuestionDelegate : AdapterDelegate<List<HistoryItem>>() {
    override fun isForViewType(items: List<HistoryItem>, position: Int): Boolean {
        return items[position] is QuestionItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_question, parent, false)
        return QuestionViewHolder(view)
    }

    override fun onBindViewHolder(items: List<HistoryItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // Both casts depend on isForViewType having matched this position and on
        // onCreateViewHolder having built a QuestionViewHolder.
        val question = items.get(position) as QuestionItem
        (holder as QuestionViewHolder).bindQuestion(question)
    }

    inner class QuestionViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bindQuestion(question: QuestionItem) {
            // The label is joined directly to the date with no separator, so any spacing must come
            // from the string resource.
            view.findViewById<TextView>(R.id.tv_question_date).setText(view.context.resources.getString(R.string.question_date_label) + DateFormatter.formatDate(question.date))
            view.findViewById<TextView>(R.id.tv_question_text).text = question.text
            // A null docs list is treated the same as an empty one.
            var docs: List<Doc> = question.docs ?: listOf()
            if (docs.isNotEmpty()) {
                view.findViewById<View>(R.id.divider_question).show()
                val layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
                // A new layout manager and adapter are created on every bind, so a recycled row
                // cannot keep the previous question's documents.
                val adapter = DocGroupAdapter()
                adapter.docs = docs
                view.findViewById<RecyclerView>(R.id.rv_question_docs).layoutManager = layoutManager
                view.findViewById<RecyclerView>(R.id.rv_question_docs).adapter = adapter
            } else {
                // Both branches set the divider and the nested adapter because rows are reused;
                // without these lines a recycled row could keep showing the previous question's
                // documents.
                view.findViewById<View>(R.id.divider_question).visibility = View.GONE
                view.findViewById<RecyclerView>(R.id.rv_question_docs).adapter = null
            }
        }
    }
}
