/*
 * Holds typed references to the login layout's views, looked up once when bind wraps an inflated
 * root. The private constructor casts the root and resolves every field through find, so bind
 * either returns a binding whose fields are all non-null or throws at the first absent id. find is
 * package-visible and is also used by the linked-systems binding.
 */
package app.client.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import app.client.core.R;

/** The views of auth_login, the login screen. */
public final class AuthLoginBinding {
    /**
     * The layout's root must be a FrameLayout; any other root type makes the constructor's cast
     * throw ClassCastException.
     */
    public final FrameLayout rootView;
    public final ImageView authInBackgroundIv;
    public final ImageView authInLogoIv;
    public final TextView authInTitleTv;
    public final TextView authIntWelcomeTv;
    public final TextInputLayout authInEditLayoutLogin;
    public final EditText authInEditTextLogin;
    public final ImageView authInEditLayoutLoginIcon;
    public final TextInputLayout authInEditLayoutPassword;
    public final EditText authInEditTextPassword;
    public final TextView authInRecoveryTv;
    public final Button authInBtnLogin;
    public final Button authInAltLoginBtn;
    public final LinearLayout authInAltGroup;
    public final TextView authInAltLoginTv;
    public final TextView authInAltRegistrationView;
    public final TextView authInHelpTv;
    public final TextView authInPasswordHelpTv;
    public final LinearLayout authInSupportLayout;
    public final LinearLayout authInSitesLayout;

    private AuthLoginBinding(View root) {
        rootView = (FrameLayout) root;
        // Lookups run in field order, so when several views are absent the error names the first
        // one in this sequence.
        authInBackgroundIv = find(root, R.id.authInBackgroundIv);
        authInLogoIv = find(root, R.id.authInLogoIv);
        authInTitleTv = find(root, R.id.authInTitleTv);
        authIntWelcomeTv = find(root, R.id.authIntWelcomeTv);
        authInEditLayoutLogin = find(root, R.id.authInEditLayoutLogin);
        authInEditTextLogin = find(root, R.id.authInEditTextLogin);
        authInEditLayoutLoginIcon = find(root, R.id.authInEditLayoutLoginIcon);
        authInEditLayoutPassword = find(root, R.id.authInEditLayoutPassword);
        authInEditTextPassword = find(root, R.id.authInEditTextPassword);
        authInRecoveryTv = find(root, R.id.authInRecoveryTv);
        authInBtnLogin = find(root, R.id.authInBtnLogin);
        authInAltLoginBtn = find(root, R.id.authInAltLoginBtn);
        authInAltGroup = find(root, R.id.authInAltGroup);
        authInAltLoginTv = find(root, R.id.authInAltLoginTv);
        authInAltRegistrationView = find(root, R.id.authInAltRegistrationView);
        authInHelpTv = find(root, R.id.authInHelpTv);
        authInPasswordHelpTv = find(root, R.id.authInPasswordHelpTv);
        authInSupportLayout = find(root, R.id.authInSupportLayout);
        authInSitesLayout = find(root, R.id.authInSitesLayout);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Nothing is inflated or attached here; rootView must already hold the auth_login hierarchy.
     */
    public static AuthLoginBinding bind(View rootView) {
        return new AuthLoginBinding(rootView);
    }

    /** Fails with the resource name of the first view the layout lacks. */
    static <T extends View> T find(View root, int id) {
        // T is inferred from the caller's target type and erased at runtime, so a view of the
        // wrong class passes here and fails with ClassCastException at the caller's assignment.
        T view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the numeric id into its package:type/name form for the
            // message.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
