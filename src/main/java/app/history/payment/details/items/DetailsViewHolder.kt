/*
 * Generic base for expandable detail rows. It adds a nested recycler and three text views to the
 * expand and collapse behaviour of ExpandableViewHolder, and leaves binding a value of type T to
 * subclasses.
 */
package app.history.payment.details.items

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkcomu_tmk.R

abstract class DetailsViewHolder<T>(view: View) : ExpandableViewHolder(view){

    val innerRecycler: RecyclerView                                 = itemView.findViewById(R.id.innerFieldsRecycler)
    val titleText                                                   = itemView.findViewById<TextView>(R.id.titleTextView)
    val subtitleText                                                = itemView.findViewById<TextView>(R.id.subtitleTextView)
    val helperText                                                  = itemView.findViewById<TextView>(R.id.helperDataTv)

    abstract fun bind(data: T)

}
