package ru.valledex.lkkcomu.presenter.new_password

import app.auth.AuthRepository
import app.navigation.Router
import app.navigation.screens.RestoreCodeScreen2
import moxy.InjectViewState
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.mvp.newpassword.NewPasswordView
import ru.valledex.lkkcomu.view.common.BaseMvpPresenter

/**
 * The new password of a password restore by phone, typed twice and checked against the server's
 * password rule (setting PSW); it goes with the code from the SMS, typed on the next screen.
 */
@InjectViewState
class NewPasswordPresenter(
    private val authRepository: AuthRepository,
    private val router: Router
) : BaseMvpPresenter<NewPasswordView>() {

    /** The server's rule for passwords as a password attribute; null without one. */
    private val passwordRule: Attribute?
        get() = authRepository.systemSettings.passwordSettings?.let {
            // Rebuilt from settings on every read, so it always follows the current settings.
            Attribute(nmDomain = PASSWORD_DOMAIN, nmRegexp = it.nmRegexp, nmRegexpError = it.nmRegexpError)
        }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Without password settings no rules are sent.
        passwordRule?.let { viewState.setPasswordRules(mutableListOf(it)) }
    }

    fun onSaveClick(password: String, passwordRepeat: String) {
        // Copied with the typed password so isRegexValid checks this value.
        val rule = passwordRule?.copy(value = password)
        // The checks go in order: empty repeat, then the rule, then the match. A password that
        // breaks the rule is reported even if the two entries differ.
        when {
            passwordRepeat.isEmpty() -> viewState.showRepeatPasswordError()
            rule != null && !rule.isRegexValid() -> viewState.showPasswordError(rule.nmRegexpError)
            password != passwordRepeat -> viewState.showPasswordError(null)
            else -> {
                // Both are kept in userData for the code screen that follows.
                authRepository.userData.password = password
                authRepository.userData.passwordRepeat = passwordRepeat
                router.navigateTo(RestoreCodeScreen2(CODE_TYPE_PASSWORD))
            }
        }
    }

    fun onBackClick() = router.exit()

    private companion object {
        const val PASSWORD_DOMAIN = "PASSWORD_DOMAIN"

        /** The code screen's type for a password restore. */
        const val CODE_TYPE_PASSWORD = 1
    }
}
