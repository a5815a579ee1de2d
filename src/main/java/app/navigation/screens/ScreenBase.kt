package app.navigation.screens

import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Базовый экран, имеющий имя экрана
 */
abstract class ScreenBase : SupportAppScreen(), NamedScreen {
}
