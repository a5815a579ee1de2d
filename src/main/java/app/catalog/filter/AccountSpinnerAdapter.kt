/*
 * Adapter for CatalogAccount items that also sets accessibility descriptions. Each drop-down row
 * gets a description built by ErrorLogger.describe from its shown text. Each getView call sets the
 * fragment's accounts view description from that item's nmAddress.
 */
package app.catalog.filter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatTextView
import kotlinx.android.synthetic.main.f_catalog.*
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount
import app.energy.account.util.ext.ErrorLogger

internal class AccountSpinnerAdapter(
    private val fragment: OrderedServicesFragment,
    context: Context,
    resource: Int
) : ArrayAdapter<CatalogAccount>(context, resource) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast needs the row layout's root to be an AppCompatTextView, or a ClassCastException
        // is thrown.
        val view =
            super.getDropDownView(position, convertView, parent) as AppCompatTextView

        view.contentDescription = ErrorLogger.describe(view.text.toString(), context)

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val selected = getItem(position)
        // A null item interpolates to the text "null" before being described.
        fragment
            .ordered_services_accounts
            .contentDescription = ErrorLogger.describe("${selected?.nmAddress}", context)

        return super.getView(position, convertView, parent)
    }
}
