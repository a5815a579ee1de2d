package app.screen.more

import android.os.Bundle
import android.view.View
import app.navigation.Router
import app.navigation.screens.OfficesNearByListScreen
import app.navigation.screens.ServicesCatalogScreen
import app.navigation.screens.UserProfileScreen
import org.koin.android.ext.android.inject
import ru.terrakok.cicerone.Screen
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.ui.base.BaseFragment

/**
 * The root of the MORE tab: the main screens that have no place in the bottom bar - the profile
 * (which notifications open in this tab), the paid services and the service offices - each opened
 * in this tab.
 */
class MoreFragment : BaseFragment() {

    private val router: Router by inject()

    override fun getLayoutResource(): Int = R.layout.fragment_more

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        open(view, R.id.moreProfileItem, UserProfileScreen)
        open(view, R.id.moreServicesItem, ServicesCatalogScreen)
        open(view, R.id.moreOfficesItem, OfficesNearByListScreen)
    }

    private fun open(view: View, itemId: Int, screen: Screen) {
        view.findViewById<View>(itemId).setOnClickListener { router.navigateTo(screen) }
    }

    companion object {
        fun newInstance() = MoreFragment()
    }
}
