/*
 * Fixed adapter that shows name/value pairs, one row per pair. The first element of each pair
 * fills the name view and the second fills the value view.
 */
package service.catalog.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.utils.extensions.inflate

/**
 * The pairs are given once, at construction, and no method replaces them. The row count changes
 * only with a new adapter.
 */
class PropertyAdapter(private val properties: List<Pair<String, String>>) : RecyclerView.Adapter<PropertyAdapter.PropertyViewHolder>() {
    override fun onBindViewHolder(holder: PropertyViewHolder, position: Int) {
        holder.bind(properties[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertyViewHolder {
        return PropertyViewHolder(parent.inflate(R.layout.item_property))
    }

    override fun getItemCount() = properties.size

    inner class PropertyViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(property: Pair<String, String>) {
            view.findViewById<TextView>(R.id.tv_property_name).text = property.first
            view.findViewById<TextView>(R.id.tv_property_value).text = property.second
        }
    }
}
