/*
 * setAttributes stores a copy of the list and redraws everything, getItemViewType sorts each
 * attribute into one of three row kinds, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder hands the attribute with the shared presenter to the holder.
 * setPresenter must be called before the first row is bound.
 */
package app.client.core.feature.askquestion

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.askquestion.ui.AttributeViewHolder
import app.askquestion.ui.MultiSpinnerViewHolder
import app.askquestion.ui.PhoneAttributeViewHolder
import app.askquestion.ui.TextAttributeViewHolder
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttribute
import ru.valledex.lkkcomu.presenter.ask_question.AskQuestionPresenter
import java.util.ArrayList

/**
 * The fields of the older ask-question form: a dictionary field picks several entries, the phone
 * field and fields with a format get a masked field that shows format errors, the others a plain
 * text field. Each row reports its value to the presenter.
 */
class AttributesAdapter : RecyclerView.Adapter<AttributeViewHolder>() {

    private var attributes: List<CrmAttribute> = emptyList()
    /**
     * lateinit: binding a row before setPresenter throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: AskQuestionPresenter

    fun setPresenter(presenter: AskQuestionPresenter) {
        this.presenter = presenter
    }

    fun setAttributes(attributes: ArrayList<CrmAttribute>) {
        // The copy keeps later changes to the caller's list out of the adapter until the next
        // setAttributes; every row is then rebound.
        this.attributes = ArrayList(attributes)
        notifyDataSetChanged()
    }

    override fun getItemCount() = attributes.size

    override fun getItemViewType(position: Int): Int {
        val attribute = attributes[position]
        // Order matters: isPrDict wins, so a dictionary attribute on the phone column still gets
        // the multi-select row, while a non-dictionary attribute with a format regexp on any other
        // column gets TYPE_FIELD.
        return when {
            attribute.isPrDict -> TYPE_DICT
            attribute.nmColumnName == PhoneAttributeViewHolder.phoneColumnName || attribute.nmFormatRegexp != null -> TYPE_FIELD
            else -> TYPE_TEXT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttributeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_DICT -> MultiSpinnerViewHolder(inflater.inflate(R.layout.item_ask_question_dict, parent, false)).apply {
                // The holder's spinner is assigned right after construction, so it is set before
                // the holder is returned.
                spinner = itemView.findViewById(R.id.attribute_multi_spinner)
            }
            TYPE_FIELD -> PhoneAttributeViewHolder(inflater.inflate(R.layout.item_ask_question_field, parent, false))
            else -> TextAttributeViewHolder(inflater.inflate(R.layout.item_ask_question_text, parent, false))
        }
    }

    override fun onBindViewHolder(holder: AttributeViewHolder, position: Int) {
        holder.bind(attributes[position], presenter)
    }

    private companion object {
        const val TYPE_TEXT = 0
        const val TYPE_FIELD = 1
        const val TYPE_DICT = 2
    }
}
