/*
 * Inflates or wraps a settings layout of seven text items and keeps typed references to them. Both
 * inflate overloads lead to bind and then the private constructor, which resolves each id once
 * with this class's private find. R comes from ru.valledex.lkcomu_tmk, so the layout and ids are
 * that package's resources.
 */
package ru.valledex.lkkcomu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ru.valledex.lkcomu_tmk.R;

/**
 * Binding for security_settings: the profile and security settings hub (Profile tab).
 */
public final class SecuritySettingsBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView fingerprintItem;
    @NonNull
    public final TextView passwordItem;
    @NonNull
    public final TextView lorlavanItem;
    @NonNull
    public final TextView recoveryItem;
    @NonNull
    public final TextView logoutItem;
    @NonNull
    public final TextView linkedSystemsItem;
    @NonNull
    public final TextView passwordCheckItem;

    private SecuritySettingsBinding(@NonNull View rootView) {
        // The root must be a LinearLayout; any other root class throws ClassCastException before
        // the items are looked up.
        this.rootView = (LinearLayout) rootView;
        this.fingerprintItem = find(rootView, R.id.fingerprintItem);
        this.passwordItem = find(rootView, R.id.passwordItem);
        this.lorlavanItem = find(rootView, R.id.lorlavanItem);
        this.recoveryItem = find(rootView, R.id.recoveryItem);
        this.logoutItem = find(rootView, R.id.logoutItem);
        this.linkedSystemsItem = find(rootView, R.id.linkedSystemsItem);
        this.passwordCheckItem = find(rootView, R.id.passwordCheckItem);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SecuritySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecuritySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent with attach set to false makes the layout params match the
        // parent. When attachToParent is set the view is added by hand below, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.security_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** A missing view throws NullPointerException naming its id. */
    @NonNull
    public static SecuritySettingsBinding bind(@NonNull View rootView) {
        return new SecuritySettingsBinding(rootView);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        // Unlike PinLayoutBinding.find, this looks the view up as a plain View and casts
        // afterwards. The unchecked cast is only checked when the constructor assigns the result
        // to a typed field, so a wrong view class fails there.
        View view = rootView.findViewById(id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return (T) view;
    }
}
