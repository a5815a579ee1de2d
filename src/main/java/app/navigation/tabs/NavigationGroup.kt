/*
 * Lists the app's navigation tabs, each tied to the screen it opens first; TabFactory maps every
 * constant to its tab class.
 */
package app.navigation.tabs

import app.navigation.screens.AccountsScreen
import app.navigation.screens.ChatScreen
import app.navigation.screens.MoreScreen
import app.navigation.screens.OfficesNearByListScreen
import app.navigation.screens.QuestionScreen
import app.navigation.screens.ServicesCatalogScreen
import app.navigation.screens.UserProfileScreen
import ru.terrakok.cicerone.android.support.SupportAppScreen

enum class NavigationGroup(val defaultScreen: SupportAppScreen) {
    /**
     * Default screens are created once with the enum, so AccountsScreen() and QuestionScreen()
     * here are single shared instances.
     */
    ACCOUNTS(AccountsScreen()),
    PROFILE(UserProfileScreen),
    SERVICES(ServicesCatalogScreen),
    OFFICES(OfficesNearByListScreen),
    ASK_QUESTION(QuestionScreen()),
    CHAT(ChatScreen),
    MORE(MoreScreen());

    /**
     * Prints the default screen, not the constant name.
     */
    override fun toString() = "NavigationGroup(defaultScreen='$defaultScreen')"
}
