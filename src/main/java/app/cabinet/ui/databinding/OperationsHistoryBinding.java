/*
 * Inflates or wraps the history layout and looks up its views once, keeping them in final fields.
 * Both inflate methods end in bind, which runs the constructor; the constructor casts the root and
 * resolves each child through find, so a layout without one of these ids, or with another root
 * type, fails when the binding is created rather than later.
 */
package app.cabinet.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import ru.valledex.lkcomu_tmk.R;

/**
 * Binding for fragment_common_history: payments, readings or payment documents history by period.
 */
public final class OperationsHistoryBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final Button periodButton;
    @NonNull
    public final TextView paymentsWarning;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RecyclerView recyclerView;

    private OperationsHistoryBinding(@NonNull View rootView) {
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        this.rootView = (ConstraintLayout) rootView;
        this.toolbar = find(rootView, R.id.toolbar);
        this.periodButton = find(rootView, R.id.periodButton);
        this.paymentsWarning = find(rootView, R.id.paymentsWarning);
        this.emptyText = find(rootView, R.id.emptyText);
        this.recyclerView = find(rootView, R.id.recyclerView);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OperationsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OperationsHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the returned view stays the layout's own root; attachToParent
        // true then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_common_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** A missing view throws NullPointerException naming its id. */
    @NonNull
    public static OperationsHistoryBinding bind(@NonNull View rootView) {
        return new OperationsHistoryBinding(rootView);
    }

    /**
     * The cast is unchecked, so a view of another type fails with ClassCastException when the
     * constructor assigns it to its field.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            // The full resource name, as package:id/entry, makes the error point at the layout id.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return (T) view;
    }
}
