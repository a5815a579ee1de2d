/*
 * Shows the counter list in a vertical RecyclerView and sends clicks, toolbar navigation and back
 * presses to CountersListViewModel. The adapter lives as long as the fragment, while the view
 * binding lives only between onViewCreated and onDestroyView. Each counterList emission refills
 * the adapter.
 */
package counter.transmission.fill

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.counter.transmission.list.CounterDelegationAdapter
import app.meters.view.CountersRecyclerBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.ui.base.BackPressHandler
import ru.valledex.lkkcomu.ui.base.BaseFragment
import androidx.recyclerview.widget.DividerItemDecoration

class CountersTransmissionFragment : BaseFragment(), BackPressHandler {

    companion object Factory {
        fun create(): CountersTransmissionFragment {
            return CountersTransmissionFragment()
        }
    }

    override val layoutId = R.layout.fragment_tmk_counters_transmission

    /**
     * Nullable and cleared in onDestroyView so the fragment does not keep a destroyed view; all
     * later uses go through safe calls.
     */
    private var binding: CountersRecyclerBinding? = null

    private lateinit var adapter: CounterDelegationAdapter

    private val viewModel: CountersListViewModel by viewModel()

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Back goes to a fresh accounts root, the same as the toolbar button, not to the previous
     * screen.
     */
    override fun onBackPressed(): Boolean {
        viewModel.navigateToMain()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate so it outlives view re-creation; item clicks go straight to the view
        // model.
        adapter = CounterDelegationAdapter(viewModel::onCounterClick)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = CountersRecyclerBinding.bind(view)
        binding?.transmissionToolbar?.setNavigationOnClickListener { viewModel.navigateToMain() }
        binding?.countersRecycler?.layoutManager = LinearLayoutManager(requireContext())
        binding?.countersRecycler?.addItemDecoration(createDivider())
        // Each emission hands the adapter its own copy of the list from toList, then attaches the
        // adapter to the recycler.
        observeResource(viewModel.counterList, {
            adapter.setItems(it.toList())
            binding?.countersRecycler?.adapter = adapter
        })
    }

    private fun createDivider(): DividerItemDecoration {
        val divider = ResourcesCompat.getDrawable(resources, R.drawable.divider_default_grey, null)
        // 1 is the vertical orientation; if the drawable is missing, the decoration keeps its
        // default divider.
        return DividerItemDecoration(requireContext(), 1).apply {
            divider?.let { setDrawable(it) }
        }
    }

}
