/*
 * Shows a list of questions as ItemQuestion rows built in code. setData replaces the whole list,
 * sets the kdProvider value that every row is bound with, and redraws all rows. A click on a row
 * calls the callback with that row's question.
 */
package ru.valledex.lkkcomu.question.history.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.VlService
import ru.valledex.lkkcomu.view.ask_question_history.question_details.custom_view.ItemQuestion

/** The questions of an account: number, subject, date and status; a tap opens the conversation. */
class QuestionHistoryAdapter(
    private val onQuestionClick: (VlService) -> Unit
) : RecyclerView.Adapter<QuestionHistoryAdapter.QuestionViewHolder>() {

    private var kdProvider: Long = 0
    private val questions = mutableListOf<VlService>()

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list show
     * only after the next setData.
     */
    fun setData(kdProvider: Long, questions: List<VlService>) {
        this.kdProvider = kdProvider
        this.questions.clear()
        this.questions.addAll(questions)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = questions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder =
        QuestionViewHolder(ItemQuestion(parent.context).apply {
            // Because the row is built in code, it gets its layout params here: full width and its
            // own content height.
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val question = questions[position]
        holder.item.bindVlService(question, kdProvider)
        holder.item.setOnClickListener { onQuestionClick(question) }
    }

    class QuestionViewHolder(val item: ItemQuestion) : RecyclerView.ViewHolder(item)
}
