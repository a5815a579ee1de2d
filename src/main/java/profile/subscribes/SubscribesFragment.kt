package profile.subscribes

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.Observer
import app.profile.subscribes.ui.SubscribeAdsAdapter
import app.profile.subscribes.ui.ToggleCallback
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.ui.profile.security.BaseProfileFragment

/**
 * A list of subscriptions under a title; what it lists (advertising channels or e-bills) comes
 * from the [SubscribesViewState] the subclass renders.
 */
abstract class SubscribesFragment : BaseProfileFragment() {

    /** One kind of subscriptions: its title and the adapter listing them. */
    interface SubscribesViewState {
        fun getAdapter(): RecyclerView.Adapter<*>
        fun getTitle(): String
    }

    override val layoutId: Int = R.layout.fragment_subscribes

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The manager is set once here; render only swaps the adapter, so it may run again.
        view.findViewById<RecyclerView>(R.id.subscribesList).layoutManager = LinearLayoutManager(requireContext())
    }

    protected fun render(state: SubscribesViewState) {
        requireView().findViewById<TextView>(R.id.subscribesTitle).text = state.getTitle()
        requireView().findViewById<RecyclerView>(R.id.subscribesList).adapter = state.getAdapter()
    }

    /** Shows the "nothing to subscribe to" text when the list is empty. */
    fun updateCountVisibility(count: Int) {
        // Driven by the count the caller reports, not by the adapter itself.
        requireView().findViewById<View>(R.id.subscribesEmpty).visibility = if (count == 0) View.VISIBLE else View.GONE
    }

    /** The advertising channels (e-mail, phone, Viber, WhatsApp) of the profile. */
    protected fun createAdapter(): RecyclerView.Adapter<*> {
        val adapter = SubscribeAdsAdapter()
        // Callbacks get a position; the item is looked up at that position in the current list
        // when toggled.
        adapter.callback = object : ToggleCallback {
            override fun onEmailToggled(position: Int, isSubscribed: Boolean) =
                profileViewModel.updateEmailSubscription(adapter.getItem(position), isSubscribed)

            override fun onPhoneToggled(position: Int, isSubscribed: Boolean) =
                profileViewModel.updatePhoneSubscription(adapter.getItem(position), isSubscribed)

            override fun onWhatsappToggled(position: Int, isSubscribed: Boolean) =
                profileViewModel.updateWhatsAppSubscription(adapter.getItem(position), isSubscribed)

            override fun onViberToggled(position: Int, isSubscribed: Boolean) =
                profileViewModel.updateViberSubscription(adapter.getItem(position), isSubscribed)
        }
        // Bound to the view's lifecycle, so call this only once the view exists; each call adds
        // another observer and adapter.
        profileViewModel.adsSubscriptions.liveData.observe(viewLifecycleOwner, Observer { items ->
            if (items != null) {
                // A null list keeps the previous items and the empty text as they are.
                adapter.submitList(items)
                updateCountVisibility(items.size)
            }
        })
        return adapter
    }
}
