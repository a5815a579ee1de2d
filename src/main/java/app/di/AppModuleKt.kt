package app.di

import app.di.presentation.PresentationModule
import org.koin.core.module.Module

/**
 * The presenters and ViewModels of the screens (app/di/presentation/PresentationModule). It is
 * loaded after the screens' definition objects and refines the entries they share.
 */
object AppModuleKt {

    /**
     * Every caller gets the same PresentationModule.
     */
    fun getModule(): Module = PresentationModule
}
