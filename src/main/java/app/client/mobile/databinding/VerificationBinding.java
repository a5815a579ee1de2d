/*
 * Holds the views of the verification layout, each looked up once by id from an already inflated
 * root; bind fails fast with a NullPointerException naming the first missing view, in the order
 * the constructor looks them up.
 */
package app.client.mobile.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.client.mobile.R;

/** The views of fragment_verification, the screen where a confirmation code is typed. */
public final class VerificationBinding {
    /**
     * Set to the root passed to bind; the cast throws ClassCastException unless the layout's root
     * is a LinearLayout.
     */
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView phoneView;
    public final EditText verificationPinView;
    public final TextView codeView;
    public final TextView verificationTvSendAgain;

    private VerificationBinding(View root) {
        rootView = (LinearLayout) root;
        toolbar = find(root, R.id.toolbar);
        phoneView = find(root, R.id.phoneView);
        verificationPinView = find(root, R.id.verificationPinView);
        codeView = find(root, R.id.codeView);
        verificationTvSendAgain = find(root, R.id.verificationTvSendAgain);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static VerificationBinding bind(View rootView) {
        return new VerificationBinding(rootView);
    }

    /** Fails with the resource name of the first view the layout lacks. */
    static <T extends View> T find(View root, int id) {
        // The generic return is unchecked, so a view of another type than its field fails with
        // ClassCastException at the assignment in the constructor.
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
