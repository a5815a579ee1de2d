/*
 * Wraps an already inflated layout in typed fields. bind hands the root to the private
 * constructor, which looks up the toolbar, question spinner, answer field, error text and continue
 * button once. The lookups use PinLayoutBinding.find, so a missing id fails at bind time and names
 * its resource.
 */
package ru.valledex.lkkcomu.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ru.valledex.lkkcomu.R;
import ru.valledex.lkkcomu.support.ProgressButton;

/** The views of empty_fields_input_layout, the security question asked before an account is linked. */
public final class EmptyFieldsBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final Spinner spinner;
    public final EditText answerField;
    public final TextView errorView;
    public final ProgressButton continueButton;

    private EmptyFieldsBinding(View root) {
        // Casting first means a root that is not a LinearLayout throws ClassCastException before
        // any child is looked up.
        rootView = (LinearLayout) root;
        toolbar = PinLayoutBinding.find(root, R.id.toolbar);
        spinner = PinLayoutBinding.find(root, R.id.spinner);
        answerField = PinLayoutBinding.find(root, R.id.answerField);
        errorView = PinLayoutBinding.find(root, R.id.errorView);
        continueButton = PinLayoutBinding.find(root, R.id.continueButton);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static EmptyFieldsBinding bind(View rootView) {
        return new EmptyFieldsBinding(rootView);
    }
}
