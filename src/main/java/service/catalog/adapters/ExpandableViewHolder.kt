/*
 * Base view holder for a card whose description can be collapsed and expanded. bind first lets the
 * subclass fill its views through bindData, then routes taps on the description and its toggle
 * label to toggleDescription and taps on the action button to the callback. It then checks the
 * laid-out text for ellipsis to decide whether the toggle label and arrow appear and which view
 * the button sits under. toggleDescription acts only while the toggle label is visible, so rows
 * whose text fits are never toggled.
 */
package service.catalog.adapters

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.recyclerview.widget.RecyclerView
import at.blogc.android.views.ExpandableTextView
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.utils.extensions.hide
import ru.valledex.lkkcomu.utils.extensions.show

abstract class ExpandableViewHolder<T>(val view: View, internal val action: (T) -> Unit) : RecyclerView.ViewHolder(view) {
    /**
     * Each holder has one animator on the arrow's rotation. Only its end value is set before each
     * start, so it animates from whatever angle the arrow currently has.
     */
    internal val rotationAnimator: ObjectAnimator = ObjectAnimator.ofFloat(view.findViewById<ImageView>(R.id.imageView),
            "rotation", 0f).apply {
        interpolator = AccelerateInterpolator()
    }

    open fun bind(item: T) {
        bindData(item)
        view.findViewById<ExpandableTextView>(R.id.tv_item_description).setOnClickListener { toggleDescription() }
        view.findViewById<TextView>(R.id.item_service_show_description).setOnClickListener { toggleDescription() }
        view.findViewById<Button>(R.id.btn_item_action).setOnClickListener { action(item) }
        view.findViewById<ExpandableTextView>(R.id.tv_item_description).let {
            // layout is null until the text view has been measured and laid out. In that case the
            // label, the arrow and the button constraint keep their previous state.
            it.layout?.let { layout ->
                if (layout.lineCount > 0) {
                    // A truncated last line means the description can be expanded
                    val ellipsisCount = layout.getEllipsisCount(layout.lineCount - 1)
                    // getEllipsisCount gives the number of characters cut from the last line. Zero
                    // means the whole description fits in the collapsed lines.
                    if (ellipsisCount > 0) {
                        view.findViewById<ImageView>(R.id.imageView).show()
                        view.findViewById<TextView>(R.id.item_service_show_description).show()
                        // clone copies the card's current constraints, so only the button's top
                        // link changes. The label then sits between the description and the
                        // button.
                        ConstraintSet().also { constraintSet ->
                            constraintSet.clone(view.findViewById<ConstraintLayout>(R.id.card_container))
                            constraintSet.connect(R.id.btn_item_action, TOP, R.id.item_service_show_description, BOTTOM)
                            constraintSet.applyTo(view.findViewById<ConstraintLayout>(R.id.card_container))
                        }
                    } else {
                        view.findViewById<ImageView>(R.id.imageView).hide()
                        view.findViewById<TextView>(R.id.item_service_show_description).hide()
                        // With nothing truncated, the label is hidden and the button is anchored
                        // directly under the description.
                        ConstraintSet().also { constraintSet ->
                            constraintSet.clone(view.findViewById<ConstraintLayout>(R.id.card_container))
                            constraintSet.connect(R.id.btn_item_action, TOP, R.id.tv_item_description, BOTTOM)
                            constraintSet.applyTo(view.findViewById<ConstraintLayout>(R.id.card_container))
                        }
                    }
                }
            }
        }
    }

    // Expands or collapses the description and rotates the arrow accordingly
    open fun toggleDescription() {
        // Taps on a description that fits do nothing, because bind hides the label in that case.
        if (view.findViewById<TextView>(R.id.item_service_show_description).visibility == View.VISIBLE) {
            view.findViewById<ExpandableTextView>(R.id.tv_item_description).let {
                it.toggle()
                if (it.isExpanded) {
                    view.findViewById<TextView>(R.id.item_service_show_description).setText(R.string.show_less)
                    // The arrow ends at 360 when expanded and at 180 when collapsed, so each
                    // toggle moves it half a turn between those two angles.
                    rotationAnimator.setFloatValues(360f)
                    rotationAnimator.start()
                } else {
                    view.findViewById<TextView>(R.id.item_service_show_description).setText(R.string.show_more)
                    rotationAnimator.setFloatValues(180f)
                    rotationAnimator.start()
                }
            }
        }
    }

    /**
     * Subclasses fill their own views here. It runs before the ellipsis check, so the description
     * text is already set when the check reads it.
     */
    abstract fun bindData(data: T)
}
