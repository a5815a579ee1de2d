/*
 * Turns a list of Attribute items into rows, choosing one of four row kinds from each item's
 * nmAttrDataType. getItemViewType maps the type string to a constant. onCreateViewHolder inflates
 * the layout and holder class for that constant. onBindViewHolder passes the item and the shared
 * callback to the holder's bindAttribute, so callback must be assigned before the first bind.
 */
package app.profile.subscribes.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.valledex.lkkcomu.LayoutIds
import app.attribute.AttributeViewHolder
import app.attribute.field.ClickableAttributeViewHolder
import app.client.core.form.attribute.field.DefaultAttributeViewHolder
import app.attribute.field.RadioHolder
import app.attribute.field.TextAttributeViewHolder
import ru.valledex.lkkcomu.ui.adapter.BaseListAdapter2
import app.ui.callback.ChangeListener

import androidx.core.view.ViewGroupCompat

import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

class AttributeAdapter : BaseListAdapter2<Attribute, AttributeViewHolder>() {

    lateinit var callback: ChangeListener

    /**
     * Matching is exact and case-sensitive. A null item, a null type or any unlisted string, such
     * as lower-case "text", falls to TYPE_DEFAULT. For example, "DATENOW" gives 2, which inflates
     * CLICKABLE_ITEM.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)?.nmAttrDataType) {
            "VARCHAR", "TEXT" -> TYPE_TEXT
            "BIRTHDATE", "DATENOW" -> TYPE_CLICKABLE
            "INT" -> TYPE_RADIO
            else -> TYPE_DEFAULT
        }

    /**
     * Payloads are ignored, so every partial update rebinds the whole attribute.
     */
    override fun onBindViewHolder(holder: AttributeViewHolder, position: Int, payloads: List<Any>) {
        holder.bindAttribute(getItem(position), callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttributeViewHolder {
        val attrInflater = LayoutInflater.from(parent.context)
        val holder = when (viewType) {
            TYPE_TEXT -> {
                val textInput = attrInflater.inflate(LayoutIds.TEXT_ITEM, parent, false)
                TextAttributeViewHolder(textInput)
            }
            TYPE_CLICKABLE -> {
                val clickableInput = attrInflater.inflate(LayoutIds.CLICKABLE_ITEM, parent, false)
                ClickableAttributeViewHolder(clickableInput)
            }
            TYPE_RADIO -> {
                val radioInput = attrInflater.inflate(LayoutIds.RADIO_GROUP_ITEM, parent, false)
                RadioHolder(radioInput, parent.context)
            }
            else -> {
                val wrongInput = attrInflater.inflate(LayoutIds.DEFAULT_ITEM, parent, false)
                DefaultAttributeViewHolder(wrongInput)
            }
        }

        // Marks the row as a transition group so it moves as one unit in transitions. The cast
        // throws if a holder's containerView is not a ViewGroup.
        ViewGroupCompat.setTransitionGroup(holder.containerView as ViewGroup, true)
        return holder
    }


    companion object {
        const val TYPE_TEXT = 1

        const val TYPE_CLICKABLE = 2

        const val TYPE_RADIO = 3

        const val TYPE_DEFAULT = 0
    }
}
