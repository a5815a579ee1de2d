package ru.valledex.lkkcomu.model.pojo.in.ask_question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer envelope of CrmGetProviderList: the CrmProvider records (null when it refuses).
 */
public class CrmProviderExample {
    @Expose
    @SerializedName("data")
    private List<CrmProvider> data;

    /**
     * Null when the server refuses. Only data is mapped, not the error text.
     */
    public List<CrmProvider> getData() {
        return data;
    }
}
