/*
 * Declares one data source for account information, keyed by an Account. Almost every call returns
 * a Single that emits one result: raw JSON account details, typed UI form metadata, tariff
 * history, or contract lists. The MES, MOE and TKO groups each pair a details call with metadata
 * calls that describe how those details are laid out.
 */
package account.info.model

import com.google.gson.JsonElement
import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes.MesTariffHistoryExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIMetadataExample

interface AccountInfoApi {

    /**
     * Details come back as untyped JsonElement; FieldUiNodeMapper.mapAccountFields can read such
     * data as a JsonObject with a "data" array.
     */
    fun getAccountDetails(account: Account): Single<JsonElement>

    fun getAccountFormMetadata(account: Account): Single<UIMetadataExample>

    fun getTariffFormMetadata(account: Account): Single<UIMetadataExample>

    fun getMesTariffHistory(account: Account): Single<MesTariffHistoryExample>

    /**
     * Unlike the other members, this returns Any directly rather than a Single, matching the
     * accountIcon: Any property of the AccountDisplay subclasses.
     */
    fun loadAccountIcon(account: Account): Any

    fun getPrivilegesFormMetadata(account: Account): Single<UIMetadataExample>

    fun getCounterFormMetadata(account: Account): Single<UIMetadataExample>

    fun getMesAccountDetails(account: Account): Single<JsonElement>

    fun getMoeContractsInfo(account: Account): Single<MoeContractsInfoExample>

    fun getMoeAccountDetails(account: Account): Single<JsonElement>

    fun getMoeFormMetadata(account: Account): Single<UIMetadataExample>

    fun getMoeContractFormMetadata(account: Account): Single<UIMetadataExample>

    fun getTkoAccountDetails(account: Account): Single<JsonElement>

    fun getTkoContractsInfo(account: Account): Single<TkoContractsInfoExample>

    fun getTkoFormMetadata(account: Account): Single<UIMetadataExample>

    fun getTkoContractFormMetadata(account: Account): Single<UIMetadataExample>

}
