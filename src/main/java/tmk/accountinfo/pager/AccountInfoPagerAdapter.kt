/*
 * Supplies the two pages of the account info pager. Position 0 is the general account info page
 * and position 1 is the contracts page, each with its own title.
 */
package tmk.accountinfo.pager

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.client.core.common.util.ResourceUtils
import ru.valledex.lkcomu_tmk.R
import tmk.accountinfo.contracts.ContractsFragment
import account.info.screen.AccountInfoFragment

class AccountInfoPagerAdapter(
    fm: FragmentManager,
    private val context: Context
) : FragmentStatePagerAdapter(fm) {

    companion object {
        private const val ITEMS_COUNT = 2
    }

    override fun getCount(): Int = ITEMS_COUNT

    /**
     * Positions other than 0 and 1 get an empty title rather than an error.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return when(position) {
            0 -> context.getString(R.string.tomsk_account_info_pager_info_title)
            1 -> ResourceUtils.getText(context, R.string.tomsk_account_info_pager_contracts_title)
            else -> ""
        }
    }

    /**
     * Called by FragmentStatePagerAdapter when a page needs a fragment. Each call returns a new
     * instance, and an unknown position throws.
     */
    override fun getItem(position: Int): Fragment {
        return when(position) {
            0 -> AccountInfoFragment.newInstance()
            1 -> ContractsFragment.create()
            else -> throw IllegalArgumentException("Wrong adapter position")
        }
    }
}
