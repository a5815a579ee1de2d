/*
 * Shows the paid-service categories of the chosen account under the base screen's filters. The
 * view model's category state fills a private adapter. A tap first sets the account index to the
 * tapped position and then asks the view model to open the selected category.
 */
package client.cabinet.app.ui.features.catalog.services2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.catalog.services2.PaidServiceCategoriesViewModel
import app.catalog.services2.ServicesCatalogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceCategory

/**
 * The catalog tab of the catalog 2.0: the filters of the base screen and the categories of paid
 * services of the chosen account; a category opens its services.
 */
class ServicesCatalogTabFragment : ServicesCatalogFragment() {

    override val presenter: PaidServiceCategoriesViewModel by viewModel()

    /**
     * Created with the fragment rather than with the view, so the same adapter is attached again
     * when the view is recreated.
     */
    private val categoriesAdapter = CategoriesAdapter { index ->
        presenter.changeAccountIndex(null, index)
        presenter.openSelectedCategory()
    }

    override fun onViewReady() {
        super.onViewReady()
        requireView().findViewById<RecyclerView>(R.id.services_list).adapter = categoriesAdapter
        // A null emission leaves the list as it was.
        presenter.paidServiceCategoriesState.observe(viewLifecycleOwner) { categories ->
            categories?.let { categoriesAdapter.setItems(it) }
        }
    }

    private class CategoriesAdapter(private val onClick: (Int) -> Unit) : RecyclerView.Adapter<CategoriesAdapter.Holder>() {

        private var items: List<PaidServiceCategory> = emptyList()

        /**
         * Replaces the whole list and redraws every row; there is no item-level diff.
         */
        fun setItems(items: List<PaidServiceCategory>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_catalog_category, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.title.text = items[position].nmCategory
            // The position is read at click time, not at bind time, so it matches the row's
            // current place in the adapter.
            holder.itemView.setOnClickListener { onClick(holder.adapterPosition) }
        }

        override fun getItemCount(): Int = items.size

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.categoryTitle)
        }
    }

    companion object {
        fun newInstance(): ServicesCatalogTabFragment = ServicesCatalogTabFragment()
    }
}
