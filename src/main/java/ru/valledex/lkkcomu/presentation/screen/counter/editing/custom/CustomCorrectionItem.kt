/*
 * A row view showing a hint, a main text and an icon. The two apply methods recolor its underline
 * and hint between a default palette and an error palette.
 */
package ru.valledex.lkkcomu.presentation.screen.counter.editing.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.valledex.lkkcomu.R.color as ColorRes
import ru.valledex.lkkcomu.R.id as IdRes
import ru.valledex.lkkcomu.LayoutIds
import app.client.core.common.util.ResourceUtils

class CustomCorrectionItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This init block must stay above the view properties. Kotlin runs initializers in textual
     * order, so the findViewById calls below find the children only after the layout is inflated.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutIds.viewCustomCorrectionItem, this, true)
    }

    private val hintView: TextView = findViewById(IdRes.hintTv)
    private val mainTextView: TextView = findViewById(IdRes.mainTv)
    private val iconButton: ImageButton = findViewById(IdRes.iconBtn)
    private val helpIconView: View = findViewById(IdRes.iconBtnHelpSquare)
    private val underlineView: View = findViewById(IdRes.underlineView)

    fun setHintText(hintText: String) {
        hintView.text = hintText
    }

    fun setIcon(iconRes: Int) {
        iconButton.background = ResourceUtils.getDrawable(context, iconRes)
    }

    /**
     * The listener goes on helpIconView, the iconBtnHelpSquare child, not on iconButton, whose
     * background setIcon changes.
     */
    fun setIconOnClickListener(action: () -> Unit) {
        helpIconView.setOnClickListener { action.invoke() }
    }

    fun setText(text: String) {
        mainTextView.text = text
    }

    fun applyDefaultColors() {
        underlineView.setBackgroundColor(ResourceUtils.getColor(context, ColorRes.regular))
        hintView.setTextColor(ResourceUtils.getColor(context, ColorRes.hint))
    }

    /**
     * Underline and hint both get the same error color; applyDefaultColors reverses this with
     * separate regular and hint colors.
     */
    fun applyErrorColors() {
        val errorColor = ResourceUtils.getColor(context, ColorRes.error)
        underlineView.setBackgroundColor(errorColor)
        hintView.setTextColor(errorColor)
    }
}
