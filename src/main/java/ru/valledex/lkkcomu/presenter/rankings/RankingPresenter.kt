/*
 * Drives a rating prompt: the view reports rating changes, which are stored and mapped to a view
 * state, and submitting routes low ratings to a support email screen and higher ones to
 * GooglePlayScreen. On first attach the repository is loaded and refreshed before the stored
 * rating, starting at 5, is pushed to the view.
 */
package ru.valledex.lkkcomu.presenter.rankings

import app.lkk.core.LkkApplication
import app.navigation.screens.GooglePlayScreen
import app.navigation.screens.TechSupportEmailScreen
import app.navigation.Router
import app.auth.AuthRepository
import app.auth.ranking.RankingRepository
import auth.view.AuthView
import moxy.InjectViewState
import moxy.MvpPresenter
import ru.valledex.lkkcomu.model.utils.TechSupportMessageBuilder

@InjectViewState
class RankingPresenter(
    private val router: Router,
    private val rankingRepo: RankingRepository,
    private val authorizationRepo: AuthRepository
) : MvpPresenter<AuthView>() {

    /**
     * Defaults to 5, so submitting with no change routes to GooglePlayScreen.
     */
    private var rating = 5f

    fun stopRating() {
        viewState.stop()
    }

    fun saveRatingAndStop() {
        setRankingEnabled(true)
        viewState.stop()
    }

    fun onRatingChanged(rating: Float) {
        this.rating = rating

        // A rating of 0 shows retry, (0, 3] shows loading and above 3 hides loading; a negative
        // value is still stored but matches no branch.
        if (rating == 0f) {
            viewState.showRetry()
        } else if (rating > 0f && rating <= 3f) {
            viewState.showLoading()
        } else if (rating > 3f) {
            viewState.hideLoading()
        }
    }

    fun submitRating() {
        sendRatingResult(rating)
        viewState.stop()
    }

    fun sendRatingResult(rating: Float) {
        // 3 satisfies both ranges, so the first branch wins: 3 opens the support email screen, 3.5
        // opens GooglePlayScreen, and values outside 0..5 navigate nowhere.
        if (rating >= 0f && rating <= 3f) {
            router.navigateTo(TechSupportEmailScreen(buildSupportMessage()))
        } else if (rating >= 3f && rating <= 5f) {
            router.navigateTo(GooglePlayScreen)
        }
    }

    fun setRankingEnabled(enabled: Boolean) {
        // The flag is negated before it reaches the repository, so saveRatingAndStop passes false.
        rankingRepo.setEnabled(!enabled)
    }

    fun buildSupportMessage(): List<String> {
        val builder = TechSupportMessageBuilder(LkkApplication.instance.applicationContext)
        // A null settings object or support email is passed through as null, with an empty string
        // as the second argument.
        return builder.buildMessage(authorizationRepo.systemSettings?.supportEmail, "")
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        rankingRepo.load()
        rankingRepo.refresh()
        viewState.setProgress(rating)
    }

}
