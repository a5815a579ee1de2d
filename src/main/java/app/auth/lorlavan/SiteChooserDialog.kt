package app.auth.lorlavan

import android.app.Dialog
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.personal.cabinet.R
import ru.valledex.lkkcomu.ui.base.BaseDialogFragment
import app.ui.sites.DividerItemDecoration
import app.ui.sites.SiteAdapter
import ru.valledex.lkkcomu.domain.resources.Site

class SiteChooserDialog : BaseDialogFragment() {

    override val layoutId = R.layout.dialog_choose_site

    private lateinit var action: (Site) -> Unit

    /**
     * This is called before the dialog is shown; a dialog recreated by the system has no action,
     * and a pick only closes it.
     */
    fun setSiteAction(action: (Site) -> Unit) {
        this.action = action
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The dialog must be created with newInstance. Without the ARG_SITES argument, this fails.
        // The array restored with the arguments is a plain Parcelable array, so its items are
        // filtered rather than cast.
        val array = arguments?.getParcelableArray(ARG_SITES)!!.filterIsInstance<Site>()
        val adapter = SiteAdapter(array) {
            if (::action.isInitialized) action.invoke(it)
            // The action runs before the dialog is dismissed, so the selection is delivered even
            // though the dialog then closes.
            dialog.dismiss()
        }
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.sites_list)
        val layout = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // Dividers only go between items, so a single site is shown without one.
        if (array.size > 1) {
            val drawable = requireContext().getDrawable(R.drawable.site_divider)
            val divider = DividerItemDecoration(drawable, false, false)
            recyclerView?.addItemDecoration(divider)
        }
        recyclerView?.layoutManager = layout
        recyclerView?.adapter = adapter
    }

    companion object {

        private const val ARG_SITES = "arg_sites"

        /**
         * The list is stored as a Parcelable array so it survives the fragment being recreated
         * from its arguments.
         */
        fun newInstance(site: List<Site>): SiteChooserDialog = SiteChooserDialog().apply {
            val array = site.toTypedArray()
            arguments = Bundle().apply { putParcelableArray(ARG_SITES, array) }
        }
    }

}
