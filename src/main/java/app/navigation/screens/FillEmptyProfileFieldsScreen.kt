/*
 * Opens the form for filling empty profile fields, and hands the given mode unchanged to the
 * fragment factory.
 */
package app.navigation.screens

import app.emptyfields.vm.FillEmptyFormFragment
import ru.valledex.lkkcomu.domain.entity.empty_fields.FillEmptyFieldsMode

class FillEmptyProfileFieldsScreen(private val mode: FillEmptyFieldsMode) : ScreenBase() {

    override val screenName: String = "FillEmptyProfileFieldsViewController"

    override fun getFragment() = FillEmptyFormFragment.newInstance(mode)

}
