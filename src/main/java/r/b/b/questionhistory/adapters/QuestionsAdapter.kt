/*
 * Question history adapter that sends each HistoryItem to one of four delegates by type. The file
 * click callback goes to the answer and message delegates.
 */
package r.b.b.questionhistory.adapters

import app.question.history2.DownloadDoc
import app.question.history2.HistoryItem
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class QuestionsAdapter(onFileClick: ((DownloadDoc) -> Unit)) : ListDelegationAdapter<List<HistoryItem>>() {

    init {
        items = mutableListOf()
        delegatesManager.addDelegate(QuestionDelegate())
        delegatesManager.addDelegate(AnswerDelegateAdapter(onFileClick))
        delegatesManager.addDelegate(MessageDelegateAdapter(onFileClick))
        delegatesManager.addDelegate(FileDelegate())
    }

    override fun setItems(items: List<HistoryItem>) {
        // The given list is copied, so later changes to the caller's list appear only after
        // another setItems call, and each call redraws the whole list.
        this.items = items.toMutableList()
        notifyDataSetChanged()
    }
}
