/*
 * Shows one account or contract tab. Binding fills the icon, number text and accessibility
 * description from the model, and the select methods swap the container background. A tap moves
 * the shared ViewPager to this holder's adapter position without animation.
 */
package accounts.tabs

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import account.icon.AccountIconMapper
import ru.valledex.lkcomu_tmk.R.drawable as DrawableRes
import ru.valledex.lkcomu_tmk.R.id as IdRes
import ru.valledex.lkcomu_tmk.R.string as StringRes
import app.utils.DateFormatter
import app.client.core.common.util.ResourceUtils
import app.util.extensions.formatAccountNumber
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

class AccountTabViewHolder(val viewPager: ViewPager, val containerView: View) : RecyclerView.ViewHolder(containerView) {

    fun showSelected() {
        containerView.findViewById<LinearLayout>(IdRes.llServiceContainer).setBackgroundResource(DrawableRes.bg_account_tab_selected)
    }

    fun showUnselected() {
        containerView.findViewById<LinearLayout>(IdRes.llServiceContainer).setBackgroundResource(DrawableRes.bg_account_tab_unselected)
    }

    fun bindAccount(account: Account, context: Context) {
        // Set again on every bind, replacing the listener from the holder's previous use.
        itemView.setOnClickListener { onAccountClicked(this, it) }
        containerView.findViewById<LinearLayout>(IdRes.llServiceContainer).contentDescription = context.getString(StringRes.account_tab_description) + formatAccountNumber(account.accountNumber.toString())
        containerView.findViewById<ImageView>(IdRes.ivServicePhoto).setImageDrawable(ResourceUtils.getDrawable(context, AccountIconMapper().getProviderIconRes(account)))
        // The number text depends on the provider code: 2 and 6 show accountNumber as it is, 3 and
        // 4 show nmLsGroup, and any other code passes accountNumber through DateFormatter.format.
        when (account.kdProvider) {
            2,
            6 -> {
                containerView.findViewById<TextView>(IdRes.tvAccountNumber).text = account.accountNumber
            }
            3,
            4 -> {
                containerView.findViewById<TextView>(IdRes.tvAccountNumber).text = account.nmLsGroup
            }
            else -> {
                containerView.findViewById<TextView>(IdRes.tvAccountNumber).text = DateFormatter.format(account.accountNumber)
            }

        }
    }

    fun bindContract(contract: Contract?, context: Context) {
        itemView.setOnClickListener { onContractClicked(this, it) }
        // With a null contract the description is left untouched and the number text becomes
        // empty; the contract icon is set either way.
        contract?.let {
            containerView.findViewById<LinearLayout>(IdRes.llServiceContainer).contentDescription = context.getString(StringRes.contract_tab_description) + formatAccountNumber(contract.contractGroup.toString())
        }
        containerView.findViewById<ImageView>(IdRes.ivServicePhoto).setImageDrawable(ResourceUtils.getDrawable(context, DrawableRes.ic_contract))
        containerView.findViewById<TextView>(IdRes.tvAccountNumber).text = contract?.contractGroup ?: ""
    }

    private fun onAccountClicked(vh: AccountTabViewHolder, view: View) {
        // adapterPosition is read at click time, so it is the tab's current place in the strip;
        // false jumps to the page without a smooth scroll.
        viewPager.setCurrentItem(vh.adapterPosition, false)
    }

    private fun onContractClicked(vh: AccountTabViewHolder, view: View) {
        // Same jump as for an account: tab index equals page index because the tab adapter takes
        // its items from the pager's pages.
        viewPager.setCurrentItem(vh.adapterPosition, false)
    }
}
