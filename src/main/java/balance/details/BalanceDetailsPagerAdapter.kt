/*
 * Supplies a two-page pager for one account, with a tab title and a fragment for each page. Page 0
 * is a BalanceDetailsFragment, and page 1 is whatever screen the injected ProfileScreenFactory
 * builds for the account.
 */
package balance.details

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.cabinet.main.R
import app.di.presentation.ProfileScreenFactory
import org.koin.java.KoinJavaComponent.get
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.view.balance_details_and_stats.BalanceDetailsFragment

class BalanceDetailsPagerAdapter(
    fm: FragmentManager,
    val context: Context,
    val account: Account
) : FragmentStatePagerAdapter(fm) {

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context.getString(R.string.tab_details)
            1 -> context.getString(R.string.tab_accruals)
            else -> ""
        }
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> BalanceDetailsFragment.newInstance()
            // The factory is fetched from Koin each time this page is created, so it must be
            // registered before the pager first asks for page 1.
            1 -> get<ProfileScreenFactory>(ProfileScreenFactory::class.java).createScreen(account)
            else -> {
                throw IllegalArgumentException("Wrong adapter position")
            }
        }
    }

    /**
     * Must match the positions handled above: any count above 2 makes getItem throw and
     * getPageTitle return an empty title.
     */
    override fun getCount(): Int {
        return 2
    }
}
