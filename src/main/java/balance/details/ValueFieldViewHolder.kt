/*
 * Binds a UIField row by showing or hiding its title, then showing its value either as plain text
 * or as coloured HTML. bindField chooses the path from the format of the last entry in field.src.
 * bindValue maps that format and the field's sign flag to a colour, and setColoredValue builds the
 * HTML and rewrites the sign of rouble amounts.
 */
package balance.details

import android.text.Html
import android.view.View
import android.widget.TextView
import app.cabinet.main.R
import ru.valledex.lkkcomu.ui.viewholder.SimpleViewHolder
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIField

class ValueFieldViewHolder(itemView: View) : SimpleViewHolder<UIField>(itemView) {

    fun setColoredValue(
        value: String,
        fontColorString: String,
        positive: Boolean,
        isAbsolu: Boolean
    ) {
        val prefix = "<font color='$fontColorString'>"
        // Only values containing the unit have their sign rebuilt. Every '-' is dropped, and one
        // leading '-' is added back when the value is neither positive nor absolute. The unit is
        // also moved outside the coloured span. For example, "-100 руб." with positive=false and
        // isAbsolu=false becomes a coloured "-100 " followed by an uncoloured " руб.", and with
        // isAbsolu=true the minus disappears.
        if (value.contains("руб.")) {
            val suffix = "</font>"
            val minus = if (positive || isAbsolu) "" else "-"
            val removeMinus = Regex("руб.").replace(value, "")

            containerView?.findViewById<TextView>(R.id.tv_value)!!
                .text = Html.fromHtml("$prefix$minus" + removeMinus.replace("-", "", false) + "$suffix руб.")
        } else {
            containerView?.findViewById<TextView>(R.id.tv_value)!!.text = Html.fromHtml("$prefix$value</font>")
        }
    }

    fun bindField(field: UIField) {
        // A null or empty title hides the key view, so the value fills the row alone.
        if (field.title != null && field.title != "") {
            containerView?.findViewById<TextView>(R.id.tv_key)!!.visibility = View.VISIBLE
            containerView?.findViewById<TextView>(R.id.tv_key)!!.text = field.title
        } else {
            containerView?.findViewById<TextView>(R.id.tv_key)!!.visibility = View.GONE
        }

        // Only the last src entry decides the formatting, so field.src must be non-null and
        // non-empty here.
        val src = field.src!![field.src!!.size - 1]
        if (src.format != null) {
            bindValue(field.value, src.format!!, field.isPositive, field)
        } else {
            containerView?.findViewById<TextView>(R.id.tv_value)!!.text = field.value
        }
    }

    /**
     * Only negred_posgreen_woabs passes isAbsolu=false, so it is the only format that can display
     * a minus sign. Unknown formats show the raw value without colour.
     */
    fun bindValue(value: String?, format: String, positive: Boolean, field: UIField) {
        when (format) {
            absGreenKey -> setColoredValue(value!!, "#27B924", positive, true)
            absRedKey -> setColoredValue(value!!, "#DB2C2C", positive, true)
            // This is the inverted scheme: a positive value is shown red and a non-positive one
            // green.
            negGreenPosRedKey -> {
                if (positive)
                    setColoredValue(value!!, "#DB2C2C", positive, true)
                else
                    setColoredValue(value!!, "#27B924", positive, true)
            }
            negRedPosGreenKey -> {
                if (!positive)
                    setColoredValue(value!!, "#DB2C2C", positive, true)
                else
                    setColoredValue(value!!, "#27B924", positive, true)
            }
            negRedPosGreenWoAbsKey -> {
                if (!positive)
                    setColoredValue(value!!, "#DB2C2C", positive, false)
                else
                    setColoredValue(value!!, "#27B924", positive, false)
            }
            else -> containerView?.findViewById<TextView>(R.id.tv_value)!!.text = value
        }
    }

    companion object {
        val absGreenKey = "abs_green"
        val absRedKey = "abs_red"
        val negRedPosGreenKey = "negred_posgreen"
        val negGreenPosRedKey = "neggreen_posred"
        val negRedPosGreenWoAbsKey = "negred_posgreen_woabs"
    }
}
