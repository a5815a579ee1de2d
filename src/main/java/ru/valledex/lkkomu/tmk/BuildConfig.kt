package ru.valledex.lkkomu.tmk

/** Build constants of the TMK flavour (no Gradle here to generate them). */
object BuildConfig {
    const val APPLICATION_ID = "ru.valledex.lkcomu_tmk"
    /**
     * This flavour always builds for production.
     */
    const val IS_PROD = true
}
