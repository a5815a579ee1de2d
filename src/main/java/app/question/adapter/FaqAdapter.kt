/*
 * Holds a list of FAQ entries and binds each one to a FaqViewHolder built from the question
 * layout.
 */
package app.question.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import ru.valledex.lkkcomu.domain.entity.question.CrmFAQItem

class FaqAdapter : RecyclerView.Adapter<FaqViewHolder>() {
    private var faqs: List<CrmFAQItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder =
        FaqViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_faq_question, parent, false))

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        holder.bind(faqs[position])
    }

    override fun getItemCount() = faqs.size

    /**
     * Only swaps the list reference. The caller must notify the adapter afterwards for the
     * RecyclerView to redraw.
     */
    fun setFaqs(faqs: List<CrmFAQItem>) {
        this.faqs = faqs
    }
}
