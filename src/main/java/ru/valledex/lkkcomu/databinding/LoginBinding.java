/*
 * Gives typed access to the views of an inflated sign-in layout: the login field with its icon,
 * the password field, two buttons and a help text. bind passes the root to the private
 * constructor, which looks up every id once through PinLayoutBinding.find and keeps the views in
 * final fields. A layout lacking any one of them cannot be bound.
 */
package ru.valledex.lkkcomu.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ru.valledex.lkkcomu.R;

/** The views of login, the SSO screen that binds an existing account or registers a new one. */
public final class LoginBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final EditText authInEditTextLogin;
    public final ImageView authInEditLayoutLoginIcon;
    public final EditText passwordEditText;
    public final Button loginButton;
    public final Button submitButton;
    public final TextView helpTextView;

    private LoginBinding(View root) {
        rootView = (LinearLayout) root;
        toolbar = PinLayoutBinding.find(root, R.id.toolbar);
        authInEditTextLogin = PinLayoutBinding.find(root, R.id.authInEditTextLogin);
        // find's type parameter is inferred from this ImageView field, so an id that names another
        // view class throws ClassCastException at this assignment.
        authInEditLayoutLoginIcon = PinLayoutBinding.find(root, R.id.authInEditLayoutLoginIcon);
        passwordEditText = PinLayoutBinding.find(root, R.id.passwordEditText);
        loginButton = PinLayoutBinding.find(root, R.id.loginButton);
        submitButton = PinLayoutBinding.find(root, R.id.submitButton);
        helpTextView = PinLayoutBinding.find(root, R.id.helpTextView);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoginBinding bind(View rootView) {
        return new LoginBinding(rootView);
    }
}
