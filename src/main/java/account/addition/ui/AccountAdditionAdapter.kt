/*
 * Lays out the account addition form as one list: attribute rows take positions 0 to
 * attributes.size - 1, and element rows follow, indexed into the elements that pass the two
 * visibility flags. The filtered element list is recomputed on every access, so each setter only
 * stores its value and calls notifyDataSetChanged to re-lay out the whole list. getItemViewType
 * picks a row kind from the attribute's domain or dictionary, or from the element's type, and
 * onCreateViewHolder maps that kind to a holder and layout. No row binds until a ChangeListener
 * has been set.
 */
package account.addition.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.attribute.AttributeViewHolder
import app.attribute.field.ClickableAttributeViewHolder
import app.attribute.field.LinkHolder
import app.attribute.field.RadioHolder
import app.attribute.field.SwitchHolder
import app.attribute.field.TextAttributeViewHolder
import app.attribute.field.TextHolder
import app.ui.callback.ChangeListener
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * The account addition form: its attributes (account number, provider, ...) first, then its
 * elements (the e-mail subscription switch, links, texts). The e-mail switch (element 28) and the
 * other switches (the provider's options) are shown only while the view model allows them.
 */
class AccountAdditionAdapter : RecyclerView.Adapter<AttributeViewHolder>() {

    private var attributes: List<Attribute> = emptyList()
    private var elements: List<Element> = emptyList()
    /**
     * While this is null, onBindViewHolder returns before binding, so setChangeListener has to be
     * called before rows are shown.
     */
    private var listener: ChangeListener? = null
    private var emailSwitcherVisible = true
    private var providerSwitcherVisible = true

    /**
     * The email check runs first, so element KD_EMAIL_SWITCHER follows only emailSwitcherVisible,
     * even if its type is CHECKBOX. Every other CHECKBOX element follows providerSwitcherVisible.
     */
    private val shownElements: List<Element>
        get() = elements.filter { element ->
            when {
                element.kdElement == KD_EMAIL_SWITCHER -> emailSwitcherVisible
                element.nmElementType == TYPE_CHECKBOX -> providerSwitcherVisible
                else -> true
            }
        }

    fun setChangeListener(listener: ChangeListener) {
        this.listener = listener
    }

    fun setAttributes(attributes: List<Attribute>) {
        this.attributes = attributes
        notifyDataSetChanged()
    }

    fun setElements(elements: List<Element>) {
        this.elements = elements
        notifyDataSetChanged()
    }

    /** The attribute shown at this position, or null for an element row. */
    fun getAttribute(position: Int): Attribute? = attributes.getOrNull(position)

    /**
     * Element rows start after the attributes. With 3 attributes, position 5 reads
     * shownElements[2]. An out-of-range index, including a negative one for an attribute position,
     * gives null.
     */
    private fun getElement(position: Int): Element? = shownElements.getOrNull(position - attributes.size)

    /** Marks each required attribute that is still empty, so its field shows the error. */
    fun showValidationErrors() {
        // A required attribute whose value is null or "  " gets the error, and every other
        // attribute has the flag set to false. Each call therefore also clears errors left by an
        // earlier call once the field is filled.
        attributes.forEach { it.isErrorEnabled = it.isPrRequired && it.value.isNullOrBlank() }
        notifyDataSetChanged()
    }

    fun setEmailSwitcherVisible(visible: Boolean) {
        emailSwitcherVisible = visible
        notifyDataSetChanged()
    }

    fun setProviderSwitcherVisible(visible: Boolean) {
        providerSwitcherVisible = visible
        notifyDataSetChanged()
    }

    /**
     * Counts only the elements that currently pass the flags, matching the offsets used by
     * getElement.
     */
    override fun getItemCount() = attributes.size + shownElements.size

    override fun getItemViewType(position: Int): Int {
        val attribute = getAttribute(position)
        if (attribute != null) {
            return when {
                // The date domain is checked before the dictionary, so a date attribute that also
                // has vlDict still opens the clickable date row.
                attribute.nmDomain == DATE_DOMAIN -> TYPE_DATE
                !attribute.vlDict.isNullOrEmpty() -> TYPE_CHOICE
                else -> TYPE_TEXT
            }
        }
        // A null element type, or any type other than CHECKBOX and LINK, falls through to the info
        // row.
        return when (getElement(position)?.nmElementType) {
            TYPE_CHECKBOX -> TYPE_SWITCH
            "LINK" -> TYPE_LINK
            else -> TYPE_INFO
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttributeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type without its own branch, which here means TYPE_TEXT, gets the plain text
        // field holder.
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
        // Without a listener no holder is bound, not even element rows that do not use it.
        val changeListener = listener ?: return
        val attribute = getAttribute(position)
        // An attribute position never reaches getElement. For an element position getAttribute
        // returns null and the offset lookup runs.
        if (attribute != null) holder.bindAttribute(attribute, changeListener)
        else getElement(position)?.let { element ->
            holder.bindElement(element, changeListener)
            // The hint row opens the help on the account number (code 7 of AccountAdditionFragment).
            if (element.nmElementType == TYPE_HINT) holder.itemView.setOnClickListener { changeListener.onValueChanged(CODE_HINT, position, element) }
        }
    }

    /**
     * The int row types are shared by getItemViewType and onCreateViewHolder, so they must stay
     * distinct. KD_EMAIL_SWITCHER is public, while the other constants are private.
     */
    companion object {
        const val KD_EMAIL_SWITCHER = 28
        private const val TYPE_CHECKBOX = "CHECKBOX"
        private const val TYPE_HINT = "HINT"
        private const val CODE_HINT = 7
        private const val DATE_DOMAIN = "DATE_DOMAIN"
        private const val TYPE_TEXT = 0
        private const val TYPE_DATE = 1
        private const val TYPE_CHOICE = 2
        private const val TYPE_SWITCH = 3
        private const val TYPE_LINK = 4
        private const val TYPE_INFO = 5
    }
}
