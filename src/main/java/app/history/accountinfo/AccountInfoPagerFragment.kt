/*
 * Shows a tabbed pager of account information with a toolbar whose title comes from
 * AccountInfoViewModel. The pager adapter is built once in onCreate on the child fragment manager,
 * while the view binding exists only between onViewCreated and onDestroyView. Every use of the
 * binding is a null-safe call, so callbacks that arrive without a view do nothing.
 */
package app.history.accountinfo

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.meters.view.AccountInfoBinding2
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.ui.base.BaseFragment
import tmk.accountinfo.pager.AccountInfoPagerAdapter

class AccountInfoPagerFragment : BaseFragment() {

    private val viewModel by viewModel<AccountInfoViewModel>()
    private var binding: AccountInfoBinding2? = null
    /**
     * Set in onCreate rather than per view, so it outlives view recreation; reading it before
     * onCreate throws.
     */
    private lateinit var adapter: AccountInfoPagerAdapter

    override val layoutId: Int
        get() = R.layout.fragment_tmk_account_info_pager

    companion object {
        fun create() = AccountInfoPagerFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = AccountInfoPagerAdapter(childFragmentManager, requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = AccountInfoBinding2.bind(requireView())
        binding?.accountInfoPagerToolbar?.setNavigationOnClickListener(::onBackClicked)
        // Tied to the view lifecycle, so the observer is removed with the view; a null title
        // leaves the toolbar title unchanged.
        viewModel.accountTitle.observe(viewLifecycleOwner, Observer { title ->
            title?.let { binding?.accountInfoPagerToolbar?.title=it }
        })
        setupViewPager()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun onBackClicked(view: View) {
        viewModel.goBack()
    }

    private fun setupViewPager() {
        binding?.apply {
            infoAndContractsTabLayout.tabMode = TabLayout.MODE_FIXED
            infoAndContractsViewPager.adapter = adapter
            // Runs after the adapter is attached, so the tabs are built from the adapter's pages.
            infoAndContractsTabLayout.setupWithViewPager(infoAndContractsViewPager)
        }
    }




}
