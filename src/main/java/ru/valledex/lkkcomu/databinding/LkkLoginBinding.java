/*
 * Holds typed references to the views of an already inflated login layout. Callers inflate it
 * themselves and pass its root to bind, which calls the private constructor. That constructor
 * resolves each id once through PinLayoutBinding.find.
 */
package ru.valledex.lkkcomu.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ru.valledex.lkkcomu.R;

/** The views of lkk_login, the SSO screen that binds the account of a known login. */
public final class LkkLoginBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView messageTextView;
    public final EditText loginEditText;
    public final Button loginButton;
    public final TextView forgotTextView;

    private LkkLoginBinding(View root) {
        rootView = (LinearLayout) root;
        toolbar = PinLayoutBinding.find(root, R.id.toolbar);
        messageTextView = PinLayoutBinding.find(root, R.id.messageTextView);
        loginEditText = PinLayoutBinding.find(root, R.id.loginEditText);
        loginButton = PinLayoutBinding.find(root, R.id.loginButton);
        forgotTextView = PinLayoutBinding.find(root, R.id.forgotTextView);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each call builds a new binding and repeats every lookup, so keep the result rather than
     * binding the same root again.
     */
    public static LkkLoginBinding bind(View rootView) {
        return new LkkLoginBinding(rootView);
    }
}
