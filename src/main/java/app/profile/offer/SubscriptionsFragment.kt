/*
 * Shows one subscription list, chosen by the type stored in its arguments. ADS uses the adapter
 * inherited from SubscribesFragment, while TMK builds a SubscribesAdapter fed by
 * profileViewModel.mesSubscriptions. Either provider is passed to render, which takes its title
 * and adapter from it. In the TMK list every email or analog toggle first opens the offer dialog.
 * Only confirming the dialog sends the change to profileViewModel; dismissing it runs the cancel
 * callback supplied by the adapter.
 */
package app.profile.offer

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.profile.offer.callback.SubscribeCallback
import app.profile.offer.dialog.OfertaDialogFragment
import app.profile.offer.subscribes.SubscribesAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.subscribes.SubscribesFragment
import profile.subscribes.SubscribesFragment.SubscribesViewState
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes
import ru.valledex.lkkcomu.utils.extensions.getResourceString

class SubscriptionsFragment : SubscribesFragment() {

    companion object {
        private const val ARGUMENT_TYPE_KEY = "arg-type"

        /**
         * Stores the enum name as a string, which onViewCreated turns back into the type with
         * valueOf, so the fragment must receive its type through this bundle.
         */
        fun createArguments(type: ProfileSubscriptionType): Bundle {
            return Bundle().apply {
                putString(ARGUMENT_TYPE_KEY, type.name)
            }
        }
    }

    private val offerViewModel: OfertaViewModel by viewModel()

    /**
     * Dismissing the dialog runs onCancel and confirming runs onAccept. The offer link inside the
     * dialog opens the full offer text on top of it.
     */
    private fun showOfferDialog(onAccept: () -> Unit, onCancel: () -> Unit) {
        OfertaDialogFragment.newInstance(offerViewModel.ofertaMessage).apply {
            setOnDismiss(onCancel)
            setOnConfirm(onAccept)
            setOnOfertaClick { showOfferInfo() }
        }.show(childFragmentManager, "OfertaCustomDialog")
    }

    private fun showOfferInfo() {
        showDialog(
            getString(R.string.subscriptions_oferta_text_title),
            offerViewModel.ofertaText,
            positiveButton = getString(R.string.ok) to {
                // no implementation
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvent(offerViewModel.resultEvent, onEvent = { })

        // Throws if the arguments lack the key (the !!) or hold a name that is not one of the enum
        // constants.
        val type = ProfileSubscriptionType.valueOf(requireArguments().getString(ARGUMENT_TYPE_KEY)!!)

        val state = when (type) {
            ProfileSubscriptionType.ADS -> AdsTabProvider()
            ProfileSubscriptionType.TMK -> TmkTabProvider()
        }
        render(state)
    }

    inner class TmkTabProvider : SubscribesViewState {
        override fun getTitle(): String = getString(R.string.profile_subscription_title)

        /**
         * Each call makes a fresh adapter and registers a new observer tied to viewLifecycleOwner,
         * so observation stops when the fragment's view is destroyed.
         */
        override fun getAdapter(): RecyclerView.Adapter<*> {
            val adapter = SubscribesAdapter()
            adapter.callback = SubscriptionActionHandler(this@SubscriptionsFragment, adapter)
            profileViewModel.mesSubscriptions.liveData.observe(
                viewLifecycleOwner,
                SubscriptionsLiveDataObserver(adapter, this@SubscriptionsFragment)
            )
            return adapter
        }
    }

    inner class AdsTabProvider : SubscribesViewState {

        override fun getAdapter() = createAdapter()

        override fun getTitle(): String = getResourceString(R.string.profile_ad_subs_header)
    }

    private class SubscriptionsLiveDataObserver(
        private val adapter: SubscribesAdapter,
        private val fragment: SubscriptionsFragment
    ) : Observer<List<ProfileSubscribeMes>?> {
        /**
         * Null lists are ignored; otherwise the list is submitted to the adapter and its size
         * drives the count display.
         */
        override fun onChanged(items: List<ProfileSubscribeMes>?) {
            if (items != null) {
                adapter.submitList(items)
                fragment.updateCountVisibility(items.size)
            }
        }
    }

    private class SubscriptionActionHandler(
        private val fragment: SubscriptionsFragment,
        private val adapter: SubscribesAdapter
    ) : SubscribeCallback {

        /**
         * The item is looked up by position only when the dialog is confirmed, so it is whatever
         * the adapter holds at that position at that moment.
         */
        override fun onEmailChecked(position: Int, checked: Boolean, onCancel: () -> Unit) {
            fragment.showOfferDialog(
                {
                    fragment.profileViewModel.updateEmailMesSubscription(
                        adapter.getItem(position), checked
                    )
                },
                onCancel
            )
        }

        override fun onAnalogChecked(position: Int, checked: Boolean, onCancel: () -> Unit) {
            fragment.showOfferDialog(
                {
                    fragment.profileViewModel.updateMesSubscription(
                        adapter.getItem(position), checked
                    )
                },
                onCancel
            )
        }
    }
}
