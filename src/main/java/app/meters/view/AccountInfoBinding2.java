/*
 * Wraps a ConstraintLayout root together with a toolbar, a tab layout and a view pager found
 * beneath it, so callers reach these views through final fields instead of repeated lookups. The
 * static bind method looks the three views up in a fixed order and calls the constructor only once
 * all of them are present. The constructor itself stores whatever it is given, nulls included.
 */
package app.meters.view;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.valledex.lkcomu_tmk.R;

public final class AccountInfoBinding2 {
    /**
     * Holds the same object that was passed to bind, cast to ConstraintLayout, so a root of any
     * other class fails that cast with ClassCastException.
     */
    public final ConstraintLayout rootView;
    public final Toolbar accountInfoPagerToolbar;
    public final TabLayout infoAndContractsTabLayout;
    public final ViewPager infoAndContractsViewPager;

    public AccountInfoBinding2(ConstraintLayout rootView,
            Toolbar accountInfoPagerToolbar, TabLayout infoAndContractsTabLayout,
            ViewPager infoAndContractsViewPager) {
        this.rootView = rootView;
        this.accountInfoPagerToolbar = accountInfoPagerToolbar;
        this.infoAndContractsTabLayout = infoAndContractsTabLayout;
        this.infoAndContractsViewPager = infoAndContractsViewPager;
    }

    /**
     * findViewById searches the root and all its descendants. A view that is found under an id but
     * belongs to another class throws ClassCastException at its typed assignment rather than
     * reaching the null check.
     */
    public static AccountInfoBinding2 bind(View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.accountInfoPagerToolbar;
            Toolbar accountInfoPagerToolbar = rootView.findViewById(id);
            if (accountInfoPagerToolbar == null) {
                break missingId;
            }

            id = R.id.info_and_contracts_tab_layout;
            TabLayout infoAndContractsTabLayout = rootView.findViewById(id);
            if (infoAndContractsTabLayout == null) {
                break missingId;
            }

            id = R.id.info_and_contracts_view_pager;
            ViewPager infoAndContractsViewPager = rootView.findViewById(id);
            if (infoAndContractsViewPager == null) {
                break missingId;
            }

            return new AccountInfoBinding2((ConstraintLayout) rootView, accountInfoPagerToolbar,
                    infoAndContractsTabLayout, infoAndContractsViewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
