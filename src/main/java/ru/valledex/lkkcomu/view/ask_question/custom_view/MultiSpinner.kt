package ru.valledex.lkkcomu.view.ask_question.custom_view

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmVlDict
import java.util.ArrayList

/**
 * A field that picks several entries of a dictionary: a tap lists the entries with check boxes,
 * OK keeps the checked ones, shows their names and reports them to the listener.
 */
class MultiSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    interface OnSelectionListener {
        fun onIndicesSelected(indices: MutableList<Int>)

        fun onStringsSelected(strings: MutableList<String>)
    }

    private var dict: List<CrmVlDict> = emptyList()
    /**
     * Holds one flag per dictionary entry, at the same index; setVlDict resizes it.
     */
    private var checked = BooleanArray(0)
    private var listener: OnSelectionListener? = null

    init {
        setOnClickListener { showChoices() }
    }

    /** The field's name, shown while nothing is chosen and as the title of the list. */
    fun setNmAttribute(nmAttribute: String?) {
        hint = nmAttribute
    }

    fun setVlDict(vlDict: List<CrmVlDict>?) {
        dict = vlDict.orEmpty()
        // A new dictionary clears the choice and the shown text.
        checked = BooleanArray(dict.size)
        text = null
    }

    fun setListener(listener: OnSelectionListener) {
        this.listener = listener
    }

    /** The codes of the chosen entries, in the dictionary's order. */
    fun getSelectedKdDicts(): ArrayList<Int> = ArrayList(selectedIndices().map { dict[it].kdDict })

    /**
     * Indices come out ascending, so the chosen entries keep the dictionary's order.
     */
    private fun selectedIndices(): MutableList<Int> = dict.indices.filter { checked[it] }.toMutableList()

    private fun showChoices() {
        // The dialog edits a copy, so Cancel leaves the current choice as it was.
        val choice = checked.copyOf()
        AlertDialog.Builder(context)
            .setTitle(hint)
            .setMultiChoiceItems(dict.map { it.nmDict }.toTypedArray(), choice) { _, which, isChecked ->
                choice[which] = isChecked
            }
            .setPositiveButton(R.string.ok) { _, _ -> choose(choice) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun choose(choice: BooleanArray) {
        // The edited copy becomes the choice only on OK.
        checked = choice
        val indices = selectedIndices()
        // With entries A, B, C and A and C checked: indices [0, 2], text "A, C"; a missing name
        // becomes an empty string.
        val names = indices.map { dict[it].nmDict.orEmpty() }.toMutableList()
        text = names.joinToString(", ")
        // Indices are reported before names.
        listener?.onIndicesSelected(indices)
        listener?.onStringsSelected(names)
    }
}
