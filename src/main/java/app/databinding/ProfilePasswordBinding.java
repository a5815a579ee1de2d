/*
 * Holds the ten views of profile_password: the toolbar, a description, three EditText inputs,
 * three TextInputLayouts, an icon by the new password and the submit button. inflate passes the
 * inflated root to bind, whose constructor looks up each view by id in declaration order. It
 * throws at the first view missing, so a built binding has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.textfield.TextInputLayout;
import ru.valledex.lkcomu_tmk.R;

/**
 * Binding for profile_password: changing or setting the profile password.
 */
public final class ProfilePasswordBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView descriptionText;
    /**
     * The layout fields and the input fields are separate lookups; nothing here checks that an
     * input sits inside its TextInputLayout.
     */
    @NonNull
    public final TextInputLayout oldPasswordLayout;
    @NonNull
    public final EditText oldPasswordInput;
    @NonNull
    public final TextInputLayout newPasswordLayout;
    @NonNull
    public final EditText profilePswNewInput;
    @NonNull
    public final ImageView profilePswNewIcon;
    @NonNull
    public final TextInputLayout confirmPasswordLayout;
    @NonNull
    public final EditText confirmPasswordInput;
    @NonNull
    public final Button submitButton;

    private ProfilePasswordBinding(@NonNull View rootView) {
        // A root other than LinearLayout throws ClassCastException here, before any lookup.
        this.rootView = (LinearLayout) rootView;
        this.toolbar = find(rootView, R.id.toolbar);
        this.descriptionText = find(rootView, R.id.descriptionText);
        this.oldPasswordLayout = find(rootView, R.id.oldPasswordLayout);
        this.oldPasswordInput = find(rootView, R.id.oldPasswordInput);
        this.newPasswordLayout = find(rootView, R.id.newPasswordLayout);
        // Each assignment casts find's result to the field's type, so an id bound to a view of
        // another class throws ClassCastException.
        this.profilePswNewInput = find(rootView, R.id.profilePswNewInput);
        this.profilePswNewIcon = find(rootView, R.id.profilePswNewIcon);
        this.confirmPasswordLayout = find(rootView, R.id.confirmPasswordLayout);
        this.confirmPasswordInput = find(rootView, R.id.confirmPasswordInput);
        this.submitButton = find(rootView, R.id.submitButton);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfilePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfilePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root and not parent. With
        // attachToParent true and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.profile_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** A missing view throws NullPointerException naming its id. */
    @NonNull
    public static ProfilePasswordBinding bind(@NonNull View rootView) {
        return new ProfilePasswordBinding(rootView);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        // With a duplicated id, findViewById returns the first match found in the tree.
        View view = rootView.findViewById(id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return (T) view;
    }
}
