/*
 * Adapter delegate that takes the FileItem entries of a history list and inflates
 * item_question_file for them. It binds no data, so a file row shows only what its layout
 * contains.
 */
package r.b.b.questionhistory.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cabinet.main.R
import app.question.history2.FileItem
import app.question.history2.HistoryItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class FileDelegate : AdapterDelegate<List<HistoryItem>>() {
    override fun isForViewType(items: List<HistoryItem>, position: Int): Boolean {
        // Matching is by runtime type, so subclasses of FileItem are taken as well.
        return items[position] is FileItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_question_file, parent, false)
        return FileViewHolder(view)
    }

    override fun onBindViewHolder(items: List<HistoryItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // File items have nothing to bind
    }

    /**
     * Only holds the view; no other state is stored or bound.
     */
    inner class FileViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    }
}
