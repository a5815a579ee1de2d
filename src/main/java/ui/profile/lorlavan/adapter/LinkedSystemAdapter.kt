/*
 * Shows a list of linked systems, each row with either a bind or an unbind button depending on
 * whether the item has a profile id. Taps pass that row's item to one of two callbacks supplied by
 * the owner. The owner supplies the list by assigning items.
 */
package ui.profile.lorlavan.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkkcomu.utils.extensions.show
import app.databinding.LinkedSystemItemBinding
import ru.valledex.lkkcomu.domain.entity.lorlavan.LinkedSystem

class LinkedSystemAdapter(

        private val onUnBindItemClick: (linkedSystem: LinkedSystem) -> Unit,
        private val onBindItemClick: (linkedSystem: LinkedSystem) -> Unit

) : RecyclerView.Adapter<LinkedSystemAdapter.LinkedSystemViewHolder>() {

    /**
     * Read by position on every bind; assigning a new list does not by itself trigger a refresh of
     * the shown rows.
     */
    var items: List<LinkedSystem> = listOf()
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkedSystemViewHolder {
        val binding = LinkedSystemItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LinkedSystemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LinkedSystemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size


    inner class LinkedSystemViewHolder(private val binding: LinkedSystemItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: LinkedSystem) {
            item.nmDescription?.let { binding.nameText.setText(it) }
            // A system with a profile id is already linked and can only be unbound
            if (item.idItgProfile != null) {
                binding.bindBtn.visibility = View.GONE
                binding.unbindBtn.show()
                binding.unbindBtn.setOnClickListener { onUnBindItemClick(item) }
            } else {
                binding.unbindBtn.visibility = View.GONE
                binding.bindBtn.show()
                binding.bindBtn.setOnClickListener { onBindItemClick(item) }
            }
        }
    }

}
