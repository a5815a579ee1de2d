package app.navigation.screens

import r.a.a.h.a.c_2

/**
 * Базовый экран, имеющий имя экрана
 */
abstract class ScreenBase : c_2(), NamedScreen {
}
