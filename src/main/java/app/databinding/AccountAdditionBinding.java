/*
 * Holds the views of fragment_account_addition. inflate builds the layout and hands its root to
 * bind, whose constructor casts the root to LinearLayout and looks up the toolbar, list and button
 * by id. A view the layout lacks makes construction throw, so a built binding has all four fields
 * set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import ru.valledex.lkcomu_tmk.R;

/**
 * Binding for fragment_account_addition: the form to add a personal account.
 */
public final class AccountAdditionBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Button button;

    private AccountAdditionBinding(@NonNull View rootView) {
        // Throws ClassCastException when the layout's root is not a LinearLayout.
        this.rootView = (LinearLayout) rootView;
        this.toolbar = find(rootView, R.id.toolbar);
        this.recyclerView = find(rootView, R.id.recyclerView);
        this.button = find(rootView, R.id.button);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountAdditionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountAdditionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that the call returns the layout's own root, with the
        // parent's layout params, rather than the parent. Attaching is left to addView below.
        View root = inflater.inflate(R.layout.fragment_account_addition, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent; with a null parent this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /** A missing view throws NullPointerException naming its id. */
    @NonNull
    public static AccountAdditionBinding bind(@NonNull View rootView) {
        return new AccountAdditionBinding(rootView);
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
