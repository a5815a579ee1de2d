/*
 * Every override here except loadAccountIcon returns the failed Single built by unavailable(),
 * whatever the account is. The failure is only seen on subscription, as an ApiException delivered
 * to onError. The icon is the only value these overrides produce, and it is worked out locally
 * from the account's kdProvider through CommonResources. No state is kept between calls, so the
 * methods may be called in any order.
 */
package account.info.model

import com.google.gson.JsonElement
import io.reactivex.Single
import ru.valledex.lkkcomu.common.resources.CommonResources
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.model.pojo.`in`.Account
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes.MesTariffHistoryExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfoExample
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UIMetadataExample

/**
 * [AccountInfoApi] of this program: the account's icon is the provider's logo; the account API
 * here has no query for the MES/MOE/TKO account details, tariff history and contracts, nor names
 * the metadata sections of their forms, so those loads fail with an error that says so.
 */
class AccountInfoLoader(private val commonResources: CommonResources) : AccountInfoApi {

    /**
     * Returns what getLogoRes gives for the provider code, with no network call; the return type
     * is Any, so callers take the value as it comes.
     */
    override fun loadAccountIcon(account: Account): Any = commonResources.getLogoRes(account.kdProvider)

    /**
     * The account argument is never read, so this and each override below fail the same way for
     * every provider.
     */
    override fun getAccountDetails(account: Account): Single<JsonElement> = unavailable()

    override fun getAccountFormMetadata(account: Account): Single<UIMetadataExample> = unavailable()

    override fun getTariffFormMetadata(account: Account): Single<UIMetadataExample> = unavailable()

    override fun getMesTariffHistory(account: Account): Single<MesTariffHistoryExample> = unavailable()

    override fun getPrivilegesFormMetadata(account: Account): Single<UIMetadataExample> = unavailable()

    override fun getCounterFormMetadata(account: Account): Single<UIMetadataExample> = unavailable()

    override fun getMesAccountDetails(account: Account): Single<JsonElement> = unavailable()

    override fun getMoeContractsInfo(account: Account): Single<MoeContractsInfoExample> = unavailable()

    override fun getMoeAccountDetails(account: Account): Single<JsonElement> = unavailable()

    override fun getMoeFormMetadata(account: Account): Single<UIMetadataExample> = unavailable()

    override fun getMoeContractFormMetadata(account: Account): Single<UIMetadataExample> = unavailable()

    override fun getTkoAccountDetails(account: Account): Single<JsonElement> = unavailable()

    override fun getTkoContractsInfo(account: Account): Single<TkoContractsInfoExample> = unavailable()

    override fun getTkoFormMetadata(account: Account): Single<UIMetadataExample> = unavailable()

    override fun getTkoContractFormMetadata(account: Account): Single<UIMetadataExample> = unavailable()

    /**
     * The helper is generic so that one body serves every return type, because Single.error is
     * typed only by T. Each call builds a new ApiException with a null first argument and the
     * fixed message, so onSuccess never runs.
     */
    private fun <T> unavailable(): Single<T> =
        Single.error(ApiException(null, "Сведения о лицевом счёте этого поставщика недоступны"))
}
