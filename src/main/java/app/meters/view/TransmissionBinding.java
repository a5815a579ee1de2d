/*
 * Binds a ConstraintLayout root to five views under it: a RecyclerView, a divider, an
 * AppCompatImageView, a button and a toolbar. bind looks these up in that order and throws a
 * NullPointerException with the resource name of the first missing id. Only then does it cast the
 * root and call the constructor, which stores the references unchecked.
 */
package app.meters.view;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.valledex.lkcomu_tmk.R;

public final class TransmissionBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView countersRecycler;
    public final View divider;
    /**
     * Requires an AppCompatImageView or a subclass; a plain ImageView under this id makes bind
     * throw ClassCastException rather than NullPointerException.
     */
    public final AppCompatImageView flashLight;
    public final Button passIndicationsBtn;
    public final Toolbar transmissionToolbar;

    public TransmissionBinding(ConstraintLayout rootView,
            RecyclerView countersRecycler, View divider,
            AppCompatImageView flashLight, Button passIndicationsBtn,
            Toolbar transmissionToolbar) {
        this.rootView = rootView;
        this.countersRecycler = countersRecycler;
        this.divider = divider;
        this.flashLight = flashLight;
        this.passIndicationsBtn = passIndicationsBtn;
        this.transmissionToolbar = transmissionToolbar;
    }

    /**
     * Example: if flashLight is absent, id holds R.id.flashLight when the block is left, and
     * passIndicationsBtn and transmissionToolbar are skipped. The message then names flashLight
     * even if those later views are missing too.
     */
    public static TransmissionBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.countersRecycler;
            RecyclerView countersRecycler = rootView.findViewById(id);
            if (countersRecycler == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.flashLight;
            AppCompatImageView flashLight = rootView.findViewById(id);
            if (flashLight == null) {
                break missingId;
            }

            id = R.id.passIndicationsBtn;
            Button passIndicationsBtn = rootView.findViewById(id);
            if (passIndicationsBtn == null) {
                break missingId;
            }

            id = R.id.transmissionToolbar;
            Toolbar transmissionToolbar = rootView.findViewById(id);
            if (transmissionToolbar == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup has passed, so a root that is not a
            // ConstraintLayout throws ClassCastException at this point.
            return new TransmissionBinding((ConstraintLayout) rootView, countersRecycler, divider,
                    flashLight, passIndicationsBtn, transmissionToolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
