/*
 * Profile screen that links to the two subscription lists. The ads button opens the ADS list and
 * the profileHomeItemAes entry opens the TMK list, both by asking SubscriptionsPresenter to
 * navigate. Hint text and the list used to decide visibility come from the shared
 * profileViewModel, and toolbar back passes the exit to that view model.
 */
package app.profile.offer

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.viewmodel.BaseFragment
import ru.valledex.lkcomu_tmk.R
import app.di.presentation.ScreenConfigurator
import ru.valledex.lkkcomu.utils.extensions.show

class ProfileSubscriptionsFragment : BaseFragment() {

    init {
        ScreenConfigurator.setupToolbar(this, R.id.profileSubscriptionsToolbar)
    }

    private val presenter: SubscriptionsPresenter by viewModel()

    override val layoutId: Int = R.layout.fragment_profile_subscriptions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeEvent(profileViewModel.componentsStatesBatch)

        requireView().findViewById<Toolbar>(R.id.profileSubscriptionsToolbar).setNavigationOnClickListener { onNavigationClick(it) }
        requireView().findViewById<AppCompatTextView>(R.id.profileAdsButton).setOnClickListener { onAdsClick(it) }

        // Null hints are skipped, so the help text keeps whatever it showed before.
        profileViewModel.profileSubscriptionHint.observe(viewLifecycleOwner) { hint ->
            hint?.let {
                requireView().findViewById<AppCompatTextView>(R.id.profileHelpText).text = hint
            }
        }

        // The list value is read once here and not observed, so the TMK entry and the help text
        // are shown only if subscriptions are already present when the view is created. A null or
        // empty list leaves them untouched.
        if (profileViewModel.mesSubscriptions.liveData.value?.isNotEmpty() == true) {
            requireView().findViewById<View>(R.id.profileHomeItemAes).show()
            requireView().findViewById<View>(R.id.profileHelpText).show()
            requireView().findViewById<View>(R.id.profileHomeItemAes).setOnClickListener { onHelpClick(it) }
        }
    }

    private fun onNavigationClick(view: View) {
        profileViewModel.exitScreen()
    }

    private fun onAdsClick(view: View) {
        presenter.openAdsSubscriptions()
    }

    private fun onHelpClick(view: View) {
        presenter.openTmkSubscriptions()
    }
}
