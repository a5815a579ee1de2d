/*
 * Shows one account's balance screen: a two-tab pager with details and stats pages, plus a header
 * with a provider logo and the account number. Moxy sets the presenter field using
 * createPresenter, which resolves the presenter through Injector. The presenter then drives the
 * screen by calling showDetails and showAccountIcon. Both view methods look up widgets through the
 * fragment's current view on each call and do nothing when the view or context is missing. The
 * toolbar's back arrow is routed back to the presenter.
 */
package ru.valledex.lkkcomu.view.balance_details_and_stats

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.valledex.lkkcomu.R
import app.utils.DateFormatter
import ru.valledex.lkkcomu.screens.details.DetailsAndStatsView
import balance.details.BalanceDetailsPagerAdapter as DetailsPagerAdapter
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.ui.base.Injector

import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceDetailsAndStatsPresenter

/** Фрагмент с детализацией по счету. */
class DetailsAndStatsFragment : BaseFragment(), DetailsAndStatsView {

    companion object

    /**
     * Assigned by the presenter binder through createPresenter; it is lateinit, so reading it
     * before binding throws.
     */
    @InjectPresenter
    lateinit var presenter: BalanceDetailsAndStatsPresenter

    /**
     * Layout resource this fragment inflates, also returned by getLayoutResource.
     */
    override val layoutId = R.layout.fragment_details_and_stats

    /** Создание презентера. */
    @ProvidePresenter
    fun createPresenter(): BalanceDetailsAndStatsPresenter =
        Injector.resolve(BalanceDetailsAndStatsPresenter::class.java)

    /** Отобразить детализацию счета. */
    override fun showDetails(account: Account) {
        // Fixed mode lays both tabs out at once instead of in a scrolling strip.
        view?.findViewById<TabLayout>(R.id.detailsTabs)?.tabMode = TabLayout.MODE_FIXED
        // Runs only while the fragment is attached to an activity, so the requireContext call
        // below does not throw.
        activity?.let {
            // Each call replaces the pager's adapter with a new one holding this account and the
            // child fragment manager.
            view?.findViewById<ViewPager>(R.id.detailsViewPager)?.adapter =
                DetailsPagerAdapter(childFragmentManager, requireContext(), account)
            // Rebuilds the tabs from the pager's adapter, so the titles must be set after this
            // line or they would be overwritten.
            view?.findViewById<TabLayout>(R.id.detailsTabs)?.setupWithViewPager(view?.findViewById(R.id.detailsViewPager))
            // The !! throws if the view is gone by now; if the adapter produced fewer tabs,
            // getTabAt returns null and the title is skipped.
            view?.findViewById<TabLayout>(R.id.detailsTabs)!!.getTabAt(0)?.text = getString(R.string.tab_details)
            view?.findViewById<TabLayout>(R.id.detailsTabs)!!.getTabAt(1)?.text = getString(R.string.tab_stats)
        }
    }


    /** Идентификатор разметки фрагмента. */
    override fun getLayoutResource(): Int = layoutId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's navigation icon hands the back action to the presenter instead of handling
        // it here.
        this.view?.findViewById<Toolbar>(R.id.detailsToolbar)?.setNavigationOnClickListener { presenter.onBackClicked() }
    }

    /** Отобразить иконку и номер счета. */
    override fun showAccountIcon(account: Account) {
        // Without a context, when the fragment is detached, neither the logo nor the number is
        // set.
        context?.let { nonNullContext ->
            // Иконка и формат номера зависят от кода поставщика
            when (account.kdProvider) {
                // Providers 1, 5, 7, 10, 12 and 13 show their own logo and pass the number through
                // DateFormatter.format; a null number leaves the previous text in place.
                1 -> {
                    view?.findViewById<ImageView>(R.id.detailsLogo)?.setImageDrawable(
                        ContextCompat.getDrawable(
                            nonNullContext,
                            R.drawable.ic_provider_logo_1
                        )
                    )
                    account.accountNumber?.let { accNumber -> view?.findViewById<TextView>(R.id.detailsAccountNumber)?.text = DateFormatter.format(accNumber) }
                }

                // Provider 2 shows the number exactly as stored; a null number clears the text
                // rather than keeping the old one.
                2 -> {
                    view?.findViewById<ImageView>(R.id.detailsLogo)?.setImageDrawable(
                        ContextCompat.getDrawable(
                            nonNullContext,
                            R.drawable.ic_provider_logo_2
                        )
                    )
                    view?.findViewById<TextView>(R.id.detailsAccountNumber)?.text = account.accountNumber
                }
                5 -> {
                    view?.findViewById<ImageView>(R.id.detailsLogo)?.setImageDrawable(
                        ContextCompat.getDrawable(
                            nonNullContext,
                            R.drawable.ic_provider_logo_5
                        )
                    )
                    account.accountNumber?.let { accNumber -> view?.findViewById<TextView>(R.id.detailsAccountNumber)?.text = DateFormatter.format(accNumber) }
                }
                // Provider 6 reuses the logo of provider 1 but, unlike provider 1, shows the raw
                // number.
                6 -> {
                    view?.findViewById<ImageView>(R.id.detailsLogo)?.setImageDrawable(
                        ContextCompat.getDrawable(
                            nonNullContext,
                            R.drawable.ic_provider_logo_1
                        )
                    )
                    view?.findViewById<TextView>(R.id.detailsAccountNumber)?.text = account.accountNumber
                }
                7 -> {
                    view?.findViewById<ImageView>(R.id.detailsLogo)?.setImageDrawable(
                        ContextCompat.getDrawable(
                            nonNullContext,
                            R.drawable.ic_provider_logo_7
                        )
                    )
                    account.accountNumber?.let { accNumber -> view?.findViewById<TextView>(R.id.detailsAccountNumber)?.text = DateFormatter.format(accNumber) }
                }
                10 -> {
                    view?.findViewById<ImageView>(R.id.detailsLogo)?.setImageDrawable(
                        ContextCompat.getDrawable(
                            nonNullContext,
                            R.drawable.ic_provider_logo_10
                        )
                    )
                    account.accountNumber?.let { accNumber -> view?.findViewById<TextView>(R.id.detailsAccountNumber)?.text = DateFormatter.format(accNumber) }
                }
                12 -> {
                    view?.findViewById<ImageView>(R.id.detailsLogo)?.setImageDrawable(
                        ContextCompat.getDrawable(
                            nonNullContext,
                            R.drawable.ic_provider_logo_12
                        )
                    )
                    account.accountNumber?.let { accNumber -> view?.findViewById<TextView>(R.id.detailsAccountNumber)?.text = DateFormatter.format(accNumber) }
                }
                13 -> {
                    view?.findViewById<ImageView>(R.id.detailsLogo)?.setImageDrawable(
                        ContextCompat.getDrawable(
                            nonNullContext,
                            R.drawable.ic_provider_logo_13
                        )
                    )
                    account.accountNumber?.let { accNumber -> view?.findViewById<TextView>(R.id.detailsAccountNumber)?.text = DateFormatter.format(accNumber) }
                }
                // other providers have no logo of their own here
                else -> Unit
            }
        }
    }

}
