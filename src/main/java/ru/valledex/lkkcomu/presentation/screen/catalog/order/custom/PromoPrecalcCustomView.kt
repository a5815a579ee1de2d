/*
 * A titled text input that switches between enabled, disabled and error looks by recoloring its
 * title, underline and message view and swapping the clear button's drawable. The init block
 * inflates the layout, then binds the child views, then attaches listeners. That order matters
 * because binding needs the inflated children and the listeners need the bound input field. Error
 * state lives in hasError and errorMessage and is cleared by any text change. The title's focus
 * recoloring runs only when the view is neither disabled nor in error.
 */
package ru.valledex.lkkcomu.presentation.screen.catalog.order.custom

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.valledex.lkkcomu.R.color as ColorRes
import ru.valledex.lkkcomu.R.drawable as DrawableRes
import ru.valledex.lkkcomu.R.id as IdRes
import ru.valledex.lkkcomu.LayoutIds
import ru.valledex.lkkcomu.R.string as StringRes
import app.client.core.common.util.ResourceUtils
import ru.valledex.lkkcomu.utils.extensions.ViewUtils

class PromoPrecalcCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set by disableInput and enableInput; while true, the focus listener leaves the title color
     * alone.
     */
    private var isDisabled = false
    private val textColor: Int = ResourceUtils.getColor(context, ColorRes.regular)
    private val accentColor: Int = ResourceUtils.getColor(context, ColorRes.accent)

    private val errorColor: Int = ResourceUtils.getColor(context, ColorRes.error)
    private val disabledColor: Int = ResourceUtils.getColor(context, ColorRes.disabled)

    /**
     * These child references stay null until bindViews runs after inflation, and they are read
     * through safe calls.
     */
    private var inputField: AppCompatEditText? = null
    private var underlineView: View? = null
    private var clearButton: ImageButton? = null
    private var titleView: AppCompatTextView? = null
    private var errorView: AppCompatTextView? = null

    private var hasError = false
    private var hasFocus = false

    private var errorMessage: String? = null

    init {
        LayoutInflater.from(context).inflate(LayoutIds.viewPromoPrecalc, this, true)

        bindViews();
        setupListeners();
    }


    /**
     * A non-null value shows the message and colors both title and message with errorColor. Null
     * hides the message and resets the title to accentColor. The value is kept in errorMessage so
     * enableInput can restore it after disableInput has replaced the message text.
     */
    var error: String?
        get() = errorMessage
        set(value) {
            if (value != null) {
                errorView?.let { ViewUtils.show(it) }
                errorView?.text = value
                titleView?.setTextColor(errorColor)
                errorView?.setTextColor(errorColor)
                hasError = true;
            } else {
                titleView?.setTextColor(accentColor)
                errorView?.let { ViewUtils.hide(it) }
                hasError = false;
            }
            errorMessage = value
        }

    /**
     * Reads as an empty string when the field is absent. Setting it replaces the Editable, which
     * fires the text watcher and so clears any error.
     */
    var text: String
        get() = inputField?.text?.toString() ?: ""
        set(value) { inputField?.text = Editable.Factory.getInstance().newEditable(value) }


    /**
     * Requests focus for this view and sends clear button taps to onClick.
     */
    fun setOnClickListener(onClick: () -> Unit) {
        requestFocus()
        clearButton?.setOnClickListener { onClick.invoke() }
    }

    fun enableInput() {
        isDisabled = false
        clearButton?.background = ResourceUtils.getDrawable(context, DrawableRes.actionEnabled)
        underlineView?.setBackgroundColor(accentColor)
        findViewById<AppCompatTextView>(IdRes.titleTv).setTextColor(textColor)
        inputField?.inputType = InputType.TYPE_CLASS_TEXT
        inputField?.isCursorVisible = true
        // disableInput overwrote the message view with the disabled notice and showed it, so here
        // the view either gets the stored error back in errorColor or is hidden.
        if (hasError) {
            errorView?.text = errorMessage
            errorView?.setTextColor(errorColor)
        } else {
            errorView?.let { ViewUtils.hide(it) }
        }
    }

    fun disableInput() {
        isDisabled = true
        clearButton?.background = ResourceUtils.getDrawable(context, DrawableRes.actionDisabled)
        underlineView?.setBackgroundColor(disabledColor)
        titleView?.setTextColor(disabledColor)
        // TYPE_NULL stops keyboard editing. The notice shown here uses disabledColor even when an
        // error is stored.
        inputField?.inputType = InputType.TYPE_NULL
        inputField?.isCursorVisible = false
        errorView?.text = ResourceUtils.getString(context, StringRes.inputDisabledMessage)
        errorView?.setTextColor(disabledColor)
        errorView?.let { ViewUtils.show(it) }
    }

    fun bindViews() {
        inputField = findViewById(IdRes.inputEt)
        underlineView = findViewById(IdRes.underlineView)
        clearButton = findViewById(IdRes.clearBtn)
        titleView = findViewById(IdRes.titleTv)
        errorView = findViewById(IdRes.errorTv)
    }

    fun setupListeners() {
        inputField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            // Any edit, whether typed or made through the text setter, resets error to null
            // through its setter.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { error = null }
            override fun afterTextChanged(s: Editable?) { }

        })

        inputField?.setOnFocusChangeListener { _, hasFocus ->
            this.hasFocus = hasFocus

            // Returning early keeps focus changes from overwriting the disabled or error title
            // color.
            if (isDisabled || hasError) {
                return@setOnFocusChangeListener
            }

            if (hasFocus) {
                titleView?.setTextColor(accentColor)
            } else {
                titleView?.setTextColor(textColor)
            }
        }
    }
}
