/*
 * Copies the first content value of the element into the text view; with no content or a null
 * value the view keeps its current text.
 */
package app.client.core.util.binder.elements

import android.widget.TextView
import app.client.core.util.binder.ElementBinder
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/** The welcome text of the login screen (element 1). */
class WelcomeTextBinder(private val textView: TextView) : ElementBinder {

    override val kdElement = 1

    override fun bindElement(element: Element) {
        element.content?.firstOrNull()?.vlContent?.let { textView.text = it }
    }
}
