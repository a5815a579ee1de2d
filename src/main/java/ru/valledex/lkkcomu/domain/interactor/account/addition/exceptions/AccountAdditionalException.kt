/*
 * Carries an ErrorType alongside the error code and text that are handed to ApiException.
 */
package ru.valledex.lkkcomu.domain.interactor.account.addition.exceptions

import app.core.api.errors.type.ErrorType

import ru.valledex.lkkcomu.domain.exceptions.ApiException

class AccountAdditionalException(
        val errorType: ErrorType,
        errorCode: String,
        errorText: String
) : ApiException(errorCode, errorText)
