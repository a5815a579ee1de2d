package app.client.cabinet.util

import android.view.View
import android.widget.AdapterView

/**
 * Hands the position the user selects in a spinner or list (an [AdapterView]) to a callback.
 */
class AdapterViewBinder(private val adapterView: AdapterView<*>) {

    /** Called with the position of the selected item. */
    fun interface OnItemSelectedListener {
        fun onItemSelected(index: Int)
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        adapterView.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // As the AdapterView itself does, only a new selection of an item is handed on: the
            // same item selected again (e.g. by the screen restoring it) does not fire once more.
            private var selected = AdapterView.INVALID_POSITION

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Negative positions such as INVALID_POSITION are never handed on. The position is
                // stored before the listener runs, so a selection of the same position from inside
                // the callback is dropped.
                if (position != selected && position >= 0) listener.onItemSelected(position.also { selected = it })
            }

            // The last position is kept, so selecting that same item again after nothing was
            // selected fires nothing.
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Each call replaces the AdapterView's listener, so only the last callback bound is called.
     */
    fun bind(onSelected: (Int) -> Unit) = setOnItemSelectedListener { onSelected(it) }

    fun bindSelection(onSelected: (Int) -> Unit) = bind(onSelected)
}
