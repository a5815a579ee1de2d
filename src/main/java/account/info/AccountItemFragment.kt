/*
 * Shows one account page with its address, balance, notification button and badge, gift button and
 * banner, and turns taps into calls on AccountViewModel. The view model is built lazily from the
 * Account passed in through create(). Its LiveData streams are observed in onViewCreated against
 * the view lifecycle, so each recreated view subscribes afresh. Loaded account data goes through
 * onAccountLoaded into the bind helpers, which write into the binding held between onViewCreated
 * and onDestroyView. Failures reach the user through PaymentErrorHandler, onError and onMessage.
 */
package account.info

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import org.koin.core.parameter.parametersOf
import r.b.b.t.q.b.gift.GiftButton
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.ui.base.LifecycleMarker
import ru.valledex.lkcomu.utils.ext.formatAddressToAccessible
import ru.valledex.lkcomu.utils.ext.getIntColor
import ru.valledex.lkcomu.utils.ext.getStringValue
import ru.valledex.lkcomu.utils.ext.lazyValue
import ru.valledex.lkcomu.utils.ext.setInvisibleViewIf
import ru.valledex.lkkcomu.utils.extensions.show
import ru.valledex.lkcomu.utils.ext.showIf
import ru.valledex.lkcomu.utils.toBalanceSumFormat
import ru.valledex.lkcomu_tmk.R
import app.meters.view.AccountPageBinding
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement

internal class AccountItemFragment : BaseFragment(), LifecycleMarker {

    /**
     * Comes from TransitionSetFactory via lazyValue and is reused by every beginDelayedTransition
     * call in bindBalance.
     */
    private val transitionSet: TransitionSet by lazyValue(TransitionSetFactory)
    /**
     * Non-null only between onViewCreated and onDestroyView; every use goes through ?., so calls
     * outside that window do nothing.
     */
    private var binding: AccountPageBinding? = null

    /**
     * The lazy initialisation is not synchronised, so the first access must happen on one thread.
     * That first access runs ViewModelCreator, which needs the arguments set by create().
     */
    private val viewModel: AccountViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelCreator(this, null, FragmentDepsProvider(this)) {
            // requireArguments throws if the fragment was not made through create(); the Account
            // read here becomes the view model's parameter.
            parametersOf(requireArguments().getParcelable<Account>(ARG_ACCOUNT))
        }
    )

    override fun getLayoutResource(): Int = R.layout.fragment_tmk_account_item

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view already inflated from getLayoutResource instead of inflating a new
        // one.
        binding = AccountPageBinding.bind(requireView())
        // peekContent leaves the event unhandled, so a new view that re-observes shows the same
        // banner again. An event with null content hides the container.
        viewModel.bannerElementToShow.observe(viewLifecycleOwner, Observer { event ->
            event?.let { it.peekContent()?.let(::showBanner) ?: hideBanner() }
        })
        // getContentIfNotHandled consumes the link, so a view recreated later does not open it
        // again. The string is parsed as a Uri and sent as an ACTION_VIEW intent.
        viewModel.deepLinkEvent.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let { link ->
                startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(link) })
            }
        })
        binding?.apply {
            itemAccountPageInformation.setOnClickListener(::onDetailsClick)
            historyLayout.setOnClickListener(::onHistoryClick)
            itemAccountPageImgPayment.setOnClickListener(::onPayClick)
            itemAccountPageImgTransmission.setOnClickListener(::onTransmissionClick)
            with(viewModel.accountState) {
                // One observer toggles the progress views and the content views on each Boolean
                // that loading emits.
                loading.observe(viewLifecycleOwner, ProgressVisibilityObserver(this@apply))
                error.observe(viewLifecycleOwner, Observer { t -> t?.let { onError(t) } })
                // A null account is ignored, and the previous values stay on screen.
                data.observe(viewLifecycleOwner, Observer { account ->
                    account?.let { onAccountLoaded(it) }
                })
            }
            // observeEvent is given PaymentErrorHandler as a (Throwable) -> Unit. It shows the
            // text of a PaymentAvailableException as a message and any other throwable as an
            // error.
            observeEvent(viewModel.navigationState, PaymentErrorHandler(this, this@AccountItemFragment))

            with(viewModel.giftButtonState) {
                // Null states are skipped; bindGiftButton also ignores states that are not
                // visible.
                data.observe(viewLifecycleOwner) { state ->
                    state?.let(::bindGiftButton)
                }
                error.observe(viewLifecycleOwner) { t -> t?.let(::onError) }
            }
        }
    }

    private fun onAccountLoaded(account: Account) {
        // Without an address, the address view keeps whatever it showed before.
        account.accountAddress?.let { address ->
            binding?.apply {
                itemAccountAddressTextView.text = address
                // The spoken description is the cd_address prefix followed by the address
                // reformatted for accessibility, while the visible text stays unchanged.
                itemAccountAddressTextView.contentDescription =
                    getString(R.string.cd_address) + address.formatAddressToAccessible(requireContext())
            }
        }
        // Both notification binders receive the same openNotifications callback, so the badge icon
        // and the notification button trigger the same call.
        bindUnreadNotifications(account, viewModel::openNotifications)
        bindNotifications(account, viewModel::openNotifications)
        bindBalance(account)
    }

    internal fun onError(t: Throwable) {
        showError(t)
    }

    internal fun onMessage(message: String) {
        showMessage(message)
    }

    /**
     * Each click handler takes the View only to match the OnClickListener signature used through
     * method references, and forwards to one view model action.
     */
    private fun onPayClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.openPaymentScreen()
    }

    private fun onHistoryClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.openHistory()
    }

    private fun onTransmissionClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.openCountersTransmission()
    }

    private fun onDetailsClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.openTmkAccount()
    }

    @SuppressLint("RestrictedApi")
    private fun bindBalance(account: Account) {
        // The delayed transition must start before any view change below, so that the show() calls
        // and the text updates animate. It still starts when detailsTmk is null, even though
        // nothing then changes.
        binding?.rootLayout?.let { rootLayout ->
            TransitionManager.beginDelayedTransition(rootLayout, transitionSet)
        }

        // Only one of three layouts is filled. If bytOnly is set, value is used; otherwise, if
        // isSmToPaySummary is set, smSummary fills the same two views; otherwise fact and
        // oneTwelve fill their own pairs.
        val tmkBalance = account.detailsTmk ?: return
        if (tmkBalance.bytOnly) {
            tmkBalance.run {
                // A null value skips the branch, and both views stay as they were.
                value?.toFloat()?.let { sum ->
                    binding?.run {
                        itemAccountPageBalanceBytOnlyTypeTv.show()
                        itemAccountPageBalanceBytOnlyTv.show()
                        setBalanceText(sum, itemAccountPageBalanceBytOnlyTv)
                        // The sign picks the label: -150.0 gives balance_status_arrears, 0.0 gives
                        // no_arrears and 25.0 gives overpayment. NaN fails all three tests and
                        // yields an empty label.
                        itemAccountPageBalanceBytOnlyTypeTv.text = when {
                            sum == 0F -> requireContext().getStringValue(R.string.balance_status_no_arrears)
                            sum > 0F -> requireContext().getStringValue(R.string.balance_status_overpayment)
                            sum < 0F -> requireContext().getStringValue(R.string.balance_status_arrears)
                            else -> ""
                        }
                    }
                }
            }
        } else if (tmkBalance.isSmToPaySummary) {
            tmkBalance.run {
                // Applies the same sign rules as the bytOnly branch to smSummary and shows the
                // result in the same two views.
                smSummary?.toFloat()?.let { sum ->
                    binding?.run {
                        itemAccountPageBalanceBytOnlyTypeTv.show()
                        itemAccountPageBalanceBytOnlyTv.show()
                        setBalanceText(sum, itemAccountPageBalanceBytOnlyTv)
                        itemAccountPageBalanceBytOnlyTypeTv.text = when {
                            sum == 0F -> requireContext().getStringValue(R.string.balance_status_no_arrears)
                            sum > 0F -> requireContext().getStringValue(R.string.balance_status_overpayment)
                            sum < 0F -> requireContext().getStringValue(R.string.balance_status_arrears)
                            else -> ""
                        }
                    }
                }
            }
        } else {
            tmkBalance.run {
                // fact and oneTwelve are handled independently, so either pair can appear without
                // the other when one value is null.
                fact?.toFloat()?.let { sum ->
                    binding?.run {
                        itemAccountPageBalanceTvFact.show()
                        itemAccountPageBalanceTypeFactTv.show()
                        setBalanceText(sum, itemAccountPageBalanceTvFact)
                        // This branch uses the _fact strings, and the oneTwelve branch below uses
                        // the _112 strings, with the same sign rule.
                        itemAccountPageBalanceTypeFactTv.text = when {
                            sum == 0F -> requireContext().getStringValue(R.string.balance_status_no_arrears_fact)
                            sum > 0F -> requireContext().getStringValue(R.string.balance_status_overpayment_fact)
                            sum < 0F -> requireContext().getStringValue(R.string.balance_status_arrears_fact)
                            else -> ""
                        }
                    }
                }
                oneTwelve?.toFloat()?.let { sum ->
                    binding?.run {
                        itemAccountPageBalanceTypeOneTwelve.show()
                        itemAccountPageBalanceTvOneTwelve.show()
                        setBalanceText(sum, itemAccountPageBalanceTvOneTwelve)
                        itemAccountPageBalanceTypeOneTwelve.text = when {
                            sum == 0F -> requireContext().getStringValue(R.string.balance_status_no_arrears_112)
                            sum > 0F -> requireContext().getStringValue(R.string.balance_status_overpayment_112)
                            sum < 0F -> requireContext().getStringValue(R.string.balance_status_arrears_112)
                            else -> ""
                        }
                    }
                }
            }
        }
    }

    private fun setBalanceText(sum: Float, textView: TextView?) {
        // The amount is formatted by toBalanceSumFormat with the fragment context, and the colour
        // depends only on the sign.
        textView?.text = sum.toBalanceSumFormat(requireContext())
        val color: Int = when {
            // Negative sums get the negative colour. Zero counts as positive, so 0.0 and 25.0
            // share a colour.
            sum < 0 -> requireContext().getIntColor(R.color.color_balance_negative)
            sum >= 0 -> requireContext().getIntColor(R.color.color_balancer_positive)
            else -> android.R.color.transparent
        }
        textView?.setTextColor(color)
    }

    private fun bindNotifications(account: Account, onClick: () -> Unit) {
        binding?.apply {
            account.notifications?.let { notifications ->
                notifications.filterNot { it.prReaded }.takeIf { it.isNotEmpty() }?.let {
                    itemNotificationPageButton.show()
                    // A header object takes priority over the notification text. The critical
                    // marker shows only when isCritical is exactly true, so null counts as false.
                    account.notificationsHeader?.let { header ->
                        itemAccountPageButtonText.text = header.notificationsHeader
                        itemAccountPageButtonCritical.showIf(header.isCritical == true)
                    } ?: run {
                        // Falls back to the first unread notification's header; the list is known
                        // to be non-empty here.
                        itemAccountPageButtonText.text = it[0].nmHeader
                    }
                    itemNotificationPageButton.setOnClickListener {
                        onClick.invoke()
                    }
                }
            }
        }
    }

    private fun bindUnreadNotifications(account: Account, onClick: () -> Unit) {
        binding?.apply {
            // A zero or negative count shows no badge, but the click listener below is still set.
            if (account.notificationsUnreadCount > 0) {
                unreadNotificationsCountIv.text = account.notificationsUnreadCount.toString()
                unreadNotificationsCountIv.show()

                // Appends to the current description instead of replacing it, so the layout's base
                // text is kept and the count is read after it.
                itemAccountPageNotification.contentDescription = "${itemAccountPageNotification.contentDescription}" +
                        " есть непрочитанные сообщения ${account.notificationsUnreadCount}"
            }
            itemAccountPageNotification.setOnClickListener {
                onClick.invoke()
            }
        }
    }

    private fun bindGiftButton(state: GiftButton) {
        // Returns before touching the view, so the button's visibility stays as it was.
        if (!state.isVisible) return
        binding?.let { b ->
            val buttonRoot = b.itemAccountGiftButton.also {
                it.show()
            }

            b.itemAccountGiftButtonTv.text = state.title

            buttonRoot.setOnClickListener {
                // Hands the full state to the view model on tap.
                viewModel.openGiftButton(state)
            }
        }
    }

    private fun hideBanner() {
        // Hides the container without rebinding its content.
        binding?.lsBannerElementContainer?.setInvisibleViewIf(true)
    }

    private fun showBanner(bannerElement: BannerElement) {
        binding?.lsBannerElementContainer?.setInvisibleViewIf(false)
        // Banner clicks go through BannerElementClickAdapter to handleDeepLink, and closing goes
        // through BannerCloseAdapter to removeBanner.
        binding?.lsBannerElementContainer?.bindBanner(bannerElement,
            getString(R.string.cd_banner_static),
            BannerElementClickAdapter(viewModel),
            BannerCloseAdapter(viewModel)
        )
    }

    override fun onDestroyView() {
        // Cleared before super, so no later callback can reach views of the destroyed hierarchy.
        binding = null
        super.onDestroyView()
    }

    companion object {

        private const val ARG_ACCOUNT = "arg_account"

        /**
         * The only shown way to set ARG_ACCOUNT, which the lazy viewModel reads; a fragment built
         * any other way fails on its first viewModel access.
         */
        fun create(account: Account): AccountItemFragment {
            return AccountItemFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(AccountItemFragment.ARG_ACCOUNT, account)
                }
            }
        }
    }

}
