/*
 * Shows attributes at positions 0 to attributes.size−1, and the elements after them.
 * getItemViewType picks a holder kind from the attribute's domain and dictionary or from the
 * element's type. Each holder binds its own row and reports edits through the listener.
 * setAttributes and setElements only swap the lists; rows change on screen after refresh, clear or
 * another notify.
 */
package app.registration.forms.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.attribute.AttributeViewHolder
import app.attribute.field.ClickableAttributeViewHolder
import app.attribute.field.LinkHolder
import app.attribute.field.RadioHolder
import app.attribute.field.SwitchHolder
import app.attribute.field.TextAttributeViewHolder
import app.attribute.field.TextHolder
import app.ui.callback.ChangeListener
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * The rows of a server-described form: first the attributes (text, date or choice fields), then the
 * elements (agreement switches, links, texts). Edits are reported through the listener by position.
 */
class FormAdapter : RecyclerView.Adapter<AttributeViewHolder>() {

    private var attributes: List<Attribute> = emptyList()
    private var elements: List<Element> = emptyList()
    /**
     * While this is null, onBindViewHolder returns at once and rows stay unbound.
     */
    private var listener: ChangeListener? = null

    fun setListener(listener: ChangeListener) {
        this.listener = listener
    }

    /**
     * Same as setListener.
     */
    fun setChangeListener(listener: ChangeListener) = setListener(listener)

    fun setAttributes(attributes: List<Attribute>) {
        this.attributes = attributes
    }

    fun setElements(elements: List<Element>) {
        this.elements = elements
    }

    fun getAttribute(position: Int): Attribute? = attributes.getOrNull(position)

    /**
     * Element indexes are shifted past the attributes. With 3 attributes, position 4 is element 1.
     * An attribute position gives a negative index, which getOrNull turns into null.
     */
    fun getElement(position: Int): Element? = elements.getOrNull(position - attributes.size)

    /** Redraws every row, so the error flags that validation set on the attributes show. */
    fun refresh() = notifyDataSetChanged()

    /** Empties the list. */
    fun clear() {
        attributes = emptyList()
        elements = emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = attributes.size + elements.size

    /**
     * The date domain wins over a dictionary. Otherwise a non-empty vlDict makes a radio group,
     * and anything else is a text field.
     */
    override fun getItemViewType(position: Int): Int {
        val attribute = getAttribute(position)
        if (attribute != null) {
            return when {
                attribute.nmDomain == DATE_DOMAIN -> TYPE_DATE
                !attribute.vlDict.isNullOrEmpty() -> TYPE_CHOICE
                else -> TYPE_TEXT
            }
        }
        // CHECKBOX gives a switch and LINK a link. Any other type, including null, gives an info
        // text.
        return when (getElement(position)?.nmElementType) {
            "CHECKBOX" -> TYPE_SWITCH
            "LINK" -> TYPE_LINK
            else -> TYPE_INFO
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttributeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // TYPE_TEXT and any unknown type fall to the plain text holder.
        return when (viewType) {
            TYPE_DATE -> ClickableAttributeViewHolder(inflater.inflate(R.layout.item_attribute_clickable, parent, false))
            TYPE_CHOICE -> RadioHolder(inflater.inflate(R.layout.item_attribute_radio_group, parent, false), parent.context)
            TYPE_SWITCH -> SwitchHolder(inflater.inflate(R.layout.item_attribute_switch, parent, false))
            TYPE_LINK -> LinkHolder(inflater.inflate(R.layout.item_attribute_link, parent, false))
            TYPE_INFO -> TextHolder(inflater.inflate(R.layout.item_attribute_info, parent, false))
            else -> TextAttributeViewHolder(inflater.inflate(R.layout.item_attribute_text, parent, false))
        }
    }

    override fun onBindViewHolder(holder: AttributeViewHolder, position: Int) {
        val changeListener = listener ?: return
        val attribute = getAttribute(position)
        // Attributes go through bindAttribute and elements through bindElement; a position
        // matching neither binds nothing.
        if (attribute != null) holder.bindAttribute(attribute, changeListener)
        else getElement(position)?.let { holder.bindElement(it, changeListener) }
    }

    companion object {
        /**
         * Compared with the attribute's nmDomain.
         */
        private const val DATE_DOMAIN = "DATE_DOMAIN"
        private const val TYPE_TEXT = 0
        private const val TYPE_DATE = 1
        private const val TYPE_CHOICE = 2
        private const val TYPE_SWITCH = 3
        private const val TYPE_LINK = 4
        private const val TYPE_INFO = 5
    }
}
