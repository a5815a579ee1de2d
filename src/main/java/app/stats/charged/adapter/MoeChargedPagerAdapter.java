/*
 * Two-page pager for one StatsMoeChargedItem: position 0 is a summary view and position 1 a detail
 * view. Each page is built fresh and bound to the item when the pager instantiates it. setItem
 * must be called before pages are created, because instantiateItem reads the field at that moment
 * and pages already built keep the old item. Each page object is its own view, which
 * isViewFromObject and destroyItem rely on.
 */
package app.stats.charged.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import ru.valledex.lkcomu_tmk.R;
import app.stats.charged.view.MoeDetailView;
import app.stats.charged.view.MoeSummaryView;

import ru.valledex.lkkcomu.model.pojo.in.statistics.moe.StatsMoeChargedItem;

import xyz.santeri.wvp.WrappingViewPager;

public class MoeChargedPagerAdapter extends PagerAdapter {

    public Context context;

    public MoeChargedPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View o, Object o2) {
        return o == o2;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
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

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        switch (position) {
            case 0:
                MoeSummaryView summaryView = new MoeSummaryView(context);
                summaryView.bind(item);
                container.addView(summaryView);
                return summaryView;
            case 1:
                MoeDetailView detailView = new MoeDetailView(context);
                detailView.bind(item);
                container.addView(detailView);
                return detailView;
            default:
                return null;
        }
    }


    public StatsMoeChargedItem item;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only a WrappingViewPager container is told which page is now primary; other containers
        // get no call.
        if(container instanceof WrappingViewPager){
            ((WrappingViewPager) container).onPageChanged((View) object);
        }
    }

    public void setItem(StatsMoeChargedItem item) {
        this.item = item;
    }

}
