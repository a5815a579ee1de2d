package ru.valledex.lkkcomu.data

/**
 * What the build tells the app about itself: whether it is the production build.
 */
interface AppBuildConfigProvider {
    val isProd: Boolean
}
