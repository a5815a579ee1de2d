/*
 * Collects seven views under a ConstraintLayout root: a button, a divider, two guidelines, a
 * RecyclerView, a toolbar and a text view. bind looks them up in field order and stops at the
 * first null with a NullPointerException naming that id. Only on full success does it cast the
 * root and construct the binding, whose constructor stores its arguments without checks.
 */
package app.meters.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import ru.valledex.lkcomu_tmk.R;

public final class PaymentBinding {
    public final ConstraintLayout rootView;
    public final Button continueButton;
    public final View divider;
    /**
     * guidelineEnd and guidelineStart share the type Guideline and sit next to each other in the
     * constructor, so swapping them still compiles. bind passes them in end-then-start order,
     * matching the parameters.
     */
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final RecyclerView paymentRecycler;
    public final Toolbar paymentToolbar;
    public final TextView totalSumTv;

    public PaymentBinding(ConstraintLayout rootView,
            Button continueButton, View divider,
            Guideline guidelineEnd, Guideline guidelineStart,
            RecyclerView paymentRecycler, Toolbar paymentToolbar,
            TextView totalSumTv) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.divider = divider;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.paymentRecycler = paymentRecycler;
        this.paymentToolbar = paymentToolbar;
        this.totalSumTv = totalSumTv;
    }

    /**
     * Example: if paymentRecycler is missing, continueButton through guidelineStart have already
     * been found, and id equals R.id.paymentRecycler when the block is left. paymentToolbar and
     * totalSumTv are never looked up. A view found under an id but of another class throws
     * ClassCastException at its typed assignment instead.
     */
    public static PaymentBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.continueButton;
            Button continueButton = rootView.findViewById(id);
            if (continueButton == null) {
                break missingId;
            }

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

            id = R.id.paymentRecycler;
            RecyclerView paymentRecycler = rootView.findViewById(id);
            if (paymentRecycler == null) {
                break missingId;
            }

            id = R.id.paymentToolbar;
            Toolbar paymentToolbar = rootView.findViewById(id);
            if (paymentToolbar == null) {
                break missingId;
            }

            id = R.id.totalSumTv;
            TextView totalSumTv = rootView.findViewById(id);
            if (totalSumTv == null) {
                break missingId;
            }

            // The root cast runs only after all seven lookups pass, so a non-ConstraintLayout root
            // throws ClassCastException here.
            return new PaymentBinding((ConstraintLayout) rootView, continueButton, divider,
                    guidelineEnd, guidelineStart, paymentRecycler, paymentToolbar, totalSumTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
