/*
 * Gives typed access to five views under a ConstraintLayout root: a switch, a divider, a message
 * text, a button and a toolbar. bind resolves them in that order and reports the first missing id
 * through a NullPointerException. Only after all are found does it cast the root and build the
 * object; the constructor just stores its arguments.
 */
package app.meters.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.valledex.lkcomu_tmk.R;

public final class CountersConfirmBinding {
    public final ConstraintLayout rootView;
    public final SwitchCompat countersConfirmSwitch;
    /**
     * Typed as plain View, so any view class with this id satisfies bind; only a missing view
     * fails.
     */
    public final View divider;
    public final TextView messageTv;
    public final Button passIndicationsBtn;
    public final Toolbar transmissionConfirmToolbar;

    public CountersConfirmBinding(ConstraintLayout rootView,
            SwitchCompat countersConfirmSwitch, View divider,
            TextView messageTv, Button passIndicationsBtn,
            Toolbar transmissionConfirmToolbar) {
        this.rootView = rootView;
        this.countersConfirmSwitch = countersConfirmSwitch;
        this.divider = divider;
        this.messageTv = messageTv;
        this.passIndicationsBtn = passIndicationsBtn;
        this.transmissionConfirmToolbar = transmissionConfirmToolbar;
    }

    /**
     * Example: with the switch present but the divider absent, the second lookup returns null and
     * id still equals R.id.divider. The message becomes "Missing required view with ID:
     * <package>:id/divider", and the message text, button and toolbar are never looked up.
     */
    public static CountersConfirmBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.countersConfirmSwitch;
            SwitchCompat countersConfirmSwitch = rootView.findViewById(id);
            if (countersConfirmSwitch == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.messageTv;
            TextView messageTv = rootView.findViewById(id);
            if (messageTv == null) {
                break missingId;
            }

            id = R.id.passIndicationsBtn;
            Button passIndicationsBtn = rootView.findViewById(id);
            if (passIndicationsBtn == null) {
                break missingId;
            }

            id = R.id.transmissionConfirmToolbar;
            Toolbar transmissionConfirmToolbar = rootView.findViewById(id);
            if (transmissionConfirmToolbar == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds, so a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new CountersConfirmBinding((ConstraintLayout) rootView, countersConfirmSwitch,
                    divider, messageTv, passIndicationsBtn, transmissionConfirmToolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
