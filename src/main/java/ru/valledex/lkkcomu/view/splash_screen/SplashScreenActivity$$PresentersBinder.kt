/*
 * Lets Moxy fill the activity's presenter field. Moxy creates a SplashScreenPresenter through
 * providePresenter when none is kept and then stores it in the activity through bind.
 */
package ru.valledex.lkkcomu.view.splash_screen

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.valledex.lkkcomu.presenter.splash_screen.SplashScreenPresenter

/**
 * Moxy binder for the splash screen's presenter field.
 */
class `SplashScreenActivity$$PresentersBinder` : PresenterBinder<SplashScreenActivity>() {

    inner class PresenterFieldBinding : PresenterField<SplashScreenActivity>(
        "presenter",
        null,
        SplashScreenPresenter::class.java
    ) {

        override fun bind(target: SplashScreenActivity, presenter: MvpPresenter<*>) {
            // The cast fails with ClassCastException if another presenter type arrives.
            target.presenter = presenter as SplashScreenPresenter
        }

        /**
         * Called only when a new presenter is needed.
         */
        override fun providePresenter(delegateTarget: SplashScreenActivity): MvpPresenter<*> =
            delegateTarget.createPresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<in SplashScreenActivity>> =
        arrayListOf(PresenterFieldBinding())
}
