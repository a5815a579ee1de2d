package account.info.model

import com.google.gson.JsonElement
import g.a.u
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes.MesTariffHistoryExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIMetadataExample

/**
 * Per-account data source; each call takes the Account it describes and returns an RxJava-style
 * stream except loadAccountIcon, whose result stays untyped.
 */
interface AccountInfoApi {

    /**
     * Raw JSON is returned so callers can pair it with form metadata instead of fixed fields.
     */
    fun getAccountDetails(account: Account): u<JsonElement>

    fun getAccountFormMetadata(account: Account): u<UIMetadataExample>

    fun getTariffFormMetadata(account: Account): u<UIMetadataExample>

    fun getMesTariffHistory(account: Account): u<MesTariffHistoryExample>

    /**
     * Returns Any, so callers must not assume a concrete icon type.
     */
    fun loadAccountIcon(account: Account): Any

    fun getPrivilegesFormMetadata(account: Account): u<UIMetadataExample>

    fun getCounterFormMetadata(account: Account): u<UIMetadataExample>

    fun getMesAccountDetails(account: Account): u<JsonElement>

    fun getMoeContractsInfo(account: Account): u<MoeContractsInfoExample>

    fun getMoeAccountDetails(account: Account): u<JsonElement>

    fun getMoeFormMetadata(account: Account): u<UIMetadataExample>

    fun getMoeContractFormMetadata(account: Account): u<UIMetadataExample>

    fun getTkoAccountDetails(account: Account): u<JsonElement>

    fun getTkoContractsInfo(account: Account): u<TkoContractsInfoExample>

    fun getTkoFormMetadata(account: Account): u<UIMetadataExample>

    fun getTkoContractFormMetadata(account: Account): u<UIMetadataExample>

}
