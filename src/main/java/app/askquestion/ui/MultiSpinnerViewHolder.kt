/*
 * Binds a multi-choice attribute row: it sets the title and the spinner's label from the attribute
 * name and loads the attribute's dictionary values into the spinner. On any selection it reports
 * the spinner's currently selected kdDict list to the presenter for this row's position, ignoring
 * the callback's own arguments.
 */
package app.askquestion.ui

import android.view.View
import android.widget.TextView

import ru.valledex.lkkcomu.R.id as IdRes
import ru.valledex.lkkcomu.presenter.ask_question.AskQuestionPresenter

import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttribute
import ru.valledex.lkkcomu.view.ask_question.custom_view.MultiSpinner

class MultiSpinnerViewHolder(itemView: View) :	AttributeViewHolder(itemView) {

    /**
     * Must be assigned before bind, which dereferences it with !! when binding and again inside
     * each selection callback.
     */
    var spinner: MultiSpinner? = null

    override fun bind(attribute: CrmAttribute, presenter: AskQuestionPresenter) {

        view!!.findViewById<TextView>(IdRes.attribute_title).text = attribute.nmAttribute
        spinner!!.setNmAttribute(attribute.nmAttribute)
        spinner!!.setVlDict(attribute.vlDictList)

        spinner!!.setListener(object : MultiSpinner.OnSelectionListener {
            override fun onIndicesSelected(indices: MutableList<Int>) {
                presenter.onAttributeDictsSelected(adapterPosition, spinner!!.getSelectedKdDicts())
            }

            override fun onStringsSelected(strings: MutableList<String>) {
                presenter.onAttributeDictsSelected(adapterPosition, spinner!!.getSelectedKdDicts())
            }

        })

    }
}
