/*
 * Pairs a ConstraintLayout root with a RecyclerView and a Toolbar found beneath it. bind looks up
 * the recycler first and the toolbar second, throwing a NullPointerException that names the first
 * one missing. Otherwise it casts the root and calls the constructor, which only stores the three
 * references.
 */
package app.meters.view;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.valledex.lkcomu_tmk.R;

public final class CountersRecyclerBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView countersRecycler;
    public final Toolbar transmissionToolbar;

    public CountersRecyclerBinding(ConstraintLayout rootView,
            RecyclerView countersRecycler, Toolbar transmissionToolbar) {
        this.rootView = rootView;
        this.countersRecycler = countersRecycler;
        this.transmissionToolbar = transmissionToolbar;
    }

    /**
     * If both views are absent, only countersRecycler is reported, because the block is left
     * before the toolbar lookup runs. A view found under either id but of another class throws
     * ClassCastException instead.
     */
    public static CountersRecyclerBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.countersRecycler;
            RecyclerView countersRecycler = rootView.findViewById(id);
            if (countersRecycler == null) {
                break missingId;
            }

            id = R.id.transmissionToolbar;
            Toolbar transmissionToolbar = rootView.findViewById(id);
            if (transmissionToolbar == null) {
                break missingId;
            }

            return new CountersRecyclerBinding((ConstraintLayout) rootView, countersRecycler,
                    transmissionToolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
