/*
 * Lists the profile parameters passed in the arguments and lets the user accept or decline them.
 * The view model is built from those same arguments and does the update and the navigation, while
 * the fragment only renders rows and forwards clicks. Build the fragment through newInstance so
 * the arguments exist.
 */
package auth.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.lorlavan.bind.LorlavanProfileUpdateViewModel
import kotlinx.android.synthetic.main.fragment_lorlavan_update_profile.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.R
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.VlParam
import ru.valledex.lkkcomu.ui.base.BaseFragment

/**
 * The profile fields whose Lorlavan (SSO) values differ from the profile: the user takes them
 * into the profile or keeps the profile as it is.
 */
class LorlavanUpdateProfileFragment : BaseFragment() {

    /**
     * Created on first access from the parceled parameters and the by-user flag; requireArguments
     * throws when the fragment was built without newInstance.
     */
    private val viewModel: LorlavanProfileUpdateViewModel by viewModel {
        parametersOf(
            requireArguments().getParcelableArrayList<VlParam>(ARG_VL_PARAMS).orEmpty(),
            requireArguments().getBoolean(ARG_UPDATE_BY_USER)
        )
    }

    override val layoutId = R.layout.fragment_lorlavan_update_profile

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's back goes through the view model, the same path the success event takes
        // below.
        lorlavanUpdateToolbar.setNavigationOnClickListener { viewModel.scheduleBack() }
        lorlavanUpdateConfirm.setOnClickListener { viewModel.confirmUpdate() }
        lorlavanUpdateDecline.setOnClickListener { viewModel.declineUpdate() }
        // A null list is shown as an empty one.
        viewModel.vlParamsLive.observe(viewLifecycleOwner) { params -> showParams(params.orEmpty()) }
        // from the profile the screen closes once the profile took the change (or kept its data)
        viewModel.lorlavanSuccessBindEvent.observe(viewLifecycleOwner) {
            // The close fires only when the event still has unhandled content, so content already
            // taken does not close the screen again.
            if (it?.getContentIfNotHandled() != null) viewModel.scheduleBack()
        }
        observeEvent(viewModel.updateDone)
        observeEvent(viewModel.noUpdateDone)
    }

    private fun showParams(params: List<VlParam>) {
        // Rows are rebuilt from scratch on every emission, so earlier rows never pile up.
        lorlavanUpdateParams.removeAllViews()
        params.forEach { param ->
            lorlavanUpdateParams.addView(TextView(requireContext()).apply {
                // The title falls back to the raw parameter name, and a missing value shows as
                // empty.
                text = getString(R.string.lorlavan_update_param, param.nmTitle ?: param.nmParam.orEmpty(), param.vlParam.orEmpty())
                // These padding values are pixels, not dp.
                setPadding(0, 8, 0, 8)
            })
        }
    }

    companion object {
        private const val ARG_VL_PARAMS = "vl_params"
        private const val ARG_UPDATE_BY_USER = "update_by_user"

        fun newInstance(vlParams: List<VlParam>, isUpdateByUser: Boolean) = LorlavanUpdateProfileFragment().apply {
            arguments = Bundle().apply {
                // The list is copied into an ArrayList, because putParcelableArrayList takes only
                // that type.
                putParcelableArrayList(ARG_VL_PARAMS, ArrayList(vlParams))
                putBoolean(ARG_UPDATE_BY_USER, isUpdateByUser)
            }
        }
    }
}
