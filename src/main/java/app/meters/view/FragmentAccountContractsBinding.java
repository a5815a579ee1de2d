/*
 * Holds typed references to the views of the contracts tab layout: two recycler views, the
 * empty-list text and the progress bar. Either inflate overload leads to bind and the private
 * constructor, which casts the root to FrameLayout and looks each child up by id through find. A
 * layout missing one of them throws while binding, so every field is set once the object exists.
 */
package app.meters.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import ru.valledex.lkcomu_tmk.R;

/**
 * Binding for fragment_account_contracts: the contracts tab of the account details (tied services and account info).
 */
public final class FragmentAccountContractsBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final RecyclerView tmkRecycler;
    @NonNull
    public final RecyclerView lsInfoRecycler;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final ProgressBar progressBar;

    private FragmentAccountContractsBinding(@NonNull View rootView) {
        // If the layout's root is not a FrameLayout, this cast throws ClassCastException before
        // any child is looked up.
        this.rootView = (FrameLayout) rootView;
        this.tmkRecycler = find(rootView, R.id.tmkRecycler);
        this.lsInfoRecycler = find(rootView, R.id.lsInfoRecycler);
        this.emptyText = find(rootView, R.id.emptyText);
        this.progressBar = find(rootView, R.id.progressBar);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountContractsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountContractsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false and adding the root afterwards lets the parent set
        // the layout params; passing the flag true needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.fragment_account_contracts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** A missing view throws NullPointerException naming its id. */
    @NonNull
    public static FragmentAccountContractsBinding bind(@NonNull View rootView) {
        return new FragmentAccountContractsBinding(rootView);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return (T) view;
    }
}
