/*
 * Retrofit interface for contracts, with add, list, delete, balance and payment-link calls, each a
 * form POST to the relative path mock carrying the session plus a service id or contract details
 * where needed. Only the session in getContractList and in getContractBalance is marked encoded =
 * true; every other field is URL-encoded by Retrofit. A null id_service or other nullable field is
 * omitted from the body.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.contract.GetContractBalanceResponse
import ru.valledex.lkkcomu.data.api.model.response.contract.GetContractPaymentLinkResponse
import ru.valledex.lkkcomu.model.pojo.`in`.Contract

/**
 * getAddContract and getDelContract return untyped payloads, BaseResponse<List<Any>> and
 * BaseResponse<Any>, so Gson yields generic maps, lists or primitives there and callers must
 * inspect them by hand.
 */
interface ContractService {

    /**
     *  Метод добавления нового контракта
     */
    @FormUrlEncoded
    @POST("mock?query=AddContract")
    fun getAddContract(
            @Field("session") session: String?,
            @Field("nm_email") nm_email: String?,
            @Field("nn_inn") nn_inn: String?,
            @Field("nn_abn") nn_abn: String?
    ): Single<BaseResponse<List<Any>>>

    /**
     *  Запрос баланса для эл. услуг по определённому контракту
     */
    @FormUrlEncoded
    @POST("mock?query=GetContractBalance")
    fun getContractBalance(
            @Field(encoded = true, value = "session") session: String?,
            @Field("id_service") id_service: Int?
    ): Single<BaseResponse<List<GetContractBalanceResponse>>>

    /**
     *  Метод для получения информации по всем подключенным контрактам.
     */
    @FormUrlEncoded
    @POST("mock?query=ContractList")
    fun getContractList(
            @Field(encoded = true, value = "session") session: String?
    ): Single<BaseResponse<List<Contract>>>

    /**
     * Запрос на получение ссылки для оплаты для эл. услуг по определённому контракту
     */
    @FormUrlEncoded
    @POST("mock?query=GetContractPayLink")
    fun getContractPayLink(
            @Field("session") session: String?,
            @Field("id_service") id_service: Int?
    ): Single<BaseResponse<List<GetContractPaymentLinkResponse>>>

    /**
     *  Удалить контракт по ID услуги
     */
    @FormUrlEncoded
    @POST("mock?query=DelContract")
    fun getDelContract(
            @Field("session") session: String?,
            @Field("id_service") id_service: Int?
    ): Single<BaseResponse<Any>>
}
