/*
 * Supplies the two pages of the formed-info pager. Page 0 is an InnerInformationView filled from
 * informationInnerElements, and page 1 a DetailsSectionView filled from
 * informationDetailsElements. Pages are plain views added to and removed from the container, and
 * each view serves as its own page key. A null list still creates its page, with no information
 * set on it.
 */
package app.history.payment.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.payments.history.ui.details.DetailsSectionView
import app.payments.history.ui.details.InnerInformationView
import app.client.core.common.util.ResourceUtils
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkomu.tmk.domain.entity.ViewInfoFormed
import xyz.santeri.wvp.WrappingViewPager

class InfoPagerAdapter(
        private val viewInfo: ViewInfoFormed,
        private val context: Context
): PagerAdapter() {
    override fun getCount(): Int {
        // The count is fixed at 2; instantiateItem and getPageTitle treat any position other than
        // 0 as the details page.
        return 2
    }

    /**
     * Matches by equality because instantiateItem returns the view itself as the key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View
        if (position == 0) {
            view = InnerInformationView(context).also {
                viewInfo.informationInnerElements?.let(it::setInformation)
                container.addView(it)
            }
        } else {
            view = DetailsSectionView(context).also {
                viewInfo.informationDetailsElements?.let(it::setInformation)
                container.addView(it)
            }
        }
        return view
    }

    /**
     * When the container is a WrappingViewPager, the current page's view is reported to it through
     * onPageChanged; other containers are left alone.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        if (container is WrappingViewPager) {
            container.onPageChanged(obj as View)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position == 0) ResourceUtils.getString(context, R.string.operations_history_payment_document_tab_title_information)
        else ResourceUtils.getString(context, R.string.operations_history_payment_document_tab_title_detailing)
    }
}
