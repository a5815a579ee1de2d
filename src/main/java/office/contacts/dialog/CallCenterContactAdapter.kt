/*
 * Binds a list of call-center contacts into RecyclerView rows showing provider name, phone number
 * and a provider logo. The host supplies a callback that receives the tapped contact. The list is
 * a plain property with no change notification, so it must be set before the adapter is attached.
 */
package office.contacts.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.utils.extensions.inflate
import app.Logger
import ru.valledex.lkkcomu.domain.entity.office.CallCenterContact

internal class CallCenterContactAdapter(private val onContactSelected: (contact: CallCenterContact) -> Unit) :
    RecyclerView.Adapter<CallCenterContactAdapter.ContactViewHolder>() {

    /**
     * Reassigning this after attachment does not refresh the rows, because no notify call is made.
     */
    internal var contacts: List<CallCenterContact> = emptyList()

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        holder.bind(contacts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        return ContactViewHolder(parent.inflate(R.layout.contactItem))
    }

    override fun getItemCount(): Int {
        return contacts.size
    }

    internal inner class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(callCenterContact: CallCenterContact) {

            // Provider logo by kd_provider code
            val providerIcon = when (callCenterContact.kdProvider) {
                1 -> R.drawable.provider_kd1
                2 -> R.drawable.provider_kd2
                3 -> R.drawable.provider_kd3
                4 -> R.drawable.provider_kd4
                5 -> R.drawable.provider_kd5
                6 -> R.drawable.provider_kd1
                7 -> R.drawable.provider_kd7
                10 -> R.drawable.provider_kd10
                12 -> R.drawable.provider_kd12
                13 -> R.drawable.provider_kd13
                else -> {
                    Logger.logError("Not implemented for kd_provider ${callCenterContact.kdProvider}")
                    null
                }
            }

            // The listener is set again on every bind, so a recycled row reports the contact it
            // currently shows.
            itemView.setOnClickListener {
                onContactSelected(callCenterContact)
            }
            // Views are looked up on each bind rather than cached in the holder.
            itemView.findViewById<TextView>(R.id.providerName).text = callCenterContact.providerName
            itemView.findViewById<TextView>(R.id.phoneNumber).text = callCenterContact.phoneNumber
            providerIcon?.let {
                // The logo is applied as the view's background, not as its image source.
                itemView.findViewById<ImageView>(R.id.providerIcon).background = ContextCompat.getDrawable(
                    itemView.context,
                    it
                )
            }
        }
    }
}
