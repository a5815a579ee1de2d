package ru.valledex.lkkcomu.model.pojo.in.ask_question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a dictionary attribute (vl_dict): the code that is sent and the name that is shown.
 */
public class CrmVlDict {
    @Expose
    @SerializedName("kd_dict")
    private int kdDict;

    @Expose
    @SerializedName("nm_dict")
    private String nmDict;

    /**
     * This code is the one sent. It is a primitive, so a missing kd_dict reads as 0.
     */
    public int getKdDict() {
        return kdDict;
    }

    public String getNmDict() {
        return nmDict;
    }
}
