/*
 * Wraps an inflated counter_correction root in typed view fields, looked up once in the
 * constructor through a private find that throws with the missing id's resource name. The content
 * block is found in the outer layout and wrapped in Content, which then searches only inside that
 * ConstraintLayout for helpLink. The root must be a LinearLayout and the content view a
 * ConstraintLayout, or the casts fail.
 */
package app.client.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.valledex.lkcomu_tmk.R;

/**
 * Binding for counter_correction: the readings to confirm, the agreement checkbox and, when a
 * correction may be applied for, its dates and help link (the nested content binding).
 */
public final class CounterCorrectionBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView message;
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final Content content;

    private CounterCorrectionBinding(@NonNull View rootView) {
        this.rootView = (LinearLayout) rootView;
        this.toolbar = find(rootView, R.id.toolbar);
        this.message = find(rootView, R.id.message);
        this.checkbox = find(rootView, R.id.checkbox);
        this.confirmButton = find(rootView, R.id.confirmButton);
        // find infers ConstraintLayout from Content's parameter type; a content view of another
        // class throws ClassCastException here.
        this.content = new Content(find(rootView, R.id.content));
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CounterCorrectionBinding bind(@NonNull View rootView) {
        return new CounterCorrectionBinding(rootView);
    }

    /**
     * The unchecked cast to T is erased, so the real type check happens at the caller's field
     * assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return (T) view;
    }

    /** The correction block: its dates and the link to the help on the meter number. */
    public static final class Content {
        @NonNull
        public final ConstraintLayout root;
        @NonNull
        public final TextView helpLink;

        Content(@NonNull ConstraintLayout root) {
            this.root = root;
            // Searching from root ties helpLink to the content block: a helpLink outside it is not
            // found.
            this.helpLink = find(root, R.id.helpLink);
        }

        @NonNull
        public ConstraintLayout getRoot() {
            return root;
        }
    }
}
