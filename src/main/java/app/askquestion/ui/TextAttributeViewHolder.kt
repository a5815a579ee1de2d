/*
 * Binds a free-text attribute row: it sets the hint from the attribute name and attaches a watcher
 * that sends the whole field text to the presenter on every change, keyed by the holder's position
 * at the moment of the edit.
 */
package app.askquestion.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import ru.valledex.lkkcomu.R.id as IdRes
import ru.valledex.lkkcomu.presenter.ask_question.AskQuestionPresenter

import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttribute

class TextAttributeViewHolder(itemView: View) : AttributeViewHolder(itemView) {

    private var currentWatcher: TextWatcher? = null

    override fun bind(attribute: CrmAttribute, presenter: AskQuestionPresenter) {

        view!!.findViewById<EditText>(IdRes.attribute_edit_text).hint = attribute.nmAttribute

        // The previous bind's watcher is removed first, so a reused holder reports each edit once.
        currentWatcher?.let { view!!.findViewById<EditText>(IdRes.attribute_edit_text).removeTextChangedListener(it) }
        // Only onTextChanged acts. Emptying the field sends an empty string rather than null,
        // unlike the phone row.
        currentWatcher = object: TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onAttributeValueChanged(adapterPosition, s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        }
        view!!.findViewById<EditText>(IdRes.attribute_edit_text).addTextChangedListener(currentWatcher)

    }
}
