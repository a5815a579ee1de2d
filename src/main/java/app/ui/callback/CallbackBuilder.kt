/*
 * Builds a ChangeListener from optional lambdas, so callers pass only the handlers they need.
 * create wraps the three functions in a private adapter whose overrides forward each event to the
 * matching lambda, and an omitted lambda turns that event into a no-op.
 */
package app.ui.callback

/**
 * Слушатель, собираемый из отдельных функций.
 */
abstract class CallbackBuilder : ChangeListener {

    companion object {

        /**
         * Создать слушателя событий
         * @param onItemClicked событие нажатия на элемент
         * @param onValueChanged событие изменения значения
         * @param onSelectionChanged событие изменения выбора элемента
         */
        fun create(
            onItemClicked: ((position: Int, item: String?) -> Unit)? = null,
            onValueChanged: ((position: Int, id: Int, value: Any?) -> Unit)? = null,
            onSelectionChanged: ((position: Int, id: Int, selected: Boolean) -> Unit)? = null
        ): CallbackBuilder =
            CallbackAdapter(
                onItemClicked,
                onValueChanged,
                onSelectionChanged
            )

        /**
         * Private to the companion, so callers outside it get instances only through create; the
         * lambdas are fixed at construction.
         */
        private class CallbackAdapter(
            private val onItemClickedListener: ((position: Int, item: String?) -> Unit)?,
            private val onValueChangedListener: ((position: Int, id: Int, value: Any?) -> Unit)?,
            private val onSelectionChangedListener: ((position: Int, id: Int, selected: Boolean) -> Unit)?
        ) : CallbackBuilder() {

            override fun onSelectionChanged(position: Int, id: Int, selected: Boolean) {
                // A listener left null, the default in create, means the event is simply dropped.
                onSelectionChangedListener?.invoke(position, id, selected)
            }

            override fun onItemClicked(position: Int, item: String?) {
                onItemClickedListener?.invoke(position, item)
            }

            override fun onValueChanged(position: Int, id: Int, value: Any?) {
                onValueChangedListener?.invoke(position, id, value)
            }
        }
    }
}
