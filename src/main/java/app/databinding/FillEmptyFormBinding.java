/*
 * Holds the views of fill_empty_form. bind wraps an already inflated root, and the constructor
 * casts it to LinearLayout and fills the six view fields in order, stopping at the first missing
 * id. Its find is package-visible, and RegistrationFormBinding reuses it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

/** The views of fill_empty_form, the form of the profile fields still empty. */
public final class FillEmptyFormBinding {
    public final LinearLayout rootView;
    public final Toolbar fillEmptyToolbar;
    public final TextView fillEmptyDescription;
    public final TextView allFieldsFilledMessage;
    public final RecyclerView fillEmptyFormRv;
    /**
     * Typed as plain View, so a view of any class with this id is accepted.
     */
    public final View separator;
    public final Button fillEmptyButtonContinue;

    private FillEmptyFormBinding(View root) {
        rootView = (LinearLayout) root;
        fillEmptyToolbar = find(root, R.id.fillEmptyToolbar);
        fillEmptyDescription = find(root, R.id.fillEmptyDescription);
        allFieldsFilledMessage = find(root, R.id.allFieldsFilledMessage);
        fillEmptyFormRv = find(root, R.id.fillEmptyFormRv);
        separator = find(root, R.id.separator);
        fillEmptyButtonContinue = find(root, R.id.fillEmptyButtonContinue);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FillEmptyFormBinding bind(View rootView) {
        return new FillEmptyFormBinding(rootView);
    }

    /** Fails with the resource name of the first view the layout lacks. */
    static <T extends View> T find(View root, int id) {
        // findViewById infers T from the caller's field, so a view of the wrong class passes this
        // check and fails with ClassCastException at the field assignment in the constructor.
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
