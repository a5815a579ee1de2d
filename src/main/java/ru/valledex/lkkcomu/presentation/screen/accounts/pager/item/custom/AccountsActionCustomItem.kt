/*
 * Compound view that shows an action icon and a caption, each settable from XML attributes or from
 * code. Construction inflates the layout and looks up both views first, because both property
 * setters write straight into them. XML values are read in init and go through those same setters.
 */
package ru.valledex.lkkcomu.presentation.screen.accounts.pager.item.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.valledex.lkkcomu.R.id as IdRes
import ru.valledex.lkkcomu.LayoutIds
import ru.valledex.lkkcomu.R.styleable as Styleable

class AccountsActionCustomItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var iconView: ImageView
    private lateinit var textView: TextView

    // иконка действия
    var actionIcon: Drawable? = null
        set(value) {
            // A null icon leaves the current background untouched. If setting the background
            // throws, the stored value becomes null instead of the given drawable.
            field = try {
                if (value != null) {
                    iconView.background = value
                }
                value
            } catch (_: Exception) {
                null
            }

        }

    // текст действия
    var actionText: String? = null
        set(value) {
            // Requires textView to be initialised; it is looked up during construction.
            textView.text = value ?: ""
            field = value
        }

    init {
        inflate(context, LayoutIds.view_accounts_action_item, this)
        // Views are looked up right after inflation, before any property is set, because the
        // setters use them.
        iconView = findViewById(IdRes.iconImageView)
        textView = findViewById(IdRes.titleTextView)
        // Without attributes both properties stay null, and the views keep what the layout gives
        // them.
        if (attrs != null) {
            val styledAttrs = context.obtainStyledAttributes(
                attrs, Styleable.AccountsActionCustomItem, defStyleAttr, 0
            )

            iconView = findViewById(IdRes.iconImageView)

            actionIcon = styledAttrs.getDrawable(
                Styleable.AccountsActionCustomItem_icon
            )

            textView = findViewById(IdRes.titleTextView)

            actionText = styledAttrs.getText(
                Styleable.AccountsActionCustomItem_text
            )?.toString()

            // Recycled once both values are read, since the TypedArray is not used after that.
            styledAttrs.recycle()
        }
    }
}
