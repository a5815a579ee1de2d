/*
 * Holds a Gson-mapped reply with a numeric result code, a result message and two file fields;
 * every property is nullable and starts as null.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.account_information.isu

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DwnFile(@SerializedName("kd_result") @Expose var kdResult: Int? = null,
                   @SerializedName("nm_result") @Expose var nmResult: String? = null,
                   @SerializedName("vlb_file") @Expose var vlbFile: String? = null,
                   @SerializedName("nm_file") @Expose var nmFile: String? = null)
