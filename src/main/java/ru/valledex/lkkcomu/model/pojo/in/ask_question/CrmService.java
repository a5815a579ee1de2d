package ru.valledex.lkkcomu.model.pojo.in.ask_question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A question theme of a provider (CrmGetServiceList): its CRM id and its name.
 */
public class CrmService {
    @Expose
    @SerializedName("uuid_crm_service")
    private String uuidCrmService;                  // идентификатор темы в CRM

    @Expose
    @SerializedName("nm_crm_service")
    private String nmCrmService;                    // наименование темы

    /**
     * Null when the answer has no uuid_crm_service. The theme is then left without an id.
     */
    public String getUuidCrmService() {
        return uuidCrmService;
    }

    public String getNmCrmService() {
        return nmCrmService;
    }
}
