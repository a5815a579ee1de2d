/*
 * Supplies the operator-specific logo drawable to the splash screen behaviour inherited from
 * SplashScreenActivity.
 */
package ru.valledex.lkkomu.tmk.view.splash_screen

import androidx.annotation.DrawableRes
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.view.splash_screen.SplashScreenActivity

class TmkSplashScreenActivity : SplashScreenActivity() {
    @DrawableRes
    override fun getLogoResId() = R.drawable.ic_splash_logo_tmk
}
