package ru.valledex.lkkcomu.feature.history

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.shared.core.features.stats.CounterType
import ru.valledex.lkcomu_tmk.R

/**
 * The choice of the meters the MES readings history shows: the account's own or the communal
 * ones; the chosen kind goes to the listener set with [setOnCounterTypeSelected].
 */
class CountersTypeFragment : DialogFragment() {

    private var onSelected: ((CounterType) -> Unit)? = null

    fun setOnCounterTypeSelected(listener: (CounterType) -> Unit) {
        onSelected = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Rows appear in declaration order and which indexes this same array, so the order of
        // CounterType decides what is shown and picked.
        val types = CounterType.values()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.counter_type_title)
            .setItems(types.map { getString(it.titleRes) }.toTypedArray()) { _, which ->
                onSelected?.invoke(types[which])
            }
            .create()
    }

    companion object {
        fun newInstance() = CountersTypeFragment()
    }
}
