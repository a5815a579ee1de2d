package ru.valledex.lkkcomu.domain.entity

/** Параметры редиректа из «Банка идей». */
object BankOfIdeaRedirectParams {
    /**
     * Value of the redirect mode parameter for returning from the Bank of Ideas.
     */
    const val BANK_OF_IDEA_REDIRECT_MODE = "result"
}
