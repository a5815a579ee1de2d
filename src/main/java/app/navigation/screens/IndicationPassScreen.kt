package app.navigation.screens

import androidx.fragment.app.Fragment

/**
 * Экран передачи показаний.
 */
object IndicationPassScreen : BaseScreenWithServices() {

    /**
     * @return Фрагмент экрана ввода показаний.
     */
    override fun getFragment(): Fragment {
        // The fragment comes from the configuration provider, so which implementation is shown
        // depends on the current configuration.
        return configProvider.value.createIndicationPassFragment()
    }

    /**
     * @return Имя экрана [screenName]
     */
    override val screenName = "IndicationPassViewController"
}
