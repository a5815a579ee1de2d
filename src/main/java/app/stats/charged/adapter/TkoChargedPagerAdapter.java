/*
 * Two-page pager for one StatsTkoChargedItem: position 0 is a summary view and position 1 a detail
 * view. Each page is built fresh and bound to the item at instantiation. setItem must therefore
 * run before pages are created, and pages already built keep whatever item they were bound to.
 * Because each page object is the view itself, identity comparison and removing that view are
 * enough to match and destroy pages.
 */
package app.stats.charged.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import ru.valledex.lkcomu_tmk.R;
import app.stats.charged.view.TkoDetailView;
import app.stats.charged.view.TkoSummaryView;

import ru.valledex.lkkcomu.model.pojo.in.statistics.tko.StatsTkoChargedItem;

import xyz.santeri.wvp.WrappingViewPager;

public class TkoChargedPagerAdapter extends PagerAdapter {
    public Context context;

    public TkoChargedPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions other than 0 and 1 fall through the switch and return null.
        switch (position) {
            case 0:
                TkoSummaryView summaryView = new TkoSummaryView(context);
                summaryView.bind(item);
                container.addView(summaryView);
                return summaryView;
            case 1:
                TkoDetailView detailView = new TkoDetailView(context);
                detailView.bind(item);
                container.addView(detailView);
                return detailView;
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from string resources, and any other position yields an empty title.
        switch (position) {
            case 0:
                return context.getString(R.string.tv_summary);
            case 1:
                return context.getString(R.string.tv_details);
            default:
                return "";
        }
    }

    public StatsTkoChargedItem item;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only a WrappingViewPager container is told which page is now primary; other containers
        // get no call.
        if(container instanceof WrappingViewPager){
            ((WrappingViewPager) container).onPageChanged((View) object);
        }
    }

    public void setItem(StatsTkoChargedItem item) {
        this.item = item;
    }
}
