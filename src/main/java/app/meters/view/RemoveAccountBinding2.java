/*
 * Holds a ConstraintLayout root plus a divider, two guidelines, a message text and a button found
 * beneath it. bind checks them in that order and throws a NullPointerException naming the first
 * absent id. Otherwise it casts the root and builds the instance through a constructor that only
 * stores the references.
 */
package app.meters.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import ru.valledex.lkcomu_tmk.R;

public final class RemoveAccountBinding2 {
    public final ConstraintLayout rootView;
    /**
     * Plain View type, so any view class under this id passes bind.
     */
    public final View divider;
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final TextView messageTv;
    public final Button removeAccountBtn;

    public RemoveAccountBinding2(ConstraintLayout rootView, View divider,
            Guideline guidelineEnd, Guideline guidelineStart,
            TextView messageTv, Button removeAccountBtn) {
        this.rootView = rootView;
        this.divider = divider;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.messageTv = messageTv;
        this.removeAccountBtn = removeAccountBtn;
    }

    /**
     * The button is checked last. A layout missing only removeAccountBtn still runs four
     * successful lookups before failing with "Missing required view with ID:
     * <package>:id/removeAccountBtn".
     */
    public static RemoveAccountBinding2 bind(View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.guidelineEnd;
            Guideline guidelineEnd = rootView.findViewById(id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guidelineStart;
            Guideline guidelineStart = rootView.findViewById(id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.messageTv;
            TextView messageTv = rootView.findViewById(id);
            if (messageTv == null) {
                break missingId;
            }

            id = R.id.removeAccountBtn;
            Button removeAccountBtn = rootView.findViewById(id);
            if (removeAccountBtn == null) {
                break missingId;
            }

            // Cast after all five lookups succeed, so a root that is not a ConstraintLayout throws
            // ClassCastException here and never the missing-view error.
            return new RemoveAccountBinding2((ConstraintLayout) rootView, divider, guidelineEnd,
                    guidelineStart, messageTv, removeAccountBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
