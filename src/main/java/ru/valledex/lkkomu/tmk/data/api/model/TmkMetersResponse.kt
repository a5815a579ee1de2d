/*
 * Holds one meter's data as Gson reads it from a JSON response, with one nullable property per key
 * named in its @SerializedName. Gson fills the backing fields by reflection, so the private
 * setters do not block deserialization, but other code can only read the values. A key missing
 * from the JSON leaves its property null, so every read must handle null. Dates stay raw strings,
 * and nothing here parses or checks them.
 */
package ru.valledex.lkkomu.tmk.data.api.model

import com.google.gson.annotations.SerializedName

class TmkMetersResponse {

    /**
     * The kd_result and nm_result keys also appear in TmkPaymentResponse and
     * TransferIndicationsResponse with the same types.
     */
    @SerializedName("kd_result")
    var kdResult: Int? = null
        private set

    @SerializedName("nm_result")
    var nmResult: String? = null
        private set

    @SerializedName("dt_last_ind")
    var dtLastInd: String? = null
        private set

    @SerializedName("kd_tp_uchet_last_ind")
    var kdTpUchetLastInd: Int? = null
        private set

    /**
     * The t1, t2 and t3 values come in three groups, for last_ind, inv and today, and the nm_t1 to
     * nm_t3 and nm_t1_inv to nm_t3_inv strings are separate fields; nothing here links them, so a
     * caller pairs them by suffix.
     */
    @SerializedName("vl_t1_last_ind")
    var vlT1LastInd: Float? = null
        private set

    @SerializedName("vl_t2_last_ind")
    var vlT2LastInd: Float? = null
        private set

    @SerializedName("vl_t3_last_ind")
    var vlT3LastInd: Float? = null
        private set

    @SerializedName("vl_sh_znk")
    var vlShZnk: Float? = null
        private set

    @SerializedName("pr_change_meter")
    var prChangeMeter: Int? = null
        private set

    @SerializedName("dt_ind_inv")
    var dtIndInv: String? = null
        private set

    @SerializedName("kd_tp_uchet_inv")
    var kdTpUchetInv: Int? = null
        private set

    @SerializedName("nm_tp_calc_inv")
    var nmTpCalcInv: String? = null
        private set

    @SerializedName("vl_t1_inv")
    var vlT1Inv: Float? = null
        private set

    @SerializedName("vl_t2_inv")
    var vlT2Inv: Float? = null
        private set

    @SerializedName("vl_t3_inv")
    var vlT3Inv: Float? = null
        private set

    @SerializedName("nm_mpi")
    var nmMpi: String? = null
        private set

    @SerializedName("dt_mpi")
    var dtMpi: String? = null
        private set

    @SerializedName("nn_mpi_year")
    var nnMpiYear: Int? = null
        private set

    @SerializedName("nn_period_start")
    var nnPeriodStart: Int? = null
        private set

    @SerializedName("nn_period_end")
    var nnPeriodEnd: Int? = null
        private set

    @SerializedName("dt_period_inv")
    var dtPeriodInv: String? = null
        private set

    /**
     * Float keeps only about seven significant digits, so a JSON value of 1234567.89 is stored as
     * 1234567.875.
     */
    @SerializedName("vl_t1_today")
    var vlT1Today: Float? = null
        private set

    @SerializedName("vl_t2_today")
    var vlT2Today: Float? = null
        private set

    @SerializedName("vl_t3_today")
    var vlT3Today: Float? = null
        private set

    @SerializedName("nm_mrk")
    var nmMrk: String? = null
        private set

    @SerializedName("dt_meter_install")
    var dtMeterInstall: String? = null
        private set

    @SerializedName("pok_param")
    var pokParam: Int? = null
        private set

    @SerializedName("nm_t1")
    var nmT1: String? = null
        private set

    @SerializedName("nm_t2")
    var nmT2: String? = null
        private set

    @SerializedName("nm_t3")
    var nmT3: String? = null
        private set

    @SerializedName("nn_request")
    var nnRequest: String? = null
        private set

    @SerializedName("nm_meter_num")
    var nmMeterNum: String? = null
        private set

    @SerializedName("nm_meter")
    var nmMeter: String? = null
        private set

    /**
     * prFlatMeter and prChangeMeter are Int, not Boolean, so a JSON true or false under these keys
     * makes Gson's parse fail.
     */
    @SerializedName("pr_flat_meter")
    var prFlatMeter: Int? = null
        private set

    @SerializedName("nm_t1_inv")
    var nmT1Inv: String? = null
        private set

    @SerializedName("nm_t2_inv")
    var nmT2Inv: String? = null
        private set

    @SerializedName("nm_t3_inv")
    var nmT3Inv: String? = null
        private set

    @SerializedName("nm_notice")
    var nmNotice: String? = null
        private set

}
