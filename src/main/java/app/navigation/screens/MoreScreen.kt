package app.navigation.screens

import androidx.fragment.app.Fragment

/**
 * Экран «Ещё».
 */
class MoreScreen : BaseScreenWithServices() {

    /**
     * @return Фрагмент экрана «Ещё», полученный из [configProvider].
     */
    override fun getFragment(): Fragment {
        // A new fragment is requested from the configuration provider on every call.
        return configProvider.value.createMoreFragment()
    }

    /**
     * @return Имя экрана [screenName]
     */
    override val screenName = "MoreViewController"
}
