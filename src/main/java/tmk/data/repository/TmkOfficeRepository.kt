/*
 * Declares loading of the office list as an RxJava Single.
 */
package tmk.data.repository

import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.office.Office

interface TmkOfficeRepository {

    fun getTmkOffices(): Single<List<Office>>
}
