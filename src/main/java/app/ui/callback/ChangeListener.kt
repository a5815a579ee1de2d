/*
 * Callback contract for item clicks, value changes and selection changes, each reported with the
 * item position, plus three integer constants.
 */
package app.ui.callback

/**
 * Слушатель различных изменений
 *
 */
interface ChangeListener {

    fun onItemClicked(position: Int, item: String?)
    fun onValueChanged(position: Int, id: Int, value: Any?)
    fun onSelectionChanged(position: Int, id: Int, selected: Boolean)

    /**
     * Константы слушателя
     **/
    companion object Constants {
        const val typeSingle = 2
        const val typeRange = 3
        const val typeAll = 4
    }
}
