/*
 * Uploads one unnamed multipart part to the UploadFile operation without any session or other
 * query fields, and emits the parsed Example body once.
 */
package ru.valledex.lkkcomu.data.api.service

import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

interface SendingFileApi {
    /**
     * Загрузка файла
     *  */

    @Multipart
    @POST("mock?query=UploadFile&action=upload&plugin=PropagateCrm")
    fun uploadFile(@Part file: MultipartBody.Part): Single<Example>

}
