/*
 * Models one payment entry: provider details, account numbers, contract type and a total payment
 * amount. Every parameter has a default, so Kotlin generates a no-argument constructor that Gson
 * uses. A key absent from the JSON keeps its default, while an explicit null overwrites it. The
 * composed key joins idService, barcode, GIS service id and NDS with no separator and writes null
 * as the text null: 5, "AB", no GIS id and "20" give "5ABnull20".
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InfoPayment(
    @Expose
    @SerializedName("total_payment")
    var totalPayment: Float = 0F,
    @Expose
    @SerializedName("service_provider")
    val serviceProvider: String? = null,
    @Expose
    @SerializedName("service_provider_supplierid")
    val serviceProviderSupplierid: Int? = null,
    @Expose
    @SerializedName("service_provider_barcode")
    val serviceProviderBarcode: String? = null,
    @Expose
    @SerializedName("service_provider_inn")
    val serviceProviderInn: String? = null,
    @Expose
    @SerializedName("service_provider_kpp")
    val serviceProviderKpp: String? = null,
    @Expose
    @SerializedName("service_provider_tel")
    val serviceProviderTel: String? = null,
    @Expose
    @SerializedName("nn_ls")
    val nnLs: String? = null,
    @Expose
    @SerializedName("nm_gis_ls")
    val nmGisLs: String? = null,
    @Expose
    @SerializedName("id_gis_service")
    val idGisService: String? = null,
    @Expose
    @SerializedName("service_provider_nds")
    val serviceProviderNds: String? = null,
    @Expose
    @SerializedName(ID_SERVICE_FIELD)
    val idService: Int? = ID_SERVICE_STUB,
    @Expose
    @SerializedName("service")
    val service: String? = null,
    @Expose
    @SerializedName("id_facility")
    val idFacility: Int? = null,
    @Expose
    @SerializedName("tp_contract")
    val tpContract: Int? = null,
    @Expose
    @SerializedName(NM_FEE_FIELD)
    val nmFee: Any? = NM_FEE_STUB
) {
    var isSelected: Boolean = false

    // Формируем ключ из нескольких полей
    fun getComposedKey(): String = "$idService$serviceProviderBarcode$idGisService$serviceProviderNds"

    /**
     * Only contract types 0 and 1 can pass. Type 0 needs seven fields non-null and type 1 needs
     * four. A null or any other type returns false.
     */
    fun isValid(): Boolean {
        return if (tpContract == 0) {
            (serviceProviderSupplierid != null)
                    && (serviceProviderBarcode != null)
                    && (serviceProviderInn != null)
                    && (serviceProviderTel != null)
                    && (nnLs != null)
                    && (serviceProviderNds != null)
                    && (idFacility != null)
        } else if (tpContract == 1) {
            (serviceProviderSupplierid != null)
                    && (serviceProviderBarcode != null)
                    && (nnLs != null)
                    && (serviceProviderNds != null)
        } else {
            false
        }
    }

    companion object {
        /**
         * These are constants, so the annotations above and other code can share the same key
         * text.
         */
        const val ID_SERVICE_FIELD = "id_service"
        const val NM_FEE_FIELD = "nm_fee"

        // Заглушки для пустых значений полей
        const val ID_SERVICE_STUB = -100000
        /**
         * The constructor defaults place these when a key is missing: a missing id_service yields
         * -100000 and a missing nm_fee the text empty.
         */
        const val NM_FEE_STUB = "empty"
    }
}
