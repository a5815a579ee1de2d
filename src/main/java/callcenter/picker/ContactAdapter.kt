/*
 * Lists call center contacts in a RecyclerView, one row per contact with its provider name and
 * phone, and passes the tapped contact to the callback given to the constructor.
 */
package callcenter.picker

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.client.mobile.R
import ru.valledex.lkkcomu.utils.extensions.inflate
import ru.valledex.lkkcomu.domain.entity.tmk_contact_center.TmkCallCenterContact

class ContactAdapter(
    val onContactSelected: (TmkCallCenterContact) -> Unit
) : RecyclerView.Adapter<ContactAdapter.ViewHolder>() {

    /**
     * Read directly on every bind and count; assigning it does not refresh the rows by itself.
     */
    var contacts: List<TmkCallCenterContact> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_call_center_contact))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(contacts[position])
    }

    override fun getItemCount(): Int {
        return contacts.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(callCenterContact: TmkCallCenterContact) {
            // The listener is replaced on every bind, so a recycled row reports the contact it now
            // shows, not the one it showed before.
            itemView.setOnClickListener { onContactSelected(callCenterContact) }
            itemView.findViewById<TextView>(R.id.contact_provider).text = callCenterContact.nmProvider
            itemView.findViewById<TextView>(R.id.contact_phone).text = callCenterContact.nnContactPhone
        }
    }
}
