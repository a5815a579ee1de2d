/*
 * Supplies the shared expand/collapse behaviour for rows that use this binding layout. bind
 * attaches a title click that toggles the inner fields block. The arrow's rotation follows that
 * block's visibility: 90 degrees when it is shown and 0 when it is hidden.
 */
package app.accountinfo.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkkcomu.utils.extensions.hide
import androidx.core.view.isVisible
import ru.valledex.lkkcomu.utils.extensions.show
import app.meters.view.ContractsBaseHolderBinding

open abstract class BaseViewHolder<T>(val binding: ContractsBaseHolderBinding) : RecyclerView.ViewHolder(binding.root) {
    open fun bind(item: T) {
        binding.titleContainer.setOnClickListener { v -> onTitleClick(binding, this, v) }

        // bind does not reset the block's visibility, so the arrow is matched to whatever state
        // this recycled view already has.
        updateArrowRotation()
    }

    // Expands or collapses the inner fields block and turns the arrow to match
    private fun onTitleClick(binding: ContractsBaseHolderBinding, holder: BaseViewHolder<T>, v: View?) {
        if (binding.innerFieldsContainer.isVisible) {
            binding.innerFieldsContainer.hide()
        } else {
            binding.innerFieldsContainer.show()
        }
        holder.updateArrowRotation()
    }

    fun updateArrowRotation() {
        binding.arrow.rotation = if (binding.innerFieldsContainer.isVisible) 90F else 0F
    }
}
