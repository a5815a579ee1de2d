package ru.valledex.lkkcomu.ui.adapter

import android.view.View
import android.view.ViewGroup
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import ru.valledex.lkkcomu.ui.viewholder.BaseViewHolder

class FooterAdapter<T, VH : BaseViewHolder<T>>(private val adapter: ListAdapterDelegate<T, VH>) {

    companion object {
        /**
         * Chosen far from ordinary view type values so it does not clash with types returned for
         * list items.
         */
        const val FOOTER_PROGRESS = Int.MIN_VALUE + 1
        const val VIEW_TYPE_DEFAULT = 0
    }

    // Колбэк кликов.
    var clickListener: ((
        // Элемент, в котором произошел клик.
        item: View,
        // Id вью, по которой кликнули.
        viewId: Int,
        // Позиция, в которой произошел клик.
        position: Int,
        // Значение элемента.
        value: T?
    ) -> Unit)? = null

    // Показ ноги
    var showFooter: Boolean by FooterVisibilityProperty(false)

    /**
     * Inserts or removes the footer row only when visibility actually flips, so repeated writes of
     * the same value cause no notifications.
     */
    inner class FooterVisibilityProperty(initialValue: Boolean) : ObservableProperty<Boolean>(initialValue) {

        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            // если состояние показа ноги не изменилось - изменений нет.
            if (oldValue == newValue) return

            if (newValue) {
                // The count already includes the footer here, so one is subtracted to get
                // its index.
                adapter.insertFooter(getItemCount() - 1)
            } else {
                // After hiding, the count no longer includes the footer, so this equals the index
                // the footer occupied.
                adapter.removeFooter(getItemCount())
            }
        }
    }

    /**
     * Example: 5 items with the footer shown gives 6.
     */
    fun getItemCount() = adapter.getItemCount() + if (showFooter) 1 else 0

    fun getItemViewType(position: Int): Int {
        // Any position at or past the list size is the footer.
        return if (position >= adapter.getItemCount()) FOOTER_PROGRESS else VIEW_TYPE_DEFAULT
    }

    fun onBindViewHolder(holder: VH, position: Int, payloads: List<Any> = emptyList()) {
        // The position is read at click time, not bind time, because rows can move after binding.
        holder.bindClickListener {
            // По клику пытаемся получить текущую позицию.
            val pos = holder.adapterPosition
            // Если колбэк не подключен, то отправлять в него нечего.
            clickListener?.invoke(holder.itemView, it.id, pos,
                if (pos in 0 until adapter.getItemCount()) adapter.getItem(pos) else null)
        }

        // Footer positions must not reach getItem, which only covers list items.
        if (position >= adapter.getItemCount()) {
            adapter.bindFooter(holder, position)
        } else {
            adapter.bindViewHolder(holder, position, payloads)
        }
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        if (viewType != FOOTER_PROGRESS) {
            return adapter.createViewHolder(parent, viewType)
        } else {
            return adapter.createFooterViewHolder(parent, viewType)
        }
    }

    /**
     * These callbacks simply forward to the holder's lifecycle hooks.
     */
    fun onViewAttachedToWindow(holder: VH) = holder.onAttached()

    fun onViewDetachedFromWindow(holder: VH) = holder.onDetached()

    fun onViewRecycled(holder: VH) {
        // onRecycled runs before release, so subclass cleanup still sees the holder's state.
        holder.onRecycled()
        holder.release()
    }

    // Вернуть позицию: нога стоит в конце списка и позиции элементов не сдвигает.
    fun adjustPosition(position: Int): Int {
        return position
    }

}
