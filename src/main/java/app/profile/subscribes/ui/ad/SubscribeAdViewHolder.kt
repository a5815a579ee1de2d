/*
 * Fills one subscription row with the item's logo and provider name, then sets up four contact
 * blocks (email, phone, Viber, WhatsApp). Each block has a text and a switch checked from the
 * item's subscription flag. Each switch gets a click handler that passes adapterPosition and the
 * switch's checked state to the matching ToggleCallback method. Views are looked up by id on every
 * access rather than cached, and handlers are reattached on each bind, so a recycled holder
 * reports for its current item.
 */
package app.profile.subscribes.ui.ad

import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat

import ru.valledex.lkkcomu.R.id as IdRes
import ru.valledex.lkkcomu.ui.viewholder.SimpleViewHolder
import app.profile.subscribes.ui.ToggleCallback
import ru.valledex.lkkcomu.utils.extensions.ViewUtils

import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds

class SubscribeAdViewHolder(itemView: View, private val callback: ToggleCallback) : SimpleViewHolder<ProfileSubscribeAds>(itemView) {
    /**
     * Returns itemView typed as nullable; every caller unwraps it with !!.
     */
    private fun getView(): View? = itemView

    override fun bind(item: ProfileSubscribeAds, payloads: List<Any>) {
        with(item) {
            // logoImg is used as a drawable resource id; the cast throws if it is null or not an
            // Int.
            getView()!!.findViewById<AppCompatImageView>(IdRes.item_subs_ad_logo).setImageResource(logoImg as Int)
            getView()!!.findViewById<AppCompatTextView>(IdRes.item_subs_ad_provider).text = nmProvider
            // The email block is made visible on every bind, while the other three blocks depend
            // on their not-available flags.
            getView()!!.findViewById<LinearLayout>(IdRes.item_subs_ad_email_block).setVisibility(View.VISIBLE)
            getView()!!.findViewById<AppCompatTextView>(IdRes.item_subs_ad_email_text).text = nmEmail
            getView()!!.findViewById<SwitchCompat>(IdRes.item_subs_ad_email_switch).isChecked = isEmailPrSubscr
            // each click reports the state the switch has just taken
            ViewUtils.setOnClick(getView()!!.findViewById<View>(IdRes.item_subs_ad_email_switch)) {
                // adapterPosition is read when the click happens, not at bind time, so it follows
                // moves. It is NO_POSITION (-1) if the row was removed before the next layout.
                callback.onEmailToggled(adapterPosition, getView()!!.findViewById<SwitchCompat>(IdRes.item_subs_ad_email_switch).isChecked.also {
                    getView()!!.findViewById<SwitchCompat>(IdRes.item_subs_ad_email_switch).isChecked = it
                })
                false
            }
            // A block is shown only when its not-available flag is false; for example,
            // isPhoneNotAvailable = true hides the phone block.
            ViewUtils.setVisible(getView()!!.findViewById<View>(IdRes.item_subs_ad_phone_block), !isPhoneNotAvailable)
            getView()!!.findViewById<AppCompatTextView>(IdRes.item_subs_ad_phone_text).text = nnPhone
            getView()!!.findViewById<SwitchCompat>(IdRes.item_subs_ad_phone_switch).isChecked = isPhonePrSubscr
            ViewUtils.setOnClick(getView()!!.findViewById<View>(IdRes.item_subs_ad_phone_switch)) {
                callback.onPhoneToggled(adapterPosition, getView()!!.findViewById<SwitchCompat>(IdRes.item_subs_ad_phone_switch).isChecked.also {
                    getView()!!.findViewById<SwitchCompat>(IdRes.item_subs_ad_phone_switch).isChecked = it
                })
                false
            }
            ViewUtils.setVisible(getView()!!.findViewById<View>(IdRes.item_subs_ad_viber_block), !isViberNotAvailable)
            // Viber shows the same nnPhone value as the phone block, and so does WhatsApp below.
            getView()!!.findViewById<AppCompatTextView>(IdRes.item_subs_ad_viber_text).text = nnPhone
            getView()!!.findViewById<SwitchCompat>(IdRes.item_subs_ad_viber_switch).isChecked = isViberPrSubscr
            ViewUtils.setOnClick(getView()!!.findViewById<View>(IdRes.item_subs_ad_viber_switch)) {
                callback.onViberToggled(adapterPosition, getView()!!.findViewById<SwitchCompat>(IdRes.item_subs_ad_viber_switch).isChecked.also {
                    getView()!!.findViewById<SwitchCompat>(IdRes.item_subs_ad_viber_switch).isChecked = it
                })
                false
            }
            ViewUtils.setVisible(getView()!!.findViewById<View>(IdRes.item_subs_ad_whatsapp_block), !isWhatsappNotAvailable)
            getView()!!.findViewById<AppCompatTextView>(IdRes.item_subs_ad_whatsapp_text).text = nnPhone
            getView()!!.findViewById<SwitchCompat>(IdRes.item_subs_ad_whatsapp_switch).isChecked = isWhatsappPrSubscr
            ViewUtils.setOnClick(getView()!!.findViewById<View>(IdRes.item_subs_ad_whatsapp_switch)) {
                callback.onWhatsappToggled(adapterPosition, getView()!!.findViewById<SwitchCompat>(IdRes.item_subs_ad_whatsapp_switch).isChecked.also {
                    getView()!!.findViewById<SwitchCompat>(IdRes.item_subs_ad_whatsapp_switch).isChecked = it
                })
                false
            }
        }
    }
}
