/*
 * Holds the toolbar, list and next button of fragment_registration_form. They are found through
 * FillEmptyFormBinding's shared find, which throws NullPointerException with the resource name of
 * the first missing view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

/** The views of fragment_registration_form: toolbar, the form list and the next button. */
public final class RegistrationFormBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final Button nextButton;

    private RegistrationFormBinding(View root) {
        // Throws ClassCastException if the root passed to bind is not a LinearLayout.
        rootView = (LinearLayout) root;
        toolbar = FillEmptyFormBinding.find(root, R.id.toolbar);
        recyclerView = FillEmptyFormBinding.find(root, R.id.recyclerView);
        nextButton = FillEmptyFormBinding.find(root, R.id.nextButton);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Does no inflating; the caller passes an inflated root.
     */
    public static RegistrationFormBinding bind(View rootView) {
        return new RegistrationFormBinding(rootView);
    }
}
