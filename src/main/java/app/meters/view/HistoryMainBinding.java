/*
 * Gives typed access to the views of the layout where the user picks which history to open: a
 * LinearLayout root holding a toolbar and three cards. inflate builds the layout and passes its
 * root to bind. The constructor looks up each view once by id, so a layout that lacks one of them
 * fails at binding rather than on first use.
 */
package app.meters.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import ru.valledex.lkcomu_tmk.R;

/**
 * Binding for fragment_history_main: the choice between payment documents, readings and payments history.
 */
public final class HistoryMainBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final CardView firstCard;
    @NonNull
    public final CardView secondCard;
    @NonNull
    public final CardView thirdCard;

    private HistoryMainBinding(@NonNull View rootView) {
        // The cast requires the layout's root to be a LinearLayout; any other root throws
        // ClassCastException here.
        this.rootView = (LinearLayout) rootView;
        this.toolbar = find(rootView, R.id.toolbar);
        this.firstCard = find(rootView, R.id.firstCard);
        this.secondCard = find(rootView, R.id.secondCard);
        this.thirdCard = find(rootView, R.id.thirdCard);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoryMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // so bind gets the view it expects; the parent, when given, still supplies the layout
        // params.
        View root = inflater.inflate(R.layout.fragment_history_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** A missing view throws NullPointerException naming its id. */
    @NonNull
    public static HistoryMainBinding bind(@NonNull View rootView) {
        return new HistoryMainBinding(rootView);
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
