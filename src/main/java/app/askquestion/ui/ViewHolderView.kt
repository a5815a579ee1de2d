package app.askquestion.ui

import android.view.View
import ru.valledex.lkkcomu.ui.viewholder.SimpleViewHolder

/** The row view, under the name the ask-question rows use for it. */
internal val SimpleViewHolder<*>.view: View?
    get() = itemView
