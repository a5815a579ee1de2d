/*
 * Lists a flat set of DocFile rows. Each row shows the file name and passes its file to
 * onFileClick when tapped.
 */
package r.b.b.questionhistory.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.DocFile

class DocFileAdapter(
    val onFileClick: (DocFile) -> Unit
) : RecyclerView.Adapter<DocFileAdapter.DocFileViewHolder>() {

    /**
     * Assigning a new list redraws every row through notifyDataSetChanged, and there are no
     * per-item change notifications.
     */
    var files: List<DocFile> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = files.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocFileViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_doc_file, parent, false)
        return DocFileViewHolder(view)
    }

    override fun onBindViewHolder(holder: DocFileViewHolder, position: Int) {
        holder.bind(files[position])
    }

    inner class DocFileViewHolder(val container: View) : RecyclerView.ViewHolder(container) {
        fun bind(file: DocFile) {
            container.rootView.setOnClickListener { onFileClick(file) }
            // The listeners are set again on each bind, so a recycled row reports the file it now
            // shows and not the one from before.
            container.findViewById<Button>(R.id.btnDownload).setOnClickListener { onFileClick(file) }
            container.findViewById<TextView>(R.id.tvFileName).text = file.nmFile
        }
    }
}
