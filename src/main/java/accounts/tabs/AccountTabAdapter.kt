/*
 * Feeds a RecyclerTabLayout strip with one tab per page of the ViewPager's AccountsPagerAdapter.
 * Each tab is bound from the same ServiceIdentifier its page was built from, and the tab at the
 * indicator position is highlighted.
 */
package accounts.tabs

import android.content.Context
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import accounts.presenter.ServiceIdentifier
import accounts.tabs.pager.AccountsPagerAdapter
import ru.valledex.lkkcomu.LayoutIds
import ru.valledex.lkkcomu.utils.extensions.inflate
import com.nshmura.recyclertablayout.RecyclerTabLayout

class AccountTabAdapter(viewPager: ViewPager, private val context: Context) : RecyclerTabLayout.Adapter<AccountTabViewHolder>(viewPager) {

    /**
     * Read once, at construction, so the pager must already hold an AccountsPagerAdapter;
     * otherwise the cast throws.
     */
    private val pagerAdapter: AccountsPagerAdapter = viewPager.adapter as AccountsPagerAdapter

    override fun onBindViewHolder(holder: AccountTabViewHolder, position: Int) {
        when (val data = pagerAdapter.pages[position]) {
            is ServiceIdentifier.AccountIdentifier -> {
                holder.bindAccount(data.account, context)
            }
            is ServiceIdentifier.ContractIdentifier -> {
                holder.bindContract(data.contract, context)
            }
        }
        // Every bind sets one of the two backgrounds, so a recycled holder never keeps the
        // highlight from its last position.
        if (position == currentIndicatorPosition) {
            holder.showSelected()
        } else {
            holder.showUnselected()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountTabViewHolder {
        val pager = viewPager
        val tabView = parent.inflate(LayoutIds.item_account_tab)
        return AccountTabViewHolder(pager, tabView)
    }

    override fun getItemCount() = pagerAdapter.count
}
