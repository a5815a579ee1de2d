/*
 * Declares a Retrofit GET on the mock path that takes no parameters and returns contact phones
 * wrapped in a BaseResponse as a Single.
 */
package ru.valledex.lkkomu.tmk.data.api.service

import io.reactivex.Single

import retrofit2.http.GET

import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkomu.tmk.data.api.model.TmkContactPhoneResponse

interface TmkContactCenterService {

    @GET("mock?query=TmkContactPhone")
    fun getContactCenterPhones(): Single<BaseResponse<List<TmkContactPhoneResponse>>>
}
