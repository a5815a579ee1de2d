package r.b.b.questionhistory.adapters

import app.question.history2.DownloadDoc
import app.question.history2.HistoryItem
import d.j.a.d_2

/**
 * The same onFileClick callback is shared by the answer and message delegates.
 */
class QuestionsAdapter(onFileClick: ((DownloadDoc) -> Unit)) : d_2<List<HistoryItem>>() {

    init {
        e = mutableListOf()
        d.b(QuestionDelegate())
        d.b(AnswerDelegateAdapter(onFileClick))
        d.b(MessageDelegateAdapter(onFileClick))
        d.b(FileDelegate())
    }

    /**
     * Stores a mutable copy, so later edits to the caller's list don't appear; every row is
     * redrawn.
     */
    fun setItems(items: List<HistoryItem>) {
        this.e = items.toMutableList()
        notifyDataSetChanged()
    }
}
