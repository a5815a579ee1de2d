/*
 * Shows the user's account and contract pages in a swipeable pager with tabs, plus an add button,
 * an empty-profile state and two kinds of banner. All data comes from the shared
 * AccountsViewModel: list, position and event observers redraw the views, and page changes, clicks
 * and banner actions go back to the view model. A payment redirect passed through newInstance is
 * handed to the view model in onCreate, before any view exists. In onViewCreated, initViews must
 * run first, because it creates the binding and the pager adapter, and showAccounts draws no pages
 * while the adapter is null.
 */
package accounts.tabs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import kotlinx.android.synthetic.main.fragment_accounts.*
import lkk.client.app.R
import app.remote.config.ConfigValues
import lkk.client.app.databinding.FragmentAccountsBinding
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.ui.base.LifecycleMarker
import accounts.presenter.ServiceIdentifier
import accounts.presenter.AccountsViewModel
import accounts.tabs.pager.AccountsPagerAdapter
import app.common.core.utils.ext.getDrawableCompat
import lkk.client.app.utils.extensions.setGone
import lkk.client.app.utils.image.DrawableResource
import lkk.client.app.utils.loadImage
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.BannerLegacy
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement
import ru.valledex.lkkcomu.view.balance_details_and_stats.custom.CustomMonthViewPager

/**
 * Экран раздела "Счета".
 */
class AccountsFragment : BaseFragment(), LifecycleMarker {

    /**
     * Stays null until initViews binds the created view; the binding getter falls back to a fresh
     * bind while it is null.
     */
    private var _binding: FragmentAccountsBinding? = null

    /**
     * Readable from outside but only assigned in initViews; showAccounts skips all pager updates
     * while it is still null.
     */
    var pagerAdapter: AccountsPagerAdapter? = null
        private set

    /**
     * Koin's sharedViewModel scopes the view model to the host activity, so other fragments of
     * that activity see the same selection and banners.
     */
    private val viewModel: AccountsViewModel by sharedViewModel()

    private val configValues: ConfigValues by inject()

    override val layoutId: Int = R.layout.fragment_accounts

    // Если биндинг ещё не создан, привязываемся к текущей view
    private val binding: FragmentAccountsBinding
        get() = try {
            requireNotNull(_binding)
        } catch (e: Exception) {
            // requireView throws when there is no view, so reading binding before the view is
            // created or after it is destroyed still fails; this fallback binding is not stored.
            FragmentAccountsBinding.bind(requireView())
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written in newInstance; without arguments nothing is
        // forwarded.
        arguments?.getParcelable<PaymentRedirect>("arg_payment_redirect")?.let {
            viewModel.proceedPaymentRedirect(it)
        }
    }

    private fun initViews() {
        _binding = FragmentAccountsBinding.bind(requireView())
        // The child fragment manager holds the pages as nested fragments, which is what
        // showAccounts clears before each redraw.
        pagerAdapter = AccountsPagerAdapter(childFragmentManager)
        binding.accounts.accountsAddTrigger.background = getDrawableCompat(configValues.addButtonBackground)
        binding.accounts.accountsAddTrigger.setImageResource(configValues.addButtonIcon)
        binding.accounts.accountsViewPager.setPagingEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        subscribeResources()
        observeData()
    }

    private fun initListeners() {
        binding.accounts.accountsViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // The position is an index into the adapter's pages list, the same list showAccounts
            // assigns.
            override fun onPageSelected(position: Int) {
                viewModel.onAccountSelected(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        })
        binding.accounts.accountsAddTrigger.setOnClickListener { viewModel.onAddContractClicked() }
        binding.emptyProfile.emptyProfileAddAccount.setOnClickListener { viewModel.onAddAccountClick() }
        // Availability is read once per view creation, so a later change does not show or hide
        // this button until the view is rebuilt.
        binding.emptyProfile.emptyProfileAddContract.setGone(!viewModel.isContractAddingAvailable())
        binding.emptyProfile.emptyProfileAddContract.setOnClickListener { viewModel.openCreateContractScreen() }
    }

    private fun subscribeResources() {
        observeResource(viewModel.bannerLegacy, {
            if (it.isEmpty()) {
                hideBanner()
            } else {
                // isEmpty was checked just above, so get returns a banner here; the error callback
                // is a no-op, leaving the banner as it was.
                showBanner(it.get()!!)
            }
        }, {})
        observeResource(viewModel.bannerElements, {
            if (it.isEmpty()) {
                hideBannerElement()
            } else {
                // Only the first element is shown; removing it through the view model lets the
                // next one appear on the next emission.
                showBannerElement(it.first())
            }
        }, {})
        observeResource(viewModel.accountsState)
        observeResource(viewModel.messages, ::showMessage)
    }

    private fun observeData() {
        // Null values are skipped, so the pages only change when a real list, even an empty one,
        // arrives.
        viewModel.accounts.observe(viewLifecycleOwner, Observer { accounts ->
            if (accounts != null) {
                showAccounts(accounts)
            }
        })
        val currentPosition = viewModel.currentAccountPosition
        val accountsPager: CustomMonthViewPager = accountsViewPager
        currentPosition.observe(viewLifecycleOwner, Observer { position ->
            if (position != null) {
                // Setting currentItem to a different page makes the pager call onPageSelected,
                // which reports the position back to the view model.
                accountsPager.currentItem = position
            }
        })
        viewModel.openUrlEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                // Only non-null content is acted on, so an event whose content is already taken
                // opens nothing.
                val url = event.getContentIfNotHandled()
                if (url != null) {
                    startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) })
                }
            }
        })
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) {
                val error = event.getContentIfNotHandled()
                if (error != null) {
                    showError(error)
                }
            }
        })
        viewModel.showAddMenuEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event != null && event.getContentIfNotHandled() != null) {
                showPopupMenu(binding.accounts.accountsAddTrigger, R.menu.accounts_add)
            }
        })
    }

    private fun showAccounts(accounts: List<ServiceIdentifier>) {
        // setGone(true) hides a view, so for 0 accounts the empty profile is shown and the pager
        // layout is hidden, and for 2 accounts it is the reverse.
        binding.emptyProfile.emptyProfileLayout.setGone(accounts.isNotEmpty())
        binding.accounts.accountsLayout.setGone(accounts.isEmpty())
        // Удаляем вложенные фрагменты перед обновлением адаптера
        val transaction = childFragmentManager.beginTransaction()
        for (fragment in childFragmentManager.fragments) {
            transaction.remove(fragment)
        }
        // Runs immediately, so the old page fragments are gone before the adapter is reassigned
        // below; allowing state loss lets it run even after the state is saved.
        transaction.commitNowAllowingStateLoss()
        pagerAdapter?.let { adapter ->
            adapter.pages = accounts
            // Reassigning the adapter and rebuilding the tab adapter makes both the pager and the
            // tabs reflect the new pages list.
            accountsViewPager.adapter = pagerAdapter
            val tabAdapter = AccountTabAdapter(accountsViewPager, requireContext())
            accountsTabLayout.setUpWithAdapter(tabAdapter)
            if (accounts.isNotEmpty()) {
                // With no pages there is no item to select, so the stored position is only applied
                // when the list is not empty.
                accountsViewPager.currentItem = viewModel.selectedPosition
            }
        }
    }

    private fun showPopupMenu(anchor: View, menuRes: Int) {
        // The themed context styles the menu with PopupMenuTheme instead of the activity theme.
        val popupMenu = PopupMenu(ContextThemeWrapper(requireContext(), R.style.PopupMenuTheme), anchor)
        popupMenu.menuInflater.inflate(menuRes, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menuAddAccount -> viewModel.onAddAccountClick()
                R.id.menuAddContract -> viewModel.openCreateContractScreen()
            }
            // Every click is reported as handled, including ids matched by neither branch.
            true
        }
        popupMenu.show()
    }

    private fun showBanner(banner: BannerLegacy) {
        accountsBannerLayout.visibility = View.VISIBLE
        val image: ByteArray = banner.bannerImage
        // An empty byte array means there is no image, so the alt text is shown instead; otherwise
        // the placeholder covers loading and decode errors.
        if (image.isEmpty()) {
            accountsBannerAltText.visibility = View.VISIBLE
            accountsBannerAltText.text = banner.nmAltText
        } else {
            accountsBannerAltText.visibility = View.GONE
            accountsBannerImageView.loadImage(
                bytes = image,
                error = DrawableResource(R.drawable.banner_placeholder),
                placeholder = DrawableResource(R.drawable.banner_placeholder),
                fitCenter = true
            )
        }
        // Reported on every call, so each new emission of the same banner counts as another
        // showing.
        viewModel.onBannerShown(banner)
        accountsBannerImageView.setOnClickListener {
            // The click is tied to whichever page is showing when it happens, not the page that
            // was showing when the banner appeared. A contract page ignores the click, and a
            // null account number is passed on as an empty string.
            val adapter = accountsViewPager.adapter as? AccountsPagerAdapter ?: return@setOnClickListener
            when (val item = adapter.pages[accountsViewPager.currentItem]) {
                is ServiceIdentifier.AccountIdentifier -> viewModel.onBannerClicked(banner, item.account.accountNumber ?: "")
                is ServiceIdentifier.ContractIdentifier -> Unit
            }
        }
        // Removal goes through the view model; the next bannerLegacy emission then shows the
        // following banner or hides the layout.
        accountsBannerCloseButton.setOnClickListener { viewModel.removeFirstBanner() }
    }

    private fun hideBanner() {
        accountsBannerLayout.visibility = View.GONE
    }

    private fun showBannerElement(element: BannerElement) {
        bannerElementContainer.setGone(false)
        // The string is the popup's description; the two callbacks pass the banner's redirect and
        // its dismissal to the view model.
        bannerElementContainer.bindBanner(
            element,
            getString(R.string.cd_banner_popup),
            viewModel::openRedirectUrl,
            viewModel::removeCurrentBanner
        )
    }

    private fun hideBannerElement() {
        bannerElementContainer.setGone(true)
    }

    companion object {
        fun newInstance(paymentRedirect: PaymentRedirect?): AccountsFragment {
            val fragment = AccountsFragment()
            // A null redirect leaves the fragment without arguments, so onCreate forwards nothing.
            if (paymentRedirect != null) {
                fragment.arguments = Bundle().apply {
                    putParcelable("arg_payment_redirect", paymentRedirect)
                }
            }
            return fragment
        }
    }
}
