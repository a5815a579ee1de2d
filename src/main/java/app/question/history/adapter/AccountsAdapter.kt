/*
 * Lists accounts as single text rows, and a tap hands the tapped account to onClick.
 */
package app.question.history.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.domain.entity.question.CrmLS

/** The accounts whose questions can be looked through; a tap opens the account's questions. */
class AccountsAdapter(
    private val accounts: MutableList<CrmLS>,
    private val onClick: (CrmLS) -> Unit
) : RecyclerView.Adapter<AccountsAdapter.AccountViewHolder>() {

    override fun getItemCount(): Int = accounts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder =
        AccountViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_question_account, parent, false) as TextView)

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val account = accounts[position]
        // The label is followed directly by the number, for example the label then 12345.
        holder.number.text = holder.number.context.getString(R.string.accountNumberLabel) + account.number
        // The listener is rebound on every bind, so a recycled row reports the account it now
        // shows.
        holder.itemView.setOnClickListener { onClick(account) }
    }

    class AccountViewHolder(val number: TextView) : RecyclerView.ViewHolder(number)
}
