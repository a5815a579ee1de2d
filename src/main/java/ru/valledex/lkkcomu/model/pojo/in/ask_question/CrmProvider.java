package ru.valledex.lkkcomu.model.pojo.in.ask_question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A provider that takes questions through the CRM (CrmGetProviderList), as the older ask-question
 * screen lists it: its code and its name.
 */
public class CrmProvider {
    /**
     * A primitive, so a missing kd_provider reads as 0, which can't be told apart from a real code
     * 0.
     */
    @Expose
    @SerializedName("kd_provider")
    private int kdProvider;                         // код поставщика

    @Expose
    @SerializedName("nm_provider")
    private String nmProvider;                      // наименование поставщика

    public int getKdProvider() {
        return kdProvider;
    }

    public String getNmProvider() {
        return nmProvider;
    }
}
