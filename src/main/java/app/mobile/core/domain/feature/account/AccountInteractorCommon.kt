package app.mobile.core.domain.feature.account

import app.account.interactor.AccountInteractor

/**
 * The common account interactor is the app's AccountInteractor.
 */
typealias AccountInteractorCommon = AccountInteractor
