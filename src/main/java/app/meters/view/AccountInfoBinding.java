/*
 * Holds typed references to the views of the account information layout. Both inflate overloads
 * end in bind, which hands the root to the private constructor. The constructor casts the root to
 * FrameLayout and looks up each child through find, so a layout lacking any of the four views
 * fails as soon as it is bound rather than leaving a field empty.
 */
package app.meters.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ru.valledex.lkcomu_tmk.R;

/**
 * Binding for fragment_account_info: the general information tab of the account details.
 */
public final class AccountInfoBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final LinearLayout nodesContainer;
    @NonNull
    public final Button deleteButton;
    @NonNull
    public final ProgressBar progressBar;

    private AccountInfoBinding(@NonNull View rootView) {
        this.rootView = (FrameLayout) rootView;
        this.title = find(rootView, R.id.title);
        this.nodesContainer = find(rootView, R.id.nodesContainer);
        this.deleteButton = find(rootView, R.id.deleteButton);
        this.progressBar = find(rootView, R.id.progressBar);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached and added below, so the parent only supplies layout
        // params here; passing attachToParent true therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_account_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** A missing view throws NullPointerException naming its id. */
    @NonNull
    public static AccountInfoBinding bind(@NonNull View rootView) {
        return new AccountInfoBinding(rootView);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast to T is unchecked, so a view of the wrong class surfaces as a
        // ClassCastException where the constructor assigns it to its field.
        return (T) view;
    }
}
