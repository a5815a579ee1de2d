package ru.valledex.lkkcomu.data.api.model.response.contracts_energysupply

import q4.c_2

/**
 * Файлы документов заявки на поставку коммунальных ресурсов
 *
 * @param idFile Идентификатор файла
 * @param nmFile Имя файла
 */
data class EnergysupplyDocFileDto(

    @c_2("id_file")
    val idFile: Long? = null,

    @c_2("nm_file")
    val nmFile: String? = null
)
