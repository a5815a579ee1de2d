/*
 * Renders MessageItem rows of the history list. bind parses the message timestamp, builds a header
 * from the contact type, the optional email and the date, shows the normalized text, and gathers
 * the files of all the message's docs into one nested list. The holder keeps the docs from its
 * latest bind, so a tap on a nested file can be traced back to the Doc that holds it and reported
 * as a DownloadDoc pairing the two.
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
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.Doc
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.DocFile
import app.question.history2.DownloadDoc
import app.question.history2.HistoryItem
import app.question.history2.MessageItem
import app.ui.utils.ext.format
import ru.valledex.lkkcomu.util.ext.normalize
import ru.valledex.lkkcomu.utils.extensions.show
import java.text.SimpleDateFormat
import java.util.Locale

class MessageDelegateAdapter(
    val onFileClick: (DownloadDoc) -> Unit
) : AdapterDelegate<List<HistoryItem>>() {

    /**
     * One formatter per adapter instance is shared by every holder it creates. A dtMessage that
     * does not begin with this date-and-time shape makes parse throw ParseException, and the bind
     * fails.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    override fun isForViewType(items: List<HistoryItem>, position: Int): Boolean {
        return items[position] is MessageItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_history_message, parent, false)
        return MessageViewHolder(view)
    }

    override fun onBindViewHolder(items: List<HistoryItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as MessageViewHolder).bind(items[position] as MessageItem)
    }

    inner class MessageViewHolder(val container: View) : RecyclerView.ViewHolder(container) {

        /**
         * onDocFileClick reads this later, so it always has to hold the docs of the message
         * currently bound.
         */
        private var docs: List<Doc> = listOf()

        fun bind(item: MessageItem) {
            val date = dateFormat.parse(item.message.dtMessage)!!.format()
            // Example: contact type "Operator" with nmEmail "x" gives the prefix followed by
            // "Operator x): " and the date, and with no email it gives the prefix followed by
            // "Operator): " and the date.
            container.findViewById<TextView>(R.id.tvMessageHeader).text = container.context.getString(R.string.message_author_prefix) + item.message.nmTpContact + (item.message.nmEmail?.let { " $it" } ?: "") + "): " + date
            container.findViewById<TextView>(R.id.tvText).text = item.message.nmMessage?.normalize()
            docs = item.message.docs ?: emptyList()
            // Files from all docs are joined in doc order, and docs with null docFiles add
            // nothing, so two docs holding 2 and null files give 2 rows.
            val docFiles = mutableListOf<DocFile>().apply {
                docs.forEach {
                    val fileList = it.docFiles ?: emptyList()
                    addAll(fileList)
                }
            }
            // With no files the divider and file list are hidden.
            if (docFiles.isNotEmpty()) {
                container.findViewById<View>(R.id.divider_message).show()
                container.findViewById<RecyclerView>(R.id.rvFiles).run {
                    show()
                    val filesLayoutManager = LinearLayoutManager(container.context, LinearLayoutManager.VERTICAL, false)
                    // Every bind that has files builds a new adapter and a new layout manager.
                    val filesAdapter = DocFileAdapter { onDocFileClick(it) }
                    filesAdapter.files = docFiles
                    layoutManager = filesLayoutManager
                    adapter = filesAdapter
                }
            } else {
                container.findViewById<View>(R.id.divider_message).visibility = View.GONE
                container.findViewById<RecyclerView>(R.id.rvFiles).visibility = View.GONE
            }
        }

        // Reports the clicked file together with the first doc that contains a file with the same id
        private fun onDocFileClick(selectedDocFile: DocFile) {
            // first throws NoSuchElementException when no doc matches. Ids are compared with ==,
            // so two files whose idFile is null count as the same file.
            val doc = docs.first {
                it.docFiles?.find { docFile -> docFile.idFile == selectedDocFile.idFile } != null
            }
            onFileClick(DownloadDoc(
                    doc = doc,
                    docFile = selectedDocFile
            ))
        }
    }
}
