/*
 * Binds the PIN screen's views: bind calls the private constructor, which resolves each id once
 * and keeps the view in a final field. Its static find is package-private and also serves the
 * EmptyFields, LkkLogin and Login bindings, so a change to it affects all four. Each dot and digit
 * is its own field, with no array or index mapping.
 */
package ru.valledex.lkkcomu.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ru.valledex.lkkcomu.R;

/** The views of pin_layout: toolbar, titles, the four PIN dots, the digit keys and the fingerprint key. */
public final class PinLayoutBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView title;
    public final TextView subtitle;
    public final Button fingerprintButton;
    public final Button dot1, dot2, dot3, dot4;
    public final Button digit0, digit1, digit2, digit3, digit4, digit5, digit6, digit7, digit8, digit9;

    private PinLayoutBinding(View root) {
        rootView = (LinearLayout) root;
        toolbar = find(root, R.id.toolbar);
        title = find(root, R.id.title);
        subtitle = find(root, R.id.subtitle);
        fingerprintButton = find(root, R.id.fingerprintButton);
        dot1 = find(root, R.id.dot1);
        dot2 = find(root, R.id.dot2);
        dot3 = find(root, R.id.dot3);
        dot4 = find(root, R.id.dot4);
        digit0 = find(root, R.id.digit0);
        digit1 = find(root, R.id.digit1);
        digit2 = find(root, R.id.digit2);
        digit3 = find(root, R.id.digit3);
        digit4 = find(root, R.id.digit4);
        digit5 = find(root, R.id.digit5);
        digit6 = find(root, R.id.digit6);
        digit7 = find(root, R.id.digit7);
        digit8 = find(root, R.id.digit8);
        digit9 = find(root, R.id.digit9);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PinLayoutBinding bind(View rootView) {
        return new PinLayoutBinding(rootView);
    }

    /** Fails with the resource name of the first view the layout lacks. */
    static <T extends View> T find(View root, int id) {
        // findViewById is generic, so the result is cast to the caller's expected type at the
        // caller's assignment. An id whose view has another class throws ClassCastException there
        // rather than here.
        T view = root.findViewById(id);
        if (view == null) {
            // getResourceName gives the package:type/name form of the id. An id with no resource
            // at all throws Resources.NotFoundException instead of this message.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
