/*
 * Shows uploaded files as rows, each with the file's name and a delete control. Tapping delete
 * only passes that row's id and file name to the deleteFile callback given to the constructor;
 * this code does not change the list.
 */
package app.registration.fileupload

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.valledex.lkkcomu.R.id as IdRes
import ru.valledex.lkkcomu.LayoutIds
import ru.valledex.lkkcomu.utils.extensions.inflate
import ru.valledex.lkkcomu.domain.entity.question.FileUploadedEmailRequest
import ru.valledex.lkkcomu.ui.adapter.BaseListAdapter2
import ru.valledex.lkkcomu.ui.viewholder.SimpleViewHolder

class FileUploadedEmailAdapter(
    private val deleteFile: (id: Long, fileName: String) -> Unit
) : BaseListAdapter2<FileUploadedEmailRequest, FileUploadedEmailAdapter.FileViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        return FileViewHolder(
            view = parent.inflate(LayoutIds.itemUploadedFile)
        )
    }

    /**
     * Declared inner so that bind can reach the outer adapter's deleteFile callback.
     */
    inner class FileViewHolder(
        view: View
    ): SimpleViewHolder<FileUploadedEmailRequest>(view) {

        override fun bind(item: FileUploadedEmailRequest, payloads: List<Any>) {
            containerView.findViewById<TextView>(IdRes.uploadedFileName).text = item.fileName

            // The listener is set again on every bind, so a recycled row reports the item it now
            // shows and not an earlier one.
            containerView.findViewById<TextView>(IdRes.uploadedFileDelete).apply {
                setOnClickListener {
                    deleteFile(item.id, item.fileName)
                }
            }
        }
    }
}
