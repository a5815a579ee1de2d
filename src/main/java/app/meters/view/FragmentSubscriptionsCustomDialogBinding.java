/*
 * Holds typed references to the views of the subscription offer dialog: its close button, offer
 * text and confirm button. inflate inflates the layout and passes its root to bind. Its private
 * constructor casts the root to LinearLayout and looks up each of the three children through find,
 * failing at once if one is missing.
 */
package app.meters.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ru.valledex.lkcomu_tmk.R;

/**
 * Binding for fragment_subscriptions_custom_dialog: the offer to accept before an e-bill subscription changes.
 */
public final class FragmentSubscriptionsCustomDialogBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final TextView ofertaText;
    @NonNull
    public final Button confirmButton;

    private FragmentSubscriptionsCustomDialogBinding(@NonNull View rootView) {
        this.rootView = (LinearLayout) rootView;
        this.closeButton = find(rootView, R.id.closeButton);
        this.ofertaText = find(rootView, R.id.ofertaText);
        this.confirmButton = find(rootView, R.id.confirmButton);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSubscriptionsCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSubscriptionsCustomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_subscriptions_custom_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** A missing view throws NullPointerException naming its id. */
    @NonNull
    public static FragmentSubscriptionsCustomDialogBinding bind(@NonNull View rootView) {
        return new FragmentSubscriptionsCustomDialogBinding(rootView);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName gives the id's full package:type/entry name, so the message tells
            // which view of the layout is absent.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Unchecked cast: a view of a class other than the field's fails with ClassCastException
        // in the constructor, not here.
        return (T) view;
    }
}
