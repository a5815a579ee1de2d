/*
 * Lists uploaded files by name, each with a delete control that reports the file's id.
 */
package app.question.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.R
import ru.valledex.lkkcomu.utils.extensions.inflate
import ru.valledex.lkkcomu.ui.adapter.BaseListAdapter2
import ru.valledex.lkkcomu.ui.viewholder.SimpleViewHolder
import ru.valledex.lkkcomu.domain.entity.question.FileUploaded

/**
 * deleteFile receives FileUploaded.id. This adapter does not remove the row itself.
 */
class FileUploadAdapter(
    private val deleteFile: (id: Long) -> Unit
) : BaseListAdapter2<FileUploaded, FileUploadAdapter.FileViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder = FileViewHolder(parent.inflate(R.layout.file_item))

    inner class FileViewHolder(view: View) : SimpleViewHolder<FileUploaded>(view) {
        // The click listener is reset on every bind, so a reused row deletes the file it currently
        // shows.
        override fun bind(item: FileUploaded, payloads: List<Any>) {
            itemView.findViewById<TextView>(R.id.file_name).text = item.fileName
            itemView.findViewById<TextView>(R.id.file_delete).setOnClickListener { deleteFile(item.id) }
        }
    }
}
