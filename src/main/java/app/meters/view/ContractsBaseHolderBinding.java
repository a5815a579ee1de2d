/*
 * Gives typed access to the views of the item_view_contracts_base_holder layout, so callers can
 * reach each child without looking it up again. inflate builds the view tree from that layout,
 * adds it to parent only on request, and hands it to bind. bind looks up the ten required children
 * by ID in a fixed order and builds the holder only after every lookup succeeds. If any child is
 * absent, bind throws instead of returning a partial holder, so every field of an instance
 * returned by bind is non-null.
 */
package app.meters.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.valledex.lkcomu_tmk.R;

public final class ContractsBaseHolderBinding {
    /**
     * The same object as the view passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout rootLayout;

    public final ImageView arrow;
    public final Button countersButton;
    public final View divider;
    public final Button historyTariffButton;
    public final ConstraintLayout innerFieldsContainer;
    public final RecyclerView innerFieldsRecycler;
    public final TextView innerFieldsTitle;
    public final TextView subtitle;
    public final ConstraintLayout titleContainer;
    public final TextView title;

    /**
     * Stores the references as given and checks none of them; bind is the path that guarantees
     * they are non-null and come from one view tree.
     */
    public ContractsBaseHolderBinding(ConstraintLayout constraintLayout, ImageView arrow, Button countersButton, View divider, Button historyTariffButton, ConstraintLayout innerFieldsContainer, RecyclerView innerFieldsRecycler, TextView innerFieldsTitle, TextView subtitle, ConstraintLayout titleContainer, TextView title) {
        this.rootLayout = constraintLayout;

        this.arrow = arrow;
        this.countersButton = countersButton;
        this.divider = divider;
        this.historyTariffButton = historyTariffButton;
        this.innerFieldsContainer = innerFieldsContainer;
        this.innerFieldsRecycler = innerFieldsRecycler;
        this.innerFieldsTitle = innerFieldsTitle;
        this.subtitle = subtitle;
        this.titleContainer = titleContainer;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    public static ContractsBaseHolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater only uses parent to build layout
        // parameters for the new root; attaching, if asked for, happens separately below. parent
        // must be non-null when attachToParent is true, or addView throws NullPointerException.
        View view = inflater.inflate(R.layout.item_view_contracts_base_holder, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Any exception from bind reaches the caller, and by then the tree may already have been
        // added to parent.
        return bind(view);
    }

    public static ContractsBaseHolderBinding bind(View view) {
        // id always holds the ID being looked up, so when a lookup returns null the throw below
        // names exactly that view. Example: if arrowIv is found but countersBtn is not, id is
        // R.id.countersBtn when control falls out of the nested ifs.
        int id = R.id.arrowIv;
        ImageView arrow = view.findViewById(R.id.arrowIv);
        if (arrow != null) {
            id = R.id.countersBtn;
            Button countersButton = view.findViewById(R.id.countersBtn);
            if (countersButton != null) {
                id = R.id.divider;
                View divider = view.findViewById(R.id.divider);
                if (divider != null) {
                    id = R.id.historyTariffBtn;
                    Button historyTariffButton = view.findViewById(R.id.historyTariffBtn);
                    if (historyTariffButton != null) {
                        id = R.id.innerFieldsCl;
                        ConstraintLayout innerFieldsContainer = view.findViewById(R.id.innerFieldsCl);
                        if (innerFieldsContainer != null) {
                            id = R.id.innerFieldsRecycler;
                            RecyclerView innerFieldsRecycler = view.findViewById(R.id.innerFieldsRecycler);
                            if (innerFieldsRecycler != null) {
                                id = R.id.innerFieldsTitle;
                                TextView innerFieldsTitle = view.findViewById(R.id.innerFieldsTitle);
                                if (innerFieldsTitle != null) {
                                    id = R.id.subtitleTextView;
                                    TextView subtitle = view.findViewById(R.id.subtitleTextView);
                                    if (subtitle != null) {
                                        id = R.id.titleContainer;
                                        ConstraintLayout titleContainer = view.findViewById(R.id.titleContainer);
                                        if (titleContainer != null) {
                                            id = R.id.titleTextView;
                                            TextView title = view.findViewById(R.id.titleTextView);
                                            if (title != null) {
                                                // The root cast runs only after all ten children are
                                                // found; a root that is not a ConstraintLayout
                                                // throws ClassCastException here.
                                                return new ContractsBaseHolderBinding((ConstraintLayout) view, arrow, countersButton, divider, historyTariffButton, innerFieldsContainer, innerFieldsRecycler, innerFieldsTitle, subtitle, titleContainer, title);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; later views in the order are never checked, so
        // only the first missing one is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
