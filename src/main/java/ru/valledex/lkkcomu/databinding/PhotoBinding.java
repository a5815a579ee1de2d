/*
 * Inflates or wraps a layout holding a close button, a picture and a hint, and keeps typed
 * references to them. Both inflate overloads end in bind, which calls the private constructor, and
 * that constructor resolves each id through this class's own find. R is imported from
 * ru.valledex.lkcomu_tmk, so the layout and ids are that package's resources.
 */
package ru.valledex.lkkcomu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ru.valledex.lkcomu_tmk.R;

/**
 * Binding for fragment_photo: the picture showing where the account number is printed, with its hint.
 */
public final class PhotoBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final ImageView photoView;
    @NonNull
    public final TextView hintView;

    private PhotoBinding(@NonNull View rootView) {
        this.rootView = (LinearLayout) rootView;
        this.closeButton = find(rootView, R.id.closeButton);
        this.photoView = find(rootView, R.id.photoView);
        this.hintView = find(rootView, R.id.hintView);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has no container to build layout params for, so the root's
        // layout_ attributes are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent with attach set to false makes the layout params suit parent.
        // The view is then added only by the next line, and attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** A missing view throws NullPointerException naming its id. */
    @NonNull
    public static PhotoBinding bind(@NonNull View rootView) {
        return new PhotoBinding(rootView);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return (T) view;
    }
}
