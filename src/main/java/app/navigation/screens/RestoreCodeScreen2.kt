package app.navigation.screens

import verification.VerificationFragment

/**
 * Экран восстановления аккаунта.
 */
class RestoreCodeScreen2(private val codeType: Int) : ScreenBase() {

    /**
     * Возвращает фрагмент ввода кода.
     *
     * @return Фрагмент ввода кода [VerificationFragment.Companion.newInstance].
     */
    override fun getFragment(): VerificationFragment {
        // The code type goes straight to the fragment, so any validation of it happens there.
        return VerificationFragment.newInstance(codeType)
    }

    /**
     * @return Имя экрана [screenName]
     */
    override val screenName = "RestoreCodeViewController"
}
