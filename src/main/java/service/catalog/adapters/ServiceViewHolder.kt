/*
 * Fills the expandable card for a Service with its title, price, description and image. The base
 * class then handles the description toggle and the action button.
 */
package service.catalog.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import at.blogc.android.views.ExpandableTextView
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.domain.entity.catalog.Service
import ru.valledex.lkkcomu.utils.extensions.setImage

class ServiceViewHolder(view: View, action: (item: Service) -> Unit) : ExpandableViewHolder<Service>(view, action) {

    override fun bindData(service: Service) {
        view.findViewById<TextView>(R.id.tv_item_title).text = service.title

        // A negotiable price shows a fixed string instead of a number. Otherwise the price gets
        // two decimals, e.g. 1500 becomes "1500.00 ₽", with the decimal separator taken from the
        // default locale.
        view.findViewById<TextView>(R.id.tv_item_price).text =
                if (service.isNegotiablePrice) view.context.getString(R.string.negotiable_price)
                else String.format("%.2f ₽", service.price)

        // Set here because the base class reads this view's layout for ellipsis after bindData
        // returns.
        view.findViewById<ExpandableTextView>(R.id.tv_item_description).text = service.description

        // When the image is empty the view is cleared, so a recycled holder does not
        // carry over the image of another row.
        if (service.image.isNotEmpty())
            view.findViewById<ImageView>(R.id.item_service_image).setImage(service.image)
        else
            view.findViewById<ImageView>(R.id.item_service_image).setImageDrawable(null)
    }
}
