// Stand-in for RecyclerTabLayout (com.nshmura.recyclertablayout), not served by Maven Central: only
// the members this app calls.
package com.nshmura.recyclertablayout

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

/**
 * A horizontal strip of tabs for a ViewPager. The adapter makes one tab per page and learns which
 * page is current through currentIndicatorPosition; the strip follows the pager and scrolls the
 * current tab into view. Tapping a tab is the adapter's own business.
 */
class RecyclerTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var pagerListener: ViewPager.OnPageChangeListener? = null
    private var pager: ViewPager? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun setUpWithAdapter(adapter: RecyclerTabLayout.Adapter<*>) {
        pagerListener?.let { pager?.removeOnPageChangeListener(it) }
        val viewPager = adapter.viewPager
        val listener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(adapter, position)
        }
        viewPager.addOnPageChangeListener(listener)
        pager = viewPager
        pagerListener = listener
        setAdapter(adapter)
        select(adapter, viewPager.currentItem)
    }

    private fun select(adapter: RecyclerTabLayout.Adapter<*>, position: Int) {
        adapter.currentIndicatorPosition = position
        adapter.notifyDataSetChanged()
        if (position in 0 until adapter.itemCount) scrollToPosition(position)
    }

    /** Makes the tabs; its views can read currentIndicatorPosition to show the current one. */
    abstract class Adapter<T : RecyclerView.ViewHolder>(val viewPager: ViewPager) : RecyclerView.Adapter<T>() {
        var currentIndicatorPosition = 0
            internal set
    }
}
