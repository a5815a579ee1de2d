/*
 * Finds the views of the add_contract layout once and keeps them in fields. inflate builds the
 * layout and bind wraps an existing root; both end in the constructor, where find fails fast on
 * the first view missing from the layout.
 */
package app.core.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ru.valledex.lkcomu_tmk.R;

/**
 * Binding for add_contract: adding a legal-entity contract by e-mail, INN and contract number.
 */
public final class AddContractBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextInputEditText emailEditText;
    @NonNull
    public final TextInputLayout innLayout;
    @NonNull
    public final TextInputEditText innEditText;
    @NonNull
    public final Button firstHelpButton;
    @NonNull
    public final TextInputLayout contractNumberLayout;
    @NonNull
    public final TextInputEditText contractNumberEditText;
    @NonNull
    public final Button secondHelpButton;
    @NonNull
    public final Button submitButton;

    private AddContractBinding(@NonNull View rootView) {
        // The cast fails with ClassCastException unless the layout's root is a LinearLayout.
        this.rootView = (LinearLayout) rootView;
        this.toolbar = find(rootView, R.id.toolbar);
        this.emailLayout = find(rootView, R.id.emailLayout);
        this.emailEditText = find(rootView, R.id.emailEditText);
        this.innLayout = find(rootView, R.id.innLayout);
        this.innEditText = find(rootView, R.id.innEditText);
        this.firstHelpButton = find(rootView, R.id.firstHelpButton);
        this.contractNumberLayout = find(rootView, R.id.contractNumberLayout);
        this.contractNumberEditText = find(rootView, R.id.contractNumberEditText);
        this.secondHelpButton = find(rootView, R.id.secondHelpButton);
        this.submitButton = find(rootView, R.id.submitButton);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddContractBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated unattached: the parent only supplies layout params here, and the view is
        // added by hand below when asked.
        View root = inflater.inflate(R.layout.add_contract, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** A missing view throws NullPointerException naming its id. */
    @NonNull
    public static AddContractBinding bind(@NonNull View rootView) {
        return new AddContractBinding(rootView);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        // Looked up as a plain View and cast to T unchecked, so a field of the wrong type fails
        // with ClassCastException at the assignment in the constructor.
        View view = rootView.findViewById(id);
        if (view == null) {
            // Resolves the id to its full resource name for the error message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return (T) view;
    }
}
