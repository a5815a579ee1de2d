package app.navigation.screens

import app.lorlavan.linkedsystems.LorlavanLinkedSystemsFragment

/**
 * Экран для просмотра внешних подключенных систем авторизации.
 */
object ProfileLinkedSystemsScreen : ScreenBase() {
    /**
     * @return Фрагмент [LorlavanLinkedSystemsFragment]
     */
    override fun createContent() = LorlavanLinkedSystemsFragment.newInstance()

    /**
     * @return Имя экрана [screenName]
     */
    override fun getScreenName() = screenName

    /**
     * Each call goes through the factory method rather than the constructor.
     */
    private val screenName = "ProfileLinkedSystemsViewController"
}
