/*
 * Supplies the items, view holders and footer hooks that FooterAdapter wraps. Each footer method
 * receives the position just past the last item, which equals this delegate's item count.
 */
package ru.valledex.lkkcomu.ui.adapter

import android.view.ViewGroup
import ru.valledex.lkkcomu.ui.viewholder.BaseViewHolder

interface ListAdapterDelegate<T, VH : BaseViewHolder<T>>  {

    fun createViewHolder(parent: ViewGroup, viewType: Int): VH

    fun createFooterViewHolder(parent: ViewGroup, viewType: Int): VH

    fun bindViewHolder(holder: VH, position: Int, payloads: List<Any>)

    fun insertFooter(position: Int)

    fun bindFooter(holder: VH, position: Int)

    fun removeFooter(position: Int)

    fun getItemCount(): Int

    fun getItem(position: Int): T
}
