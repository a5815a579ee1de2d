/*
 * Adapts catalog accounts for a spinner and keeps its accessibility text in step with what is
 * shown: each drop-down row gets a description built from its own text. Rendering the closed
 * spinner rewrites the whole spinner's description from the item's address. It reaches that
 * spinner through the owning fragment, so it depends on the fragment's view existing.
 */
package app.catalog.services2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatTextView
import app.R
import app.util.ext.toAccessibilityText
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount

class AccountSpinnerAdapter(private val fragment: ServicesCatalogFragment, context: Context, layout: Int) : ArrayAdapter<CatalogAccount>(context, layout) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast assumes the row layout's root is an AppCompatTextView; any other root throws
        // ClassCastException here.
        val view = super.getDropDownView(position, convertView, parent) as AppCompatTextView
        view.contentDescription = toAccessibilityText(view.text.toString(), context)
        return view
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        fragment.requireView().findViewById<Spinner>(R.id.services_catalog_account_numbers).contentDescription = toAccessibilityText(getItem(position)?.nmAddress.toString(), context)
        return super.getView(position, view, parent)
    }

}
