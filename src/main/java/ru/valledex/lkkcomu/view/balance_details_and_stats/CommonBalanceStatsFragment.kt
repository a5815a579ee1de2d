/*
 * Shows a six-month bar chart of overpayment and paid amounts in a view pager, driven by a Moxy
 * presenter through the BalanceStatsView callbacks. The presenter calls showMesStats, showMoeStats
 * or onMesStatsLoaded to set the shared statsMode, hand data to the adapter and switch measurement
 * layouts. It then calls showStatsPage, which moves the pager, fills the value labels and rebuilds
 * the chart. configChart must run, from onViewReady, before applyBarData, because applyBarData
 * writes the right-axis limits through the cached rightAxis. Every view is looked up through
 * requireView, so these methods only work while the fragment's view exists.
 */
package ru.valledex.lkkcomu.view.balance_details_and_stats

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager
import androidx.transition.Fade
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.valledex.lkkcomu.R
import app.lkk.core.presentation.balance.BalanceStatsView
import balance.stats.HighlightedXAxisRenderer as CustomXAxisRenderer
import ru.valledex.lkkcomu.features.stats.DisplayMode
import ru.valledex.lkkcomu.features.stats.adapter.StatsPagerAdapter
import ru.valledex.lkkcomu.logging.loge
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat
import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceStatsPresenter
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.ui.base.resolve
import app.ui.utils.ext.gone
import ru.valledex.lkkcomu.utils.extensions.hide
import ru.valledex.lkkcomu.utils.extensions.isSet
import app.utils.ext.setVisible
import ru.valledex.lkkcomu.utils.extensions.show
import ru.valledex.lkkcomu.utils.formatMoney
import ru.valledex.lkkcomu.view.balance_details_and_stats.custom.CustomMonthViewPager

/**
 * Базовый класс для экранов со статистикой.
 */
abstract class CommonBalanceStatsFragment : BaseFragment(), BalanceStatsView {

    /**
     * Subclasses supply the pager adapter; onViewReady installs one instance, while the button
     * listeners and applyStats call this again and use the returned instance's count or data.
     */
    abstract protected fun createAdapter(): StatsPagerAdapter

    companion object {
        /**
         * Режим отображаемой статистики, общий для всех экземпляров экрана.
         */
        @JvmField
        var statsMode: Int = 0
    }

    /**
     * When true, applyBarData uses 0.15-wide bars with mode-dependent spacing and installs the
     * custom x-axis renderer.
     */
    protected open fun isGrouped(): Boolean = false

    protected open fun getTextSize() = 12f
    protected open fun getLabelRotation() = 0f
    protected open fun getPayedColorStart() = R.color.statsPayed
    protected open fun getPayedColorEnd() = R.color.statsPayedSelected
    protected open fun getOverPayColorStart() = R.color.statsOverpay
    protected open fun getOverPayColorEnd() = R.color.statsOverpaySelected
    /**
     * Written to the x axis's mEntryCount, while the visible label count stays fixed at 6.
     */
    protected open fun getLabelCount() = 12


    @InjectPresenter
    lateinit var presenter: BalanceStatsPresenter

    @ProvidePresenter
    fun createPresenter(): BalanceStatsPresenter =
        resolve(BalanceStatsPresenter::class.java)

    // Barchart stuff
    private var xAxis: XAxis? = null
    private var rightAxis: YAxis? = null
    private var leftAxis: YAxis? = null
    private var yAxisMaximum: Float = 0f
    /**
     * Parses the period strings of ShowingStat in formatMonth, using the device's default locale.
     */
    private val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * @param period Дата вида "yyyy-MM-dd"
     */
    private fun formatMonth(period: String): String {
        // If parsing fails, the calendar keeps the current time, so the current month's name is
        // returned instead of the requested one.
        val input = Calendar.getInstance()
        try {
            input.time = isoDateFormat.parse(period)
        } catch (exc: ParseException) {
            loge(exc)
        }
        val symbolsRu = DateFormatSymbols.getInstance(Locale.getDefault())
        // Both the full and the short month names come from R.array.months, so "MMM" prints an
        // entry from that array rather than the locale's abbreviation.
        symbolsRu.months = resources.getStringArray(R.array.months)
        symbolsRu.shortMonths = resources.getStringArray(R.array.months)
        val monthDateFormat = SimpleDateFormat("MMM", symbolsRu)
        return monthDateFormat.format(input.time)
    }

    override fun onViewReady() {
        // Swiping is off, so pages change only through showStatsPage, at the index the presenter
        // chooses.
        pager.setPagingEnabled(false)
        pager.adapter = createAdapter()
        prevButton.setOnClickListener {
            val previousIndex = pager.currentItem - 1
            // Only the target index and the page count are passed; the presenter decides whether
            // the move is allowed.
            presenter.onPrevPressed(previousIndex, createAdapter().count)
        }
        nextButton.setOnClickListener {
            val nextIndex = pager.currentItem + 1
            presenter.onNextPressed(nextIndex, createAdapter().count)
        }
        overpayLayout.setOnClickListener { presenter.openHistoryScreen() }
        payedLayout.setOnClickListener { presenter.openPaymentsScreen() }
        balanceStatsMeasurementsTrigger.setOnClickListener { presenter.openMeasurementsScreen() }
        configChart()
    }

    protected fun configChart() {
        barChart.run {
            description = Description().apply { text = "" }
            // With a limit of 0, no value labels are drawn above the bars.
            setMaxVisibleValueCount(0)
            isDragEnabled = false
            setTouchEnabled(false)
            isScaleXEnabled = false
            isScaleYEnabled = false
            setScaleEnabled(false)
            context?.let {
                setNoDataText(it.getString(R.string.statsNoData))
                setNoDataTextColor(ContextCompat.getColor(it, R.color.statsNoDataText))
            }
            // Левая ось
            leftAxis = barChart.axisLeft?.apply {

                // The left axis is disabled and its labels are blank, because every data set is
                // bound to the right axis.
                setValueFormatter { value, axis -> "" }
                isEnabled = false
                setDrawGridLines(false)
                setDrawAxisLine(false)
            }
            // Правая ось
            rightAxis = barChart.axisRight?.apply {

                setDrawGridLines(false)
                setDrawAxisLine(true)
                setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            }
            // ось под графиком
            this@CommonBalanceStatsFragment.xAxis = barChart.xAxis?.apply {
                position = XAxis.XAxisPosition.BOTTOM

                textSize = this@CommonBalanceStatsFragment.getTextSize()
                granularity = 1f
                setDrawGridLines(false)
                setAvoidFirstLastClipping(true)
                setDrawAxisLine(false)
                axisMinimum = 0f
                // The range 0..6 fits the six groups that groupBars lays out from x = 0, each one
                // x unit wide.
                axisMaximum = 6f
                setDrawLabels(true)
                setLabelCount(6)
                mEntryCount = this@CommonBalanceStatsFragment.getLabelCount()
                setLabelRotationAngle(getLabelRotation())
            }
        }
    }

    /**
     * Gives six colours, with accentColor at index accented and default everywhere else. For
     * example, accented = 2 yields default, default, accent, default, default, default. An index
     * outside 0..5 gives no accent, and the chart reuses these colours cyclically for entries past
     * the sixth.
     */
    private fun buildColorList(default: Int, accented: Int, accentColor: Int): ArrayList<Int> {
        val list = ArrayList<Int>()
        for (i in 0 until 6) {
            if (i == accented) list.add(accentColor)
            else list.add(default)
        }
        return list
    }

    private fun applyStats(stats: List<ShowingStat>) {
        createAdapter().setDataPack(stats)
    }

    fun applyBarData(data: BarData, mode: Int, period: String?) {
        // Grouped width must satisfy (barWidth + barSpace) * setCount + groupSpace = 1 so each
        // group fills one x unit. For two sets: mode 2 gives (0.15 + 0.1) * 2 + 0.5 = 1.0; other
        // modes give (0.15 + 0.05) * 2 + 0.6 = 1.0.
        var groupSpace = 0.4f
        var barSpace = 0f
        val barWidth: Float
        if (isGrouped()) {
            barWidth = 0.15f
            when (mode) {
                2 -> {
                    groupSpace = 0.5f
                    barSpace = 0.1f
                }
                else -> {
                    groupSpace = 0.6f
                    barSpace = 0.05f
                }
            }
        } else barWidth = 0.3f
        data.barWidth = barWidth
        // Both axis limits are derived from the data, so they must be set before the data is
        // attached and the chart redrawn.
        applyYAxisMinimum(data)
        applyRightAxisOffset(data)
        data.let {
            barChart?.apply {
                this.data = it
                // groupBars needs at least two data sets; buildBarDataSets always supplies exactly
                // two.
                groupBars(0f, groupSpace, barSpace)
                legend.isEnabled = false
                invalidate()
            }
        }
        if (isGrouped()) {
            barChart?.run {
                if (period != null) {
                    // The renderer gets the formatted month and two axis text colours, and it uses
                    // the right-axis transformer to match the data sets.
                    val textColor = getColor(R.color.statsAxisText)
                    val textColorSecond = getColor(R.color.statsAxisTextSelected)

                    val viewPortHandler = this.viewPortHandler
                    val xAxis = this.xAxis
                    val transformer = getTransformer(YAxis.AxisDependency.RIGHT)
                    setXAxisRenderer(
                        CustomXAxisRenderer(
                            period,
                            textColor,
                            textColorSecond,
                            viewPortHandler, xAxis, transformer
                        )
                    )
                }
            }
        }
    }

    private fun applyYAxisMinimum(data: BarData) {
        var maximum = data.yMax
        // The negated comparison also catches NaN. For example, yMax = -5 or NaN gives a top of
        // 10, while yMax = 340 gives 340.
        if (!(maximum > 0f)) {
            maximum = 10f
        }
        yAxisMaximum = maximum
        rightAxis?.axisMaximum = maximum
    }

    private fun applyRightAxisOffset(data: BarData) {
        val yMin = data.yMin
        // The axis starts at zero unless a value is negative. For example, yMin = 120 gives 0, and
        // yMin = -80 gives -80.
        val offsetResult: Float = if (yMin > 0f) {
            0f
        } else yMin

        rightAxis?.axisMinimum = offsetResult
    }

    override fun showMesStats(showingStats: List<ShowingStat>, selectedIndex: Int) {
        Log.i("mesStatisss", showingStats.toString())
        // Each of these callbacks records its mode in the static statsMode, which showStatValues
        // reads later to choose the status text.
        statsMode = 1
        applyStats(showingStats)
        balanceStatsMesMeasurementsDisplayLayout.show()
        balanceStatsMoeMeasurementsWrapper.gone()
        balanceStatsMeasurementsTrigger.show()
    }

    override fun showMoeStats(showingStats: List<ShowingStat>, selectedIndex: Int) {
        statsMode = 6
        applyStats(showingStats)
        balanceStatsMesMeasurementsDisplayLayout.gone()
        balanceStatsMoeMeasurementsWrapper.show()
        balanceStatsMeasurementsTrigger.gone()
    }

    override fun onMesStatsLoaded(showingStats: List<ShowingStat>, selectedIndex: Int) {
        statsMode = 2
        applyStats(showingStats)
        balanceStatsMesMeasurementsDisplayLayout.gone()
        balanceStatsMoeMeasurementsWrapper.show()
        balanceStatsMeasurementsTrigger.show()
    }

    override fun showLoading(loading: Boolean) {
        val sceneRoot: ViewGroup = transitionContainer
        val transition = Fade().apply {
            duration = 150L
        }
        // The delayed transition has to begin before the visibility changes below, so that they
        // fade over 150 ms.
        TransitionManager.beginDelayedTransition(sceneRoot, transition)
        prevButton.isEnabled = !loading
        nextButton.isEnabled = !loading
        // The progress bar is shown while loading and the root layout after.
        balanceStatsRootLayout.setVisible(!loading)
        balanceStatsProgressBar.setVisible(loading)
    }

    private fun showStatValues(stat: ShowingStat) {
        // Each value label is shown with formatted money only when isSet holds for that amount,
        // and is hidden otherwise.
        if (stat.overPay.isSet()) {
            balanceStatsOverpayValue.text = formatMoney(stat.overPay.toDouble(), requireContext())
            balanceStatsOverpayValue.show()
        } else {
            balanceStatsOverpayValue.hide()
        }

        if (stat.payed.isSet()) {
            balanceStatsPayedValue.text = formatMoney(stat.payed.toDouble(), requireContext())
            balanceStatsPayedValue.show()
        } else {
            balanceStatsPayedValue.hide()
        }
        // In modes 1 and 5 the status depends on whether an overpayment is set. Mode 2 always
        // shows the overpay text, and any other mode leaves the previous text unchanged.
        if (statsMode == 1 || statsMode == 5) {
            if (statStatus != null) {
                if (stat.overPay.isSet()) {
                    statStatus.setText(R.string.statsStatusOverpay)
                } else {
                    statStatus.setText(R.string.statsStatusDefault)
                }
            }
        } else if (statsMode == 2) {
            statStatus.setText(R.string.statsStatusOverpay)
        }
    }

    override fun setNextEnabled(enabled: Boolean) {
        nextButton.isEnabled = enabled
    }

    override fun showStatsPage(
        itemIndex: Int,
        showingStats: List<ShowingStat>,
        countEnabled: Boolean,
        selectedMode: DisplayMode
    ) {
        // itemIndex must be a valid index into showingStats, or the list access below throws.
        pager.currentItem = itemIndex
        showStatValues(showingStats[itemIndex])
        val period = showingStats[itemIndex]
            .period
            .let(::formatMonth)
        // Consumption mode passes 3, which takes the else spacing in applyBarData; every other
        // mode passes 2, which takes the 0.5 / 0.1 spacing.
        val typePattern =
            if (selectedMode == DisplayMode.CONSUMPTION) {
                3
            } else {
                2
            }
        // The page index doubles as the accent position, so the selected month's bars get the
        // accented colours.
        BarData(buildBarDataSets(showingStats, itemIndex)).also {
            applyBarData(it, typePattern, period)
        }
    }

    fun buildBarDataSets(showingStats: List<ShowingStat>, accent: Int): ArrayList<IBarDataSet> {
        val dataSets = ArrayList<IBarDataSet>()
        val overPayValues = ArrayList<BarEntry>()
        val payedValues = ArrayList<BarEntry>()
        showingStats.onEach {
            // Each bar's x is the list index of its stat. Items that compare equal all get the
            // index of the first match.
            showingStats.indexOf(it).toFloat().also { index ->
                overPayValues.add(
                    BarEntry(index, it.overPay)
                )
                payedValues.add(
                    BarEntry(index, it.payed)
                )
            }
        }

        val overPaySet = BarDataSet(overPayValues, "").apply {
            // Both sets use the right axis, whose limits applyYAxisMinimum and
            // applyRightAxisOffset compute.
            axisDependency = YAxis.AxisDependency.RIGHT
            colors = buildColorList(
                getColor(getOverPayColorStart()),
                accent,
                getColor(getOverPayColorEnd())
            )
        }

        val payedSet = BarDataSet(payedValues, "").apply {
            axisDependency = YAxis.AxisDependency.RIGHT
            colors = buildColorList(
                getColor(getPayedColorStart()),
                accent,
                getColor(getPayedColorEnd())
            )
        }
        dataSets.add(overPaySet)
        dataSets.add(payedSet)
        return dataSets
    }

    /**
     * Resolves a colour resource against the current context; it throws when the fragment is not
     * attached.
     */
    private fun getColor(color: Int) = ContextCompat.getColor(requireContext(), color)
    /**
     * Each getter below searches the view tree on every access, with no caching.
     */
    private val transitionContainer: FrameLayout
        get() = requireView().findViewById(R.id.balanceStatsContainer)
    private val barChart: BarChart
        get() = requireView().findViewById(R.id.balanceStatsBarChart)
    private val balanceStatsRootLayout: LinearLayout
        get() = requireView().findViewById(R.id.balanceStatsRootLayout)
    private val pager: CustomMonthViewPager
        get() = requireView().findViewById(R.id.balanceStatsPager)
    private val prevButton: ImageButton
        get() = requireView().findViewById(R.id.balanceStatsPrevButton)
    private val nextButton: ImageButton
        get() = requireView().findViewById(R.id.balanceStatsNextButton)
    //stats:
    private val statStatus: TextView
        get() = requireView().findViewById(R.id.balanceStatsStatus)
    private val overpayLayout: ConstraintLayout
        get() = requireView().findViewById(R.id.balanceStatsOverpayLayout)
    private val balanceStatsOverpayValue: TextView
        get() = requireView().findViewById(R.id.balanceStatsOverpayValue)
    private val payedLayout: ConstraintLayout
        get() = requireView().findViewById(R.id.balanceStatsPayedLayout)
    private val balanceStatsPayedValue: TextView
        get() = requireView().findViewById(R.id.balanceStatsPayedValue)
    private val balanceStatsMeasurementsTrigger: ConstraintLayout
        get() = requireView().findViewById(R.id.balanceStatsMeasurementsTrigger)
    private val balanceStatsMesMeasurementsDisplayLayout: LinearLayout
        get() = requireView().findViewById(R.id.balanceStatsMesMeasurementsDisplayLayout)
    private val balanceStatsMoeMeasurementsWrapper: View
        get() = requireView().findViewById(R.id.balanceStatsMoeMeasurementsWrapper)
    private val balanceStatsProgressBar: ProgressBar
        get() = requireView().findViewById(R.id.balanceStatsProgressBar)
}
