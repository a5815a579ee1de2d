/*
 * Shows an element as a clickable HTML-formatted link row and reports taps to the ChangeListener
 * with type code 5, the row's adapter position and the element.
 */
package app.attribute.field

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.R
import app.attribute.AttributeViewHolder
import app.ui.callback.ChangeListener
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

class LinkHolder(itemView: View) : AttributeViewHolder(itemView) {
    init {
        setIsRecyclable(false)
    }

    override fun bindElement(element: Element, presenter: ChangeListener) {
        itemView.findViewById<LinearLayout>(R.id.attributeLinkContainer)!!.setOnClickListener {
            // first argument is the field's type code
            presenter.onValueChanged(
                5,
                adapterPosition,
                element
            )
        }
        // A null name becomes empty, and each backslash-quote pair in the raw text becomes a
        // single quote before HTML parsing.
        val linkTitle = (element.nmElement ?: "").replace("\\\"", "'")
        val result = HtmlCompat.fromHtml(linkTitle, HtmlCompat.FROM_HTML_MODE_COMPACT)
        itemView.findViewById<TextView>(R.id.attributeLinkTitle)!!.text = result
    }

    override fun bindAttribute(attribute: Attribute, presenter: ChangeListener) {
        
    }
}
