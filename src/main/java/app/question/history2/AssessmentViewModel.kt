package app.question.history2

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navigation.Router
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.utils.Event
import ru.valledex.lkkcomu.view.ask_question_history.AssessmentComposed

/**
 * The quality-control page of a question: loads its link, shows the page once it is known and
 * closes when the page sends the user back (to a link outside the page's own site).
 */
class AssessmentViewModel(
    assessmentComposed: AssessmentComposed,
    private val router: Router
) : BaseViewModel2() {

    /**
     * Null when there is no link or it has no host; then parseEvalUrl never closes the screen.
     */
    private val startHost: String? = assessmentComposed.nmLink?.let { Uri.parse(it).host }

    val evalId: LiveData<String> = MutableLiveData(assessmentComposed.idService?.toString())
    val evalUrl: LiveData<String> = MutableLiveData(assessmentComposed.nmLink)
    /**
     * Without a link the page is never shown.
     */
    val isTrueScreenShown: LiveData<Boolean> = MutableLiveData(assessmentComposed.nmLink != null)
    val destination: LiveData<Event<Unit>> = MutableLiveData()

    /** A link away from the assessment site means the form was sent: the screen closes. */
    fun parseEvalUrl(url: String) {
        val host = Uri.parse(url).host
        // A link with no host, or one on the starting host, keeps the screen open; only a
        // different host closes it.
        if (startHost != null && host != null && host != startHost) {
            (isTrueScreenShown as MutableLiveData).value = false
            (destination as MutableLiveData).value = Event(Unit)
        }
    }
}
