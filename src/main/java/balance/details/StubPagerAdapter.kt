/*
 * Pager adapter with no pages, usable wherever a pager needs an adapter but has no content.
 */
package balance.details

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class StubPagerAdapter : PagerAdapter() {
    /**
     * With a count of 0 the pager asks for no items, so the throwing methods below are not reached
     * in normal use.
     */
    override fun getCount(): Int = 0
    override fun instantiateItem(container: ViewGroup, position: Int): Any { throw IllegalStateException("") }
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) { throw IllegalStateException("") }
    override fun isViewFromObject(view: View, item: Any): Boolean { throw IllegalStateException("") }
}
