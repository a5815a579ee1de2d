/*
 * A list row showing one subscription address with an email checkbox and an analog checkbox. Taps
 * reach the row through two click-helper views and toggle the two boxes. The callback then
 * receives the adapter position and a lambda that puts the boxes back to the other channel. bind
 * fills the row from the item and rewires the listeners each time, because holders are reused.
 */
package app.profile.offer.subscribes

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import app.profile.offer.callback.SubscribeCallback

import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.ui.viewholder.SimpleViewHolder

class SubscribeViewHolder(itemView: View, val callback: SubscribeCallback) :
        SimpleViewHolder<ProfileSubscribeMes>(itemView) {

    val header: TextView = itemView.findViewById(R.id.item_subs_tmk_header)
    val emailInput: AppCompatTextView = itemView.findViewById(R.id.item_subs_tmk_email_input)
    val emailRadio: CheckBox = itemView.findViewById(R.id.item_subs_tmk_e_mail_radiobutton)
    val analogRadio: CheckBox = itemView.findViewById(R.id.item_subs_tmk_analog_radiobutton)
    /**
     * Taps are handled on these helper views; the checkboxes themselves get no listener in this
     * holder.
     */
    val analogClickHelper: View = itemView.findViewById(R.id.item_analog_click_helper)
    val emailClickHelper: View = itemView.findViewById(R.id.item_email_click_helper)

    /**
     * Acts only when email is unchecked, so tapping an already chosen channel does nothing; with
     * analog checked, a tap leaves email checked and analog unchecked.
     */
    private fun onEmailClick(v: View) {
        if (!emailRadio.isChecked()) {
            emailRadio.setChecked(true)
            analogRadio.setChecked(!analogRadio.isChecked());
            // The checked argument is always true here, since it was set just above; the lambda
            // undoes the switch if the callback invokes it.
            callback.onEmailChecked(adapterPosition, emailRadio.isChecked()) {
                emailRadio.setChecked(false)
                analogRadio.setChecked(true)
            }
        }
    }

    /**
     * Mirrors onEmailClick with the roles of the two checkboxes swapped.
     */
    private fun onAnalogClick(v: View) {
        if (!analogRadio.isChecked()) {
            analogRadio.setChecked(true)
            emailRadio.setChecked(!emailRadio.isChecked());
            callback.onAnalogChecked(adapterPosition, analogRadio.isChecked()) {
                analogRadio.setChecked(false)
                emailRadio.setChecked(true)
            }
        }
    }

    override fun bind(item: ProfileSubscribeMes, payloads: List<Any>) {
        // A null address shows as an empty header.
        header.setText(item.nmAddress ?: "")
        emailInput.setText(item.nmEmail)
        emailRadio.isChecked = item.isEmailPrSubscr

        // Set on every bind, so email switching is always available, unlike analog.
        emailClickHelper.setOnClickListener { onEmailClick(it) }

        // With a null or empty address the analog click helper gets no listener; both are reset
        // first so a recycled holder does not carry over the previous row's state.
        analogRadio.isChecked = item.isPhysPrSubscr
        analogClickHelper.setOnClickListener(null)
        item.nmAddress?.let {
            if (it.isNotEmpty()) {
                analogClickHelper.setOnClickListener { onAnalogClick(it) }
            }
        }
    }

}
