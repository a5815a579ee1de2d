package ru.valledex.lkkcomu.features.stats.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import java.text.SimpleDateFormat
import java.util.Locale
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat

/**
 * The months of the balance statistics, one page each with its month and year; the screen moves
 * between them with its previous / next buttons.
 */
open class StatsPagerAdapter(private val context: Context) : PagerAdapter() {

    private var stats: List<ShowingStat> = emptyList()

    /** Shows these months instead of the current ones. */
    fun setDataPack(stats: List<ShowingStat>) {
        this.stats = stats
        notifyDataSetChanged()
    }

    override fun getCount(): Int = stats.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = TextView(context).apply {
            gravity = Gravity.CENTER
            textSize = 16f
            text = title(stats[position].period)
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * POSITION_NONE makes the pager rebuild every page after setDataPack, so new months replace
     * the old ones at the same positions.
     */
    override fun getItemPosition(item: Any): Int = POSITION_NONE

    /** "yyyy-MM-dd" as the month's name and the year, e.g. "Май 2024". */
    private fun title(period: String): String {
        val months = context.resources.getStringArray(R.array.months)
        // A period that does not parse is shown as given instead of failing the page. Locale.US
        // keeps parsing independent of the device locale.
        val date = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(period) }.getOrNull() ?: return period
        val calendar = java.util.Calendar.getInstance().apply { time = date }
        // Calendar.MONTH is 0-based, so R.array.months must hold twelve names starting with
        // January; for example, "2024-05-01" gives index 4.
        return months[calendar.get(java.util.Calendar.MONTH)] + " " + calendar.get(java.util.Calendar.YEAR)
    }
}
