/*
 * Shows one row per Doc and builds each row's file list by hand. bind adds a DocFileView to the
 * row's llFiles layout for every named file, each with a top margin taken from a dimension
 * resource. Assigning docs redraws all rows.
 */
package r.b.b.questionhistory.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.Doc
import ru.valledex.lkkcomu.util.ext.getDimensionPx

class DocGroupAdapter : RecyclerView.Adapter<DocGroupAdapter.DocGroupViewHolder>() {

    var docs: List<Doc> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = docs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocGroupViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_doc_group, parent, false)
        return DocGroupViewHolder(view)
    }

    override fun onBindViewHolder(holder: DocGroupViewHolder, position: Int) {
        holder.bind(docs[position])
    }

    inner class DocGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Recycled rows drop the views added by earlier binds before the files are appended
         * to llFiles.
         */
        fun bind(item: Doc) {
            val listLayout = itemView.findViewById<LinearLayout>(R.id.llFiles)
            listLayout.removeAllViews()
            // A Doc whose docFiles is null gets an empty file list.
            item.docFiles?.forEach {
                // Files with a null nmFile are skipped, so a Doc with three files, one of them
                // unnamed, shows two.
                val name = it.nmFile ?: return@forEach
                val view = DocFileView(itemView.context)
                view.setFileName(name)
                // Each file view takes the full width and fits its height to its content, and the
                // top margin spaces the files apart.
                val params = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT).apply {
                    topMargin = view.context.getDimensionPx(R.dimen.doc_file_margin_top)
                }
                listLayout.addView(view, params)
            }
        }
    }
}
