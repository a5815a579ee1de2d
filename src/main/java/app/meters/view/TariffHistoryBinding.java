/*
 * Gives typed access to the views of the screen that shows a contract's history by period, under a
 * ConstraintLayout root. The views are a toolbar, a horizontal scroll view, a period button, an
 * empty-state text and a recycler list. Both inflate overloads end in bind, whose constructor
 * resolves all five views by id at once, so callers read the public fields without null checks.
 */
package app.meters.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import ru.valledex.lkcomu_tmk.R;

/**
 * Binding for fragment_counters_tariff_history: the tariff or meter history of a contract by period.
 */
public final class TariffHistoryBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final HorizontalScrollView scrollView;
    @NonNull
    public final Button periodButton;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RecyclerView recyclerView;

    private TariffHistoryBinding(@NonNull View rootView) {
        // Holds only while the layout's root stays a ConstraintLayout; the cast throws otherwise.
        this.rootView = (ConstraintLayout) rootView;
        this.toolbar = find(rootView, R.id.toolbar);
        this.scrollView = find(rootView, R.id.scrollView);
        this.periodButton = find(rootView, R.id.periodButton);
        this.emptyText = find(rootView, R.id.emptyText);
        this.recyclerView = find(rootView, R.id.recyclerView);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TariffHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TariffHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_counters_tariff_history, parent, false);
        // The root is added by hand after inflation, so bind receives the layout root in both
        // cases.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** A missing view throws NullPointerException naming its id. */
    @NonNull
    public static TariffHistoryBinding bind(@NonNull View rootView) {
        return new TariffHistoryBinding(rootView);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            // The numeric id becomes its resource name, so the exception says which view the
            // layout lacks.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The generic cast is unchecked: a view of another type fails only where the result is
        // assigned to a typed field.
        return (T) view;
    }
}
