/*
 * Binds one FAQ entry as a question title that shows or hides an HTML-rendered answer below it.
 */
package app.question.adapter

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.R
import ru.valledex.lkkcomu.utils.extensions.hide
import app.core.extensions.hideIf
import ru.valledex.lkkcomu.ui.viewholder.SimpleViewHolder
import ru.valledex.lkkcomu.domain.entity.question.CrmFAQItem

class FaqViewHolder(itemView: View) : SimpleViewHolder<CrmFAQItem>(itemView) {
    /**
     * Flipped by each tap on the title; true means the answer is shown.
     */
    var expanded = false
    fun bind(item: CrmFAQItem) = with(item) {
        containerView!!.findViewById<TextView>(R.id.faqTitle).text = nmQuestion
        // Newlines become <br> because HTML parsing would otherwise fold them into spaces. A null
        // answer renders as empty text.
        val description = nmAnswer?.replace("\n", "<br>") ?: ""
        val faqDescription = containerView!!.findViewById<TextView>(R.id.faq_answer)
        faqDescription.hide()
        // Lets links inside the answer's HTML be tapped.
        faqDescription.movementMethod = LinkMovementMethod.getInstance()
        faqDescription.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_COMPACT)
        containerView!!.findViewById<TextView>(R.id.faqTitle)
            .setOnClickListener {
                expanded = !expanded
                faqDescription.hideIf(!expanded)
            }
    }
}
