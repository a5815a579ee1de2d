/*
 * Shows the history menu: a toolbar and three cards whose clicks are passed to
 * HistoryMainViewModel, which does the navigation. The binding is set in onViewCreated and cleared
 * in onDestroyView, so the fragment keeps no reference to a destroyed view.
 */
package app.history.main

import android.os.Bundle
import android.view.View
import app.meters.view.HistoryMainBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.ui.base.BaseFragment

class HistoryMainFragment : BaseFragment() {

    private val viewModel by viewModel<HistoryMainViewModel>()

    private var binding: HistoryMainBinding? = null

    override val layoutId: Int
        get() = R.layout.fragment_history_main

    companion object {
        fun create() = HistoryMainFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = HistoryMainBinding.bind(view)

        binding?.toolbar?.setNavigationOnClickListener(::onNavigationClicked)
        // The first card opens HistoryPaymentDocsScreen, the second IndicationsHistoryScreen and
        // the third PaymentsHistoryScreen, following the mapping in the view model.
        binding?.firstCard?.setOnClickListener(this::onFirstCardClicked)
        binding?.secondCard?.setOnClickListener(::onSecondCardClicked)
        binding?.thirdCard?.setOnClickListener(::onThirdCardClicked)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun onNavigationClicked(view: View) {
        viewModel.goBack()
    }

    private fun onFirstCardClicked(view: View) {
        viewModel.openAccountSettings()
    }

    private fun onSecondCardClicked(view: View) {
        viewModel.openPaymentDetails()
    }

    private fun onThirdCardClicked(view: View) {
        viewModel.openPaymentHistory()
    }

}
