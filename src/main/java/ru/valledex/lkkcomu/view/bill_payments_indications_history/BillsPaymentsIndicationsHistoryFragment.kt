/*
 * Shows one account's history list (meter readings, charges, bills or payments) for a date range
 * picked with two date pickers, drawing whatever the presenter pushes through the view interface.
 * The presenter drives the flow. onStart asks it for history using periodIndex. showAccountHeader
 * then seeds both pickers from ISO date strings. After that, each picker's date-set callback
 * reloads history using both pickers' query dates. Every show* callback builds a fresh adapter and
 * passes it to showAdapter, which replaces the list's adapter and updates the empty label. The
 * pickers are coupled: the end picker's minimum tracks the start date and the start picker's
 * maximum tracks the end date.
 */
package ru.valledex.lkkcomu.view.bill_payments_indications_history

import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.core.content.ContextCompat

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.valledex.lkkcomu.R
import showing.stats.Period2 as Period
import app.shared.core.presentation.history.BillsPaymentsIndicationsHistoryView
import ru.valledex.lkkcomu.feature.history.CountersTypeFragment
import app.stats.charged.adapter.IndicationAdapter
import ru.valledex.lkkcomu.feature.history.adapter.MesBillsAdapter
import app.stats.charged.adapter.MoeChargedAdapter
import ru.valledex.lkkcomu.feature.history.adapter.MoeIndicationsAdapter
import ru.valledex.lkkcomu.feature.history.adapter.PaymentListAdapter
import app.stats.charged.adapter.PaymentListItem
import app.stats.charged.adapter.TkoChargedAdapter
import app.stats.datepicker.DatePickerFragment
import app.utils.DateFormatter
import app.client.core.common.util.ResourceUtils
import ru.valledex.lkkcomu.utils.extensions.ViewUtils

import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MesIndicationItem
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MoeIndicationsItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.StatsMoeChargedItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.StatsTkoChargedItem
import ru.valledex.lkkcomu.presenter.bill_payments_indications_history.BillsPaymentsIndicationsHistoryPresenter
import app.shared.core.features.stats.CounterType
import app.shared.core.features.stats.MesIndicationsRequestParams
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.ui.base.Injector
import ru.valledex.lkkcomu.ui.adapter.BaseListAdapter

class BillsPaymentsIndicationsHistoryFragment : BaseFragment(), BillsPaymentsIndicationsHistoryView {
    @InjectPresenter
    lateinit var presenter: BillsPaymentsIndicationsHistoryPresenter

    /**
     * The selected start date lives in this picker's calendar. Its dateForQuery feeds every
     * history load and the counter-type request, and its maxDate is kept equal to the end picker's
     * date.
     */
    val startPeriodPicker = DatePickerFragment()

    /**
     * Mirror of the start picker. Its minDate is kept equal to the start picker's date.
     */
    val endPeriodPicker = DatePickerFragment()

    /**
     * Passed unchanged to every load call. This class never reassigns it, so each load here uses 0
     * unless something outside sets it.
     */
    var periodIndex = 0

    override fun getLayoutResource(): Int = R.layout.f_bills_payments_indications_history

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this view from the presenter after the fragment's own teardown.
        presenter.destroyView(this)
    }

    override fun onStart() {
        super.onStart()
        // Runs every time the fragment becomes visible again, so returning to the screen requests
        // the history anew.
        presenter.loadBoundaryHistory(periodIndex)
    }

    override fun onViewReady() {
        // Kotlin's indexed assignment calls calendar.set(year, month, dayOfMonth). The month comes
        // zero-based from DatePicker and is stored as-is.
        startPeriodPicker.setOnDateSetListener { picker: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
            startPeriodPicker.calendar[year, month] = dayOfMonth
            // Bounds the end picker by the new start, so the end dialog cannot offer a day before
            // it.
            dayOfMonth.also { endPeriodPicker.minDate = startPeriodPicker.getCalendarTimeMillis() }
            view?.findViewById<TextView>(R.id.tv_start_period_date)?.text = startPeriodPicker.formatDisplayDate()
            // Both pickers are read so the reload pairs the new start with the unchanged end.
            val startDate = startPeriodPicker.dateForQuery
            val endDate = endPeriodPicker.dateForQuery
            presenter.loadHistory(startDate, endDate, periodIndex)
        }
        endPeriodPicker.setOnDateSetListener { picker: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
            endPeriodPicker.calendar[year, month] = dayOfMonth
            // Symmetric to the start listener: the start picker may not go past the chosen end.
            dayOfMonth.also { startPeriodPicker.maxDate = endPeriodPicker.getCalendarTimeMillis() }
            view?.findViewById<TextView>(R.id.tv_end_period_date)?.text = endPeriodPicker.formatDisplayDate()
            val startDate = startPeriodPicker.dateForQuery
            val endDate = endPeriodPicker.dateForQuery
            presenter.loadHistory(startDate, endDate, periodIndex)
        }
        // These taps only notify the presenter. Nothing in this class opens the pickers or the
        // counter dialog directly; they appear through showStartDatePicker, showEndDatePicker and
        // showCounterTypeDialog below.
        view?.findViewById<LinearLayout>(R.id.rl_start_period)?.setOnClickListener { v: View? -> presenter.showEmptyState() }
        view?.findViewById<LinearLayout>(R.id.rl_end_period)?.setOnClickListener { v: View? -> presenter.hideContent() }
        // Dereferenced with !!, so the layout must contain this selector or view setup crashes
        // here.
        view?.findViewById<TextView>(R.id.payment_and_bills_history_period_counter_type_selector)!!.setOnClickListener { view: View -> presenter.showContent() }
        view?.findViewById<Toolbar>(R.id.tb_bill_payments_indications_history)?.setNavigationOnClickListener { navigationView: View? -> presenter.onDestroy2() }
        // Item scrolling is done on nsv_container by scrollToItemOffset, not by the list itself.
        view?.findViewById<RecyclerView>(R.id.rv_list)?.setNestedScrollingEnabled(false)
    }

    /**
     * Each call installs a new LinearLayoutManager and swaps in the given adapter, fully replacing
     * the previous list. With showPaymentHeader false, the header keeps whatever visibility it
     * already had, because it is only shown here and never hidden.
     */
    fun showAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder?>, showPaymentHeader: Boolean = false) {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.rv_list)!!
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        if (showPaymentHeader) {
            view?.findViewById<TextView>(R.id.tv_payment_header)?.also { ViewUtils.show(it) }
        }
        // The empty label reflects itemCount at the moment the adapter is installed: visible for 0
        // items, hidden otherwise.
        view?.findViewById<TextView>(R.id.tv_list_empty)?.also {
            if (adapter.itemCount == 0) {
                ViewUtils.show(it)
            } else {
                ViewUtils.hide(it)
            }
        }
    }

    /**
     * Unlike the period-based adapters below, this one gets no toggle listener, so item taps do
     * not reach presenter.selectPeriod.
     */
    override fun showMoeIndications(indications: List<MoeIndicationsItem>) {
        val moeIndicationsAdapter = MoeIndicationsAdapter()
        moeIndicationsAdapter.updateItems(indications)
        showAdapter(moeIndicationsAdapter)
    }

    override fun showStartDatePicker() {
        // The picker instance is reused across taps. show() commits a fragment transaction that
        // can throw IllegalStateException, for example after the state is saved. Such failures
        // become a short toast instead of a crash.
        try {
            startPeriodPicker.show(childFragmentManager, START_DATE_PICKER)
        } catch (e: IllegalStateException) {
            Toast.makeText(context, getString(R.string.stats_irrelevant_data), Toast.LENGTH_SHORT).show()
        }
    }

    override fun showEndDatePicker() {
        try {
            endPeriodPicker.show(childFragmentManager, END_DATE_PICKER)
        } catch (e: IllegalStateException) {
            Toast.makeText(context, getString(R.string.stats_irrelevant_data), Toast.LENGTH_SHORT).show()
        }
    }

    override fun showCounterTypeDialog() {
        // A new dialog is made on every request. The choice comes back through
        // counterTypeSelectCallback.
        val counterTypeFragment = CountersTypeFragment.newInstance()
        counterTypeFragment.setOnCounterTypeSelected { counterType: CounterType -> counterTypeSelectCallback(counterType) }
        counterTypeFragment.show(childFragmentManager, COUNTER_TYPE_FRAGMENT)
    }

    /**
     * Does not load directly. It bundles the chosen type with both pickers' current query dates
     * and hands the params to the presenter.
     */
    fun counterTypeSelectCallback(counterType: CounterType) {
        val startDate = startPeriodPicker.dateForQuery
        val endDate = endPeriodPicker.dateForQuery
        val mesIndicationsRequestParams = MesIndicationsRequestParams(counterType, startDate, endDate)
        presenter.setMesIndicationsParams(mesIndicationsRequestParams)
    }

    override fun showCounterType(counterType: CounterType) {
        // Reveals the selector only if it is hidden, then always overwrites its text with the
        // counter type's title string.
        if (!ViewUtils.isVisible(view?.findViewById<View>(R.id.payment_and_bills_history_period_counter_type_selector)!!)) {
            requireActivity().runOnUiThread { showCounterTypeSelector() }
        }
        view?.findViewById<TextView>(R.id.payment_and_bills_history_period_counter_type_selector)!!.text = ResourceUtils.getString(requireContext(), counterType.titleRes)
    }

    private fun showCounterTypeSelector() {
        ViewUtils.show(view?.findViewById<View>(R.id.payment_and_bills_history_period_counter_type_selector)!!)
    }

    @ProvidePresenter
    fun createPresenter(): BillsPaymentsIndicationsHistoryPresenter = Injector.resolve(BillsPaymentsIndicationsHistoryPresenter::class.java)

    override fun showMesIndications(indications: List<MesIndicationItem>) {
        val mesIndicationsAdapter = IndicationAdapter()
        // The period-based adapters all use the same pattern: setItems with false, then
        // setToggleListener, then showAdapter without the payment header.
        mesIndicationsAdapter.setItems(indications, false)
        setToggleListener(mesIndicationsAdapter)
        showAdapter(mesIndicationsAdapter)
    }

    override fun showTkoChargedItems(stats: List<StatsTkoChargedItem>) {
        val tkoStatsAdapter = TkoChargedAdapter()
        tkoStatsAdapter.setItems(stats, false)
        setToggleListener(tkoStatsAdapter)
        showAdapter(tkoStatsAdapter)
    }

    override fun showMoeChargedItems(stats: List<StatsMoeChargedItem>) {
        val moeStatsAdapter = MoeChargedAdapter()
        moeStatsAdapter.setItems(stats, false)
        setToggleListener(moeStatsAdapter)
        showAdapter(moeStatsAdapter)
    }

    /**
     * showPayments, showPaymentItems and showPaymentHistoryItems build the same PaymentListAdapter
     * and all show the payment header.
     */
    override fun showPayments(payments: List<PaymentListItem>) {
        val paymentListAdapter = PaymentListAdapter()
        paymentListAdapter.submitList(payments)
        showAdapter(paymentListAdapter, true)
    }

    override fun showPaymentItems(paymentItems: List<PaymentListItem>) {
        val paymentListAdapter = PaymentListAdapter()
        paymentListAdapter.submitList(paymentItems)
        showAdapter(paymentListAdapter, true)
    }

    override fun showMesBills(mesBills: List<MesBillsData>) {
        val mesBillsAdapter = MesBillsAdapter()
        mesBillsAdapter.setItems(mesBills, false)
        setToggleListener(mesBillsAdapter)
        showAdapter(mesBillsAdapter)
    }

    override fun showPaymentHistoryItems(paymentItems: List<PaymentListItem>) {
        val paymentListAdapter = PaymentListAdapter()
        paymentListAdapter.submitList(paymentItems)
        showAdapter(paymentListAdapter, true)
    }

    override fun showAccountHeader(periodIndex: Int, selectedAccount: Account, startDate: String, endDate: String) {
        // Returns early once the fragment is detached, since drawables and strings need a context.
        val context = context ?: return
        // kdProvider picks the icon. Most branches format the account number with
        // DateFormatter.formatAccountNumber. Branches 2 and 6 show it raw, and branch 2 also
        // writes a null number, clearing the text. A provider value not listed leaves the icon and
        // number untouched.
        when (selectedAccount.kdProvider) {
            1 -> {
                (view?.findViewById<View>(R.id.iv_companies_icon) as ImageView?)?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_statistic_light))
                selectedAccount.accountNumber?.let {
                    (view?.findViewById<View>(R.id.tv_account_number) as TextView?)?.text = DateFormatter.formatAccountNumber(it)
                }
            }
            2 -> {
                (view?.findViewById<View>(R.id.iv_companies_icon) as ImageView?)?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_statistic_tko))
                (view?.findViewById<View>(R.id.tv_account_number) as TextView?)?.text = selectedAccount.accountNumber
            }
            5 -> {
                (view?.findViewById<View>(R.id.iv_companies_icon) as ImageView?)?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_statistic_energy))
                selectedAccount.accountNumber?.let {
                    (view?.findViewById<View>(R.id.tv_account_number) as TextView?)?.text = DateFormatter.formatAccountNumber(it)
                }
            }
            6 -> {
                (view?.findViewById<View>(R.id.iv_companies_icon) as ImageView?)?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_statistic_light))
                selectedAccount.accountNumber?.let {
                    (view?.findViewById<View>(R.id.tv_account_number) as TextView?)?.text = it
                }
            }
            7 -> {
                (view?.findViewById<View>(R.id.iv_companies_icon) as ImageView?)?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_statistic_heat))
                selectedAccount.accountNumber?.let {
                    (view?.findViewById<View>(R.id.tv_account_number) as TextView?)?.text = DateFormatter.formatAccountNumber(it)
                }
            }
            10 -> {
                (view?.findViewById<View>(R.id.iv_companies_icon) as ImageView?)?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_electricity))
                selectedAccount.accountNumber?.let {
                    (view?.findViewById<View>(R.id.tv_account_number) as TextView?)?.text = DateFormatter.formatAccountNumber(it)
                }
            }
            12 -> {
                (view?.findViewById<View>(R.id.iv_companies_icon) as ImageView?)?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_clean_gvs))
                selectedAccount.accountNumber?.let {
                    (view?.findViewById<View>(R.id.tv_account_number) as TextView?)?.text = DateFormatter.formatAccountNumber(it)
                }
            }
            13 -> {
                (view?.findViewById<View>(R.id.iv_companies_icon) as ImageView?)?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sewerage))
                selectedAccount.accountNumber?.let {
                    (view?.findViewById<View>(R.id.tv_account_number) as TextView?)?.text = DateFormatter.formatAccountNumber(it)
                }
            }
        }
        // Chooses the period caption. For index 0, providers 2 and 6 get their own text. Indices
        // other than 0–2 leave the caption as it was.
        when (periodIndex) {
            0 ->
                if (selectedAccount.kdProvider == 2 || selectedAccount.kdProvider == 6) {
                    (view?.findViewById<View>(R.id.tv_period_for_counters_and_payments) as TextView?)?.setText(R.string.chosen_period_for_tko_and_moe)
                } else {
                    (view?.findViewById<View>(R.id.tv_period_for_counters_and_payments) as TextView?)?.setText(R.string.chosen_period_for_counters_and_payments)
                }
            1 -> (view?.findViewById<View>(R.id.tv_period_for_counters_and_payments) as TextView?)?.setText(R.string.chosen_period_for_accruals)
            2 -> (view?.findViewById<View>(R.id.tv_period_for_counters_and_payments) as TextView?)?.setText(R.string.chosen_period_for_payments)
        }
        // Both dates are parsed before the bounds are set, because each bound reads the other
        // picker's freshly parsed calendar. For example, endPeriodPicker.minDate becomes the start
        // picker's millis only after the start picker has parsed startDate.
        startPeriodPicker.parseIsoDate(startDate)
        endPeriodPicker.parseIsoDate(endDate)
        endPeriodPicker.minDate = startPeriodPicker.getCalendarTimeMillis()
        startPeriodPicker.maxDate = endPeriodPicker.getCalendarTimeMillis()
        view?.findViewById<TextView>(R.id.tv_start_period_date)?.text = startPeriodPicker.formatDisplayDate()
        view?.findViewById<TextView>(R.id.tv_end_period_date)?.text = endPeriodPicker.formatDisplayDate()
    }

    /**
     * Item taps send a "payload-toggle-item" payload so the adapter can rebind just that row, then
     * pass the period to the presenter. The !! means a tap on an item whose data is null throws.
     */
    fun setToggleListener(adapter: BaseListAdapter<out Period, *>) {
        adapter.setOnClickItem { _: View, position: Int, itemPosition: Int, data: Period? ->
            adapter.notifyItemChanged(itemPosition, "payload-toggle-item")
            presenter.selectPeriod(data!!)
        }
    }

    override fun showProgress() {
        // Delegates to BaseFragment's boolean overload, shared with hideProgress.
        showProgress(true)
    }

    override fun hideProgress() {
        showProgress(false)
    }

    override fun scrollToItemDelayed(position: Int) {
        // Returns quietly when the view or list is gone, for example after the fragment's view is
        // destroyed.
        if (view?.findViewById<RecyclerView>(R.id.rv_list) == null) {
            return
        }
        val adapter = view?.findViewById<RecyclerView>(R.id.rv_list)?.adapter
        val layoutManager = view?.findViewById<RecyclerView>(R.id.rv_list)?.layoutManager as LinearLayoutManager?
        if (layoutManager != null && adapter != null) {
            // The adapter and layout manager are captured now, and the work runs 200 ms later so
            // the newly set items can be laid out first.
            view?.findViewById<RecyclerView>(R.id.rv_list)?.postDelayed({ selectAndScrollToItem(adapter, position, layoutManager) }, 200)
        }
    }

    /**
     * Marks the row with a "payload-select-item" payload. The scroll waits 100 ms more so the row
     * can rebind, which totals 300 ms after scrollToItemDelayed.
     */
    private fun selectAndScrollToItem(adapter: RecyclerView.Adapter<*>, position: Int, layoutManager: LinearLayoutManager) {
        adapter.notifyItemChanged(position, "payload-select-item")
        view?.findViewById<RecyclerView>(R.id.rv_list)?.postDelayed({ scrollToItemOffset(position, layoutManager) }, 100)
    }

    fun scrollToItemOffset(position: Int, layoutManager: LinearLayoutManager) {
        // Returns null when the row is not laid out, in which case nothing scrolls.
        val v = layoutManager.findViewByPosition(position)
        if (v != null) {
            if (view?.findViewById<View>(R.id.nsv_container) == null) {
                return
            }
            // The offset is computed relative to nsv_container, and only the vertical axis is
            // scrolled (x stays 0).
            val y = ViewUtils.calculateScrollOffset(v, view?.findViewById<View>(R.id.nsv_container)).toInt()
            view?.findViewById<NestedScrollView>(R.id.nsv_container)?.smoothScrollTo(0, y)
        }
    }

    /**
     * Fragment-manager tags. Only the counter dialog's tag is public.
     */
    companion object {
        const val COUNTER_TYPE_FRAGMENT = "CountersTypeFragment"
        private const val START_DATE_PICKER = "StartDatePicker"
        private const val END_DATE_PICKER = "EndDatePicker"
    }
}
