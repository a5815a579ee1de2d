/*
 * Holds the three views of linked_system_item: a name and two buttons. Both inflate overloads end
 * in bind, which wraps the root and looks up each view by id. The one-argument inflate uses no
 * parent and never attaches.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ru.valledex.lkcomu_tmk.R;

/**
 * Binding for linked_system_item: one external system the profile can be linked to.
 */
public final class LinkedSystemItemBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final Button bindBtn;
    @NonNull
    public final Button unbindBtn;

    private LinkedSystemItemBinding(@NonNull View rootView) {
        // The item layout's root must be a LinearLayout; any other root fails this cast.
        this.rootView = (LinearLayout) rootView;
        this.nameText = find(rootView, R.id.nameText);
        this.bindBtn = find(rootView, R.id.bindBtn);
        this.unbindBtn = find(rootView, R.id.unbindBtn);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinkedSystemItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinkedSystemItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent while still returning the item root, which bind needs. addView then attaches it
        // when asked.
        View root = inflater.inflate(R.layout.linked_system_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** A missing view throws NullPointerException naming its id. */
    @NonNull
    public static LinkedSystemItemBinding bind(@NonNull View rootView) {
        return new LinkedSystemItemBinding(rootView);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        // The first id in constructor order that the layout lacks is the one reported;
        // getResourceName gives its package:type/name form for the message.
        View view = rootView.findViewById(id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return (T) view;
    }
}
