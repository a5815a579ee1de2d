package ru.valledex.lkkcomu.model.pojo.in.ask_question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer envelope of CrmGetServiceAttributes: the CrmServiceAttributes records (null when it refuses).
 */
public class CrmAttributesExample {
    @Expose
    @SerializedName("data")
    private List<CrmServiceAttributes> data;

    /**
     * Null when the server refuses. No success flag or error text is mapped here.
     */
    public List<CrmServiceAttributes> getData() {
        return data;
    }
}
