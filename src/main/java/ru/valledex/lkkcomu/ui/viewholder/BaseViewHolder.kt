package ru.valledex.lkkcomu.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base holder for rows bound by FooterAdapter; lifecycle hooks default to doing nothing.
 */
abstract class BaseViewHolder<T>(open val containerView: View) : RecyclerView.ViewHolder(containerView) {

    /**
     * Метод для биндинга вью.
     * @param item значение элемента
     * @param payloads пэйлоады
     */
    abstract fun bind(item: T, payloads: List<Any>)

    /**
     * Receives the adapter's click handler; a holder decides which views report clicks.
     */
    abstract fun bindClickListener(listener: View.OnClickListener)

    /**
     * Метод, вызывается когда ViewHolder привязывается к экрану.
     */
    open fun onAttached() = Unit

    /**
     * Метод, вызываемый перед тем как ViewHolder убирается с экрана.
     */
    open fun onDetached() = Unit

    /**
     * Метод, вызываемый, когда ViewHolder был рециклен.
     */
    open fun onRecycled() = Unit

    /**
     * Высвобожить ViewHolder.
     */
    fun release() = Unit
}
