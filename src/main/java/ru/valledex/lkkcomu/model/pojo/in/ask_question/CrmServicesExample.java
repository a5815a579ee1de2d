package ru.valledex.lkkcomu.model.pojo.in.ask_question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer envelope of CrmGetServiceList: the CrmService records (null when it refuses).
 */
public class CrmServicesExample {
    @Expose
    @SerializedName("data")
    private List<CrmService> data;

    /**
     * Null when the server refuses. No error code or text is mapped here.
     */
    public List<CrmService> getData() {
        return data;
    }
}
