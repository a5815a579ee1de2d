package app.client.core.util.binder.elements.login

import android.view.View
import android.widget.TextView
import app.client.core.util.binder.ElementBinder
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * The login field of the login screen (element 2): its hint says what may be typed as the login,
 * and the icon beside it shows while the server describes the field.
 */
class LoginFieldBinder(private val field: TextView, private val icon: View) : ElementBinder {

    override val kdElement = 2

    override fun bindElement(element: Element) {
        element.content?.firstOrNull()?.vlContent?.let { field.hint = it }
        // The icon is shown even when the element has no content and the hint is left as it was.
        icon.visibility = View.VISIBLE
    }
}
