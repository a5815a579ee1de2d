package ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply

import com.google.gson.annotations.SerializedName

/**
 * Файлы документов заявки на поставку коммунальных ресурсов
 *
 * @param idFile Идентификатор файла
 * @param nmFile Имя файла
 */
data class EnergysupplyDocFileDto(

    @SerializedName("id_file")
    val idFile: Long? = null,

    @SerializedName("nm_file")
    val nmFile: String? = null
)
