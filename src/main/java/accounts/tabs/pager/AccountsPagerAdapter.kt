/*
 * Builds one fragment per ServiceIdentifier in pages, using a lazily injected factory. An account
 * entry gets a removed-account fragment or a regular account fragment, depending on
 * isAccountRemoved, and a contract entry gets a contract fragment.
 */
package accounts.tabs.pager

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import accounts.presenter.ServiceIdentifier
import app.di.presentation.AccountFragmentFactory
import ru.valledex.lkkcomu.ui.base.Injector

class AccountsPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * A new list only takes effect once notifyDataSetChanged is called on this adapter.
     */
    var pages: List<ServiceIdentifier> = emptyList()

    /**
     * Resolved on first access through factory, which happens at the first getItem.
     */
    private val fragmentFactory: Lazy<AccountFragmentFactory> =
        Injector.injectNamed(AccountFragmentFactory::class.java)

    private val factory: AccountFragmentFactory
        get() = fragmentFactory.value

    override fun getCount(): Int {
        return pages.size
    }

    override fun getItem(position: Int): Fragment = when (val data = pages[position]) {
        is ServiceIdentifier.AccountIdentifier -> {
            if (data.account.isAccountRemoved){
                factory.removedAccountFragment(data.account)
            } else {
                factory.accountFragment(data.account)
            }
        }
        is ServiceIdentifier.ContractIdentifier -> {
            factory.contractFragment(data.contract)
        }
    }

    /**
     * POSITION_NONE makes the ViewPager drop and rebuild every page on each data change, so a new
     * pages list never shows fragments left over from the old one.
     */
    override fun getItemPosition(`object`: Any) = PagerAdapter.POSITION_NONE

    /**
     * AccountsFragment removes the pages before it sets the adapter again on a recreated view, so a
     * saved state names pages that no longer exist: there is nothing to restore.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) = Unit
}
