/*
 * Binds the toolbar and recycler of a LinearLayout-rooted layout once, through
 * AuthLoginBinding.find, so a missing view throws the same NullPointerException naming its
 * resource.
 */
package app.client.core.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.client.core.R;

/** The views of fragment_lorlavan_linked_systems: toolbar and the list of linked systems. */
public final class FragmentSudirLinkedSystemsBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final RecyclerView recycler;

    private FragmentSudirLinkedSystemsBinding(View root) {
        // Any root other than a LinearLayout throws ClassCastException here, before the child
        // lookups.
        rootView = (LinearLayout) root;
        toolbar = AuthLoginBinding.find(root, R.id.toolbar);
        recycler = AuthLoginBinding.find(root, R.id.recycler);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSudirLinkedSystemsBinding bind(View rootView) {
        return new FragmentSudirLinkedSystemsBinding(rootView);
    }
}
