/*
 * Creates AccountViewModel through Koin's getViewModel, using a ViewModelStoreOwner whose store
 * comes from the owner function. The instance therefore lives in that store and is reused by later
 * calls with the same store. The qualifier and parameters are passed through unchanged.
 */
package account.info

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ViewModelCreator(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> AccountViewModel {

    override fun invoke() : AccountViewModel {
        return ViewModelStoreOwner { owner().store }.getViewModel(qualifier, AccountViewModel::class, parameters)
    }

}
