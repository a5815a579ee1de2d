/*
 * Shows a rating dialog whose buttons and rating bar hand every user action to a presenter that
 * Koin supplies, while the presenter drives the dialog back through the view methods. The
 * presenter's loading, retry and idle states change only the title text, setProgress moves the
 * bar, and stop dismisses the dialog. The title and the bar exist only after onCreateDialog has
 * run, so presenter calls to these view methods must come after the dialog is created.
 */
package ru.valledex.lkkcomu.view.ranking

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.get
import ru.valledex.lkkcomu.R.id as IdRes
import ru.valledex.lkkcomu.LayoutIds
import ru.valledex.lkkcomu.R.string as StringRes
import auth.view.AuthView
import ru.valledex.lkkcomu.presenter.rankings.RankingPresenter
import ru.valledex.lkkcomu.ui.base.BaseDialogFragment

class RankDialogFragment : BaseDialogFragment(), AuthView {
    @InjectPresenter
    lateinit var presenter: RankingPresenter

    /**
     * Both are bound in onCreateDialog; any view method that reaches them earlier throws because
     * they are lateinit.
     */
    lateinit var rankingTitle: TextView
    lateinit var rankingBar: RatingBar

    override fun getLayoutResource(): Int = LayoutIds.dialog_ranking

    override fun showLoading() {
        rankingTitle.setText(StringRes.ranking_title_loading)
    }

    override fun hideLoading() {
        rankingTitle.setText(StringRes.ranking_title_default)
    }

    @ProvidePresenter
    fun createRankingPresenter(): RankingPresenter = get()

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // The view is inflated with no parent because the AlertDialog becomes its host through
        // setView.
        val view = View.inflate(context, LayoutIds.dialog_ranking, null)
        val builder = AlertDialog.Builder(requireContext())
        builder.setView(view)

        rankingTitle = view.findViewById(IdRes.ranking_title)
        rankingBar = view.findViewById(IdRes.ranking_bar)
        // fromUser is ignored, so a rating set in code through setProgress is also sent to
        // onRatingChanged, as well as a rating the user taps.
        rankingBar.setOnRatingBarChangeListener { ratingBar: RatingBar?, rating: Float, fromUser: Boolean ->
            presenter.onRatingChanged(rating)
        }

        view.findViewById<Button>(IdRes.ranking_submit)
            .setOnClickListener { presenter.submitRating() }

        view.findViewById<Button>(IdRes.ranking_stop)
            .setOnClickListener { presenter.stopRating() }

        view.findViewById<Button>(IdRes.ranking_save)
            .setOnClickListener { presenter.saveRatingAndStop() }

        return builder.create()
    }

    override fun stop() {
        dismiss()
    }

    override fun showRetry() {
        rankingTitle.setText(StringRes.ranking_title_retry)
    }

    override fun setProgress(rating: Float) {
        rankingBar.setRating(rating)
    }

    // The content is set on the dialog in onCreateDialog, so no fragment view is created.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    companion object{}
}
