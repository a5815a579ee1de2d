/*
 * Lists the documents attached to a question, one row per document showing its name, and turns a
 * tap on a row's action view into a presenter call carrying that row's position. The owner
 * supplies the list with setDocuments and the presenter with setPresenter, and the adapter keeps
 * the list reference it is given.
 */
package app.askquestion.ui

import java.util.ArrayList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.valledex.lkkcomu.R.id as IdRes
import ru.valledex.lkkcomu.LayoutIds
import ru.valledex.lkkcomu.presenter.ask_question.AskQuestionPresenter
import ru.valledex.lkkcomu.ui.viewholder.SimpleViewHolder

import ru.valledex.lkkcomu.data.api.model.response.ask_question.DocumentToSend

class AttachmentsAdapter : RecyclerView.Adapter<AttachmentsAdapter.DocumentViewHolder>() {

    private var documents: ArrayList<DocumentToSend> = ArrayList()

    private var presenter: AskQuestionPresenter? = null

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        val item = this.documents[position]
        holder.bind(item, presenter)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        return DocumentViewHolder(
            LayoutInflater.from(parent.context).inflate(
                LayoutIds.item_file_uploaded, parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return this.documents.size
    }

    /**
     * Only swaps the reference the rows read from; the rows are not refreshed here.
     */
    fun setDocuments(documentsToSend: ArrayList<DocumentToSend>) {
        this.documents = documentsToSend
    }

    fun setPresenter(presenter: AskQuestionPresenter) {
        this.presenter = presenter
    }

    inner class DocumentViewHolder(itemView: View) : SimpleViewHolder<DocumentToSend>(itemView) {

        /**
         * setPresenter must have run before a row's action is tapped, because the listener
         * dereferences the presenter with !!. The position is read when the tap happens, not when
         * the row is bound.
         */
        fun bind(item: DocumentToSend, presenter: AskQuestionPresenter?) {
            view!!.findViewById<TextView>(IdRes.document_name).text = item.name
            view!!.findViewById<TextView>(IdRes.document_action).setOnClickListener { presenter!!.onDocumentClick(adapterPosition) }
        }

    }
}
