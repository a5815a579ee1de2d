/*
 * Wraps an already-inflated accounts fragment view and holds its FrameLayout root plus six child
 * views. bind looks each child up by id through find and sorts them into two nested holders: one
 * for the accounts part and one for the empty-profile part. Because every lookup goes through
 * find, a binding is either complete or never created. All fields are final and set once.
 */
package lkk.client.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import ru.valledex.lkcomu_tmk.R;
import ru.valledex.lkkcomu.view.balance_details_and_stats.custom.CustomMonthViewPager;

/**
 * Binding for fragment_accounts: the accounts part (tabs, add trigger, pager) and the empty-profile
 * part, each reached through its own nested binding.
 */
public final class FragmentAccountsBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final Accounts accounts;
    @NonNull
    public final EmptyProfile emptyProfile;

    /**
     * Private, so instances come only from bind.
     */
    private FragmentAccountsBinding(@NonNull FrameLayout rootView, @NonNull Accounts accounts,
            @NonNull EmptyProfile emptyProfile) {
        this.rootView = rootView;
        this.accounts = accounts;
        this.emptyProfile = emptyProfile;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountsBinding bind(@NonNull View rootView) {
        // The root is cast to FrameLayout and each child to its expected widget type, so a
        // mismatched layout fails with ClassCastException. Lookups run in argument order, so when
        // several ids are absent the first one, accountsLayout before emptyProfileLayout, is the
        // one reported.
        return new FragmentAccountsBinding((FrameLayout) rootView,
                new Accounts(
                        (LinearLayout) find(rootView, R.id.accountsLayout),
                        (ImageView) find(rootView, R.id.accountsAddTrigger),
                        (CustomMonthViewPager) find(rootView, R.id.accountsViewPager)),
                new EmptyProfile(
                        (LinearLayout) find(rootView, R.id.emptyProfileLayout),
                        (Button) find(rootView, R.id.emptyProfileAddAccount),
                        (Button) find(rootView, R.id.emptyProfileAddContract)));
    }

    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    /**
     * Views of the accounts part: its layout, the add trigger and the month view pager.
     */
    public static final class Accounts {
        @NonNull
        public final LinearLayout accountsLayout;
        @NonNull
        public final ImageView accountsAddTrigger;
        @NonNull
        public final CustomMonthViewPager accountsViewPager;

        /**
         * Package-private, so only bind builds it.
         */
        Accounts(@NonNull LinearLayout accountsLayout, @NonNull ImageView accountsAddTrigger,
                @NonNull CustomMonthViewPager accountsViewPager) {
            this.accountsLayout = accountsLayout;
            this.accountsAddTrigger = accountsAddTrigger;
            this.accountsViewPager = accountsViewPager;
        }
    }

    /**
     * Views of the empty-profile part: its layout and the two add buttons.
     */
    public static final class EmptyProfile {
        @NonNull
        public final LinearLayout emptyProfileLayout;
        @NonNull
        public final Button emptyProfileAddAccount;
        @NonNull
        public final Button emptyProfileAddContract;

        EmptyProfile(@NonNull LinearLayout emptyProfileLayout, @NonNull Button emptyProfileAddAccount,
                @NonNull Button emptyProfileAddContract) {
            this.emptyProfileLayout = emptyProfileLayout;
            this.emptyProfileAddAccount = emptyProfileAddAccount;
            this.emptyProfileAddContract = emptyProfileAddContract;
        }
    }
}
