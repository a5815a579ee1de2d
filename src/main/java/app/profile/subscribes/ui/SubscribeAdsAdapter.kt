/*
 * Shows ProfileSubscribeAds rows, each inflated from SUBSCRIBE_AD_ITEM into a
 * SubscribeAdViewHolder that keeps the adapter's ToggleCallback. The diff callback leaves row
 * identity and content equality to the model's own comparison methods.
 */
package app.profile.subscribes.ui

import android.view.ViewGroup

import ru.valledex.lkkcomu.LayoutIds
import ru.valledex.lkkcomu.ui.adapter.BaseListAdapter
import app.profile.subscribes.ui.ad.SubscribeAdViewHolder
import ru.valledex.lkkcomu.utils.extensions.ViewUtils

import androidx.recyclerview.widget.DiffUtil

import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds

class SubscribeAdsAdapter : BaseListAdapter<ProfileSubscribeAds, SubscribeAdViewHolder>(DIFF_CALLBACK) {

    lateinit var callback: ToggleCallback

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscribeAdViewHolder {
        val itemView = ViewUtils.inflate(parent, LayoutIds.SUBSCRIBE_AD_ITEM)
        // The callback is read here, so it must be set before the first row is created.
        // Reassigning it later does not reach holders that already exist.
        return SubscribeAdViewHolder(itemView, callback)
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<ProfileSubscribeAds> =
                object : DiffUtil.ItemCallback<ProfileSubscribeAds>() {
                    override fun areContentsTheSame(p0: ProfileSubscribeAds, p1: ProfileSubscribeAds) = p0.areContentsTheSame(p1)

                    override fun areItemsTheSame(p0: ProfileSubscribeAds, p1: ProfileSubscribeAds) = p0.areItemsTheSame(p1)
                }
    }
}
