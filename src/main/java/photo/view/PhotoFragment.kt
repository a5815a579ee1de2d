/*
 * Shows one photo with an optional hint and a close button, driven by PhotoViewModel. newInstance
 * stores the image source and hint in the arguments bundle. The viewModel delegate reads them back
 * and passes them as Koin parameters, and onViewCreated observes the view model's LiveData to fill
 * the views. The binding exists only between onViewCreated and onDestroyView.
 */
package photo.view

import android.os.Bundle
import android.view.View
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valledex.lkkcomu.LayoutIds
import ru.valledex.lkkcomu.databinding.PhotoBinding
import ru.valledex.lkkcomu.ui.base.BaseFragment
import ru.valledex.lkkcomu.utils.loadAsPhoto
import ru.valledex.lkkcomu.utils.extensions.hide

class PhotoFragment : BaseFragment() {

    private var binding: PhotoBinding? = null

    override val layoutId: Int = LayoutIds.fragment_photo

    private val viewModel: PhotoViewModel by viewModel {
        // Parameter order, image source then hint, matches PhotoViewModel's constructor.
        // requireArguments throws if the fragment was created without arguments.
        parametersOf(requireArguments().getString(ARG_IMG_SRC), requireArguments().getString(ARG_HINT))
    }

    override fun onDestroyView() {
        // Cleared so the fragment keeps no reference to the destroyed view, and observers using
        // binding?. then do nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = PhotoBinding.bind(view).apply {
            closeButton.setOnClickListener { viewModel.dismiss() }
        }
        // Null values are ignored
        viewModel.imageUrl.observe(viewLifecycleOwner, { imageUrl ->
            if (imageUrl != null) {
                binding?.apply {
                    photoView.hide()
                    photoView.loadAsPhoto(url = imageUrl, crossFade = false)
                }
            }
        })
        viewModel.hintText.observe(viewLifecycleOwner, { hintText ->
            if (hintText != null) {
                binding?.hintView?.text = hintText
            }
        })
    }

    companion object PhotoFragmentFactory {

        private const val ARG_IMG_SRC = "img_src"
        private const val ARG_HINT = "hint"

        fun newInstance(imgSrc: String?, hint: String?): PhotoFragment {
            return PhotoFragment().apply {
                arguments = Bundle().apply {
                    // Put order is irrelevant, because the delegate reads both values back by key.
                    putString(ARG_HINT, hint)
                    putString(ARG_IMG_SRC, imgSrc)
                }
            }
        }
    }
}
