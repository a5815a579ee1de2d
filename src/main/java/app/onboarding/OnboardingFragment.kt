/*
 * Steps through the onboarding slides taken from the auth elements, one text at a time, with a
 * counter and a next button whose label changes to done on the last slide. The elements load off
 * the main thread and are shown on it. Next advances position up to the last slide. Both a tap
 * past the last slide and skip go through finish, which counts a showing and closes the screen.
 */
package app.onboarding

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.navigation.Router
import app.util.ext.logError
import auth.lorlavan.interactor.RegistrationFormsRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.model.pojo.`in`.base.Content
import ru.valledex.lkkcomu.ui.base.BaseFragment

/**
 * The onboarding slides: the texts of the login screen's onboarding element, one at a time. Going
 * through them (or skipping) counts one showing; the last slide closes the screen for good.
 */
class OnboardingFragment : BaseFragment() {

    private val authInteractor: RegistrationFormsRepo by inject()
    private val router: Router by inject()

    private var slides: List<Content> = emptyList()
    private var position = 0

    override val layoutId: Int = R.layout.fragment_onboarding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.onboardingNext).setOnClickListener { onNext() }
        view.findViewById<Button>(R.id.onboardingSkip).setOnClickListener { finish(completed = false) }
        addDisposable(
            authInteractor.getAuthElements()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ elements ->
                    slides = elements.firstOrNull { it.kdElement == ONBOARDING_KD_ELEMENT }?.content.orEmpty()
                    showSlide()
                }, { it.logError(); showError(it) })
        )
    }

    private fun onNext() {
        // With three slides, positions 0 and 1 advance and position 2 finishes; with no slides
        // size - 1 is -1, so the first tap finishes at once.
        if (position < slides.size - 1) {
            position++
            showSlide()
        } else {
            finish(completed = true)
        }
    }

    private fun showSlide() {
        val slide = slides.getOrNull(position) ?: return
        requireView().findViewById<TextView>(R.id.onboardingText).text = slide.vlContent
        requireView().findViewById<TextView>(R.id.onboardingCounter).text =
            getString(R.string.onboarding_counter, position + 1, slides.size)
        requireView().findViewById<Button>(R.id.onboardingNext).setText(
            if (position == slides.size - 1) R.string.onboarding_done else R.string.onboarding_next
        )
    }

    private fun finish(completed: Boolean) {
        // Skip and finish both raise the show count, but only finishing marks onboarding as shown.
        authInteractor.setOnboardingShowCount(authInteractor.getOnboardingShowCount() + 1)
        if (completed) authInteractor.setOnboardingShown(true)
        router.exit()
    }

    companion object {
        private const val ONBOARDING_KD_ELEMENT = 221

        fun newInstance() = OnboardingFragment()
    }
}
