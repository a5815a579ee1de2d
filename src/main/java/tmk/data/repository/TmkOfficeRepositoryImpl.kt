package tmk.data.repository

import android.content.Context
import app.remote.config.SupportInfo
import io.reactivex.Single
import ru.valledex.lkcomu_tmk.R
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.entity.office.Location
import ru.valledex.lkkcomu.domain.entity.office.Office

/**
 * The TMK offices. The account server has no office query, so the list is the service office that
 * the app's support details name (SupportInfo: name, address, hours, phone), at the coordinates
 * given in the resources.
 */
class TmkOfficeRepositoryImpl(
    private val context: Context,
    private val supportInfo: SupportInfo
) : TmkOfficeRepository {

    /**
     * The support details and resources are read on subscription, not when the repository is
     * built.
     */
    override fun getTmkOffices(): Single<List<Office>> = Single.fromCallable {
        listOf(
            Office(
                organization = supportInfo.getSupportName(),
                distraction = 0.0,
                address = supportInfo.getSupportAddress(),
                timeOfWork = supportInfo.getSupportHours(),
                phone = supportInfo.getSupportPhone(),
                provider = Provider.TMK,
                location = Location(
                    context.getString(R.string.tmk_office_lat).toDouble(),
                    context.getString(R.string.tmk_office_lon).toDouble()
                )
            )
        )
    }
}
