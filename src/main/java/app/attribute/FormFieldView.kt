/*
 * A vertical, focusable composite view that inflates a title/value layout and fills both text
 * views through setTitleAndValue. That method hides the title when it is null or empty, optionally
 * resizes only the title text, and builds the accessibility content description from the two
 * strings via ErrorLogger.
 */
package app.attribute

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.R
import app.energy.account.util.ext.ErrorLogger
import ru.valledex.lkkcomu.utils.extensions.ViewUtils

class FormFieldView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, val textSize : Int? = null
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        View.inflate(context, R.layout.view_form_field, this)
        orientation = VERTICAL
        isFocusable = true
    }

    fun setTitleAndValue(title: CharSequence?, value: CharSequence?) {
        val titleTv = findViewById<TextView>(R.id.uiFieldTitle)
        ViewUtils.setHidden(titleTv, title.isNullOrEmpty())
        if (title != null) findViewById<TextView>(R.id.uiFieldTitle).text = title
        if (value != null) findViewById<TextView>(R.id.uiFieldValue).text = value
        textSize?.let {   findViewById<TextView>(R.id.uiFieldTitle).textSize = it.toFloat()  }


        // String templates render null as "null", so a missing title or value still adds that text
        // to the description.
        val description = "$title$value"
        val innerImageName = ErrorLogger.prepare(description, context)
        val textDescription = ErrorLogger.describe(innerImageName, context)
        contentDescription = textDescription
    }

    val containerView: View
        get() = this
}
