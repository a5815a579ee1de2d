/*
 * A list adapter for subscription rows. It diffs items with the model's own comparison methods,
 * and it gives every holder it creates the single callback held in the adapter.
 */
package app.profile.offer.subscribes

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import app.profile.offer.callback.SubscribeCallback

import ru.valledex.lkkcomu.utils.extensions.inflate

import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.ui.adapter.BaseListAdapter

class SubscribesAdapter : BaseListAdapter<ProfileSubscribeMes, SubscribeViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Both checks delegate to ProfileSubscribeMes; DiffUtil asks about contents only for pairs
         * it has already judged to be the same item.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ProfileSubscribeMes>() {
            override fun areContentsTheSame(oldItem: ProfileSubscribeMes, newItem: ProfileSubscribeMes): Boolean {
                return oldItem.areContentsTheSame(newItem)
            }

            override fun areItemsTheSame(oldItem: ProfileSubscribeMes, newItem: ProfileSubscribeMes): Boolean {
                return oldItem.areItemsTheSame(newItem)
            }

        }
    }

    /**
     * Must be assigned before the first holder is created, or onCreateViewHolder throws
     * UninitializedPropertyAccessException; holders keep the value passed at creation, so
     * reassigning it later does not reach existing rows.
     */
    lateinit var callback: SubscribeCallback;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscribeViewHolder {
        return SubscribeViewHolder(parent.inflate(R.layout.item_profile_subs_tmk), callback);
    }
}
