package app.navigation.screens

import app.lorlavan.linkedsystems.LorlavanLinkedSystemsFragment

/**
 * Экран для просмотра внешних подключенных систем авторизации.
 */
object ProfileLinkedSystemsScreen : ScreenBase() {
    /**
     * @return Фрагмент [LorlavanLinkedSystemsFragment]
     */
    override fun getFragment() = LorlavanLinkedSystemsFragment.newInstance()

    /**
     * @return Имя экрана [screenName]
     */
    override val screenName = "ProfileLinkedSystemsViewController"
}
