/*
 * Supplies the wrapped fragment as the ViewModelOwner whenever its store is needed for the view
 * model.
 */
package account.info

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

internal class FragmentDepsProvider(
    private val fragment: Fragment
) : () -> ViewModelOwner {

    override fun invoke(): ViewModelOwner = ViewModelOwner.from(fragment)
}
