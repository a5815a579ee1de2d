/*
 * Retrofit interface with one call that form-POSTs the API version to the relative path mock and
 * receives contact-centre phone rows in a BaseResponse list.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.contacts_center.ContactCenterPhonesResponse

interface ContactCenterService {
    @FormUrlEncoded
    @POST("mock?query=GetContactCentrPhones")
    fun getContactCentrPhones(
            @Field(encoded = true, value = "api_ver") apiVer: Int
    ): Single<BaseResponse<List<ContactCenterPhonesResponse>>>
}
