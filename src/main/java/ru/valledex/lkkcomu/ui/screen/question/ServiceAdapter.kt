/*
 * Lists service titles and reports taps. setItems fills the adapter's own list, onBindViewHolder
 * writes each title and attaches a click handler, and the handler passes the row on to the
 * listener from setOnItemClickListener.
 */
package ru.valledex.lkkcomu.ui.screen.question

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.domain.entity.question.CrmService

/**
 * The services of one question category; a tap on a row hands its service to the click listener
 * (view, position, row id, service).
 */
class ServiceAdapter : RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder>() {

    private val items = mutableListOf<CrmService>()
    private var onItemClick: ((View, Int, Long, CrmService?) -> Unit)? = null

    /**
     * Copies the services into the adapter's own list, so later changes to the passed list do not
     * show. With notify false the RecyclerView is not told, and the caller must notify it itself.
     */
    fun setItems(services: List<CrmService>, notify: Boolean) {
        items.clear()
        items.addAll(services)
        if (notify) notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (View, Int, Long, CrmService?) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder =
        ServiceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_crm_service, parent, false))

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        val service = items[position]
        holder.title.text = service.title
        // The listener is read at tap time, so one set after binding still gets the tap. getItemId
        // is not overridden here, so the library default NO_ID is passed as the id.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(it, holder.adapterPosition, getItemId(holder.adapterPosition), service)
        }
    }

    class ServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.crmServiceTitle)
    }
}
