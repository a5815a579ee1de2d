/*
 * Holds a view that needs no data: binding and click-listener setup both do nothing.
 */
package ru.valledex.lkkcomu.ui.viewholder

import android.view.View

open class SimpleViewHolder<T>(containerView: View) : BaseViewHolder<T>(containerView) {

    override fun bind(item: T, payloads: List<Any>) = Unit

    override fun bindClickListener(listener: View.OnClickListener) = Unit
}
