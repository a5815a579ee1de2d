package ru.valledex.lkkcomu.model.pojo.in.ask_question;

/**
 * The question being composed on the older ask-question screen (CrmRegContact): the account, the
 * provider and theme chosen, and - once prepared - the filled fields as a JSON object by column
 * name and the uploaded files as a JSON list.
 */
public class CrmQuestion {
    private String nnLS;
    /**
     * A primitive, so it holds 0 until a provider is set.
     */
    private int idCrmProvider;
    private String idCrmService;
    /**
     * A JSON object of the filled fields keyed by column name. It stays null until the question is
     * prepared.
     */
    private String serviceInfo;
    /**
     * A JSON list of the uploaded files. It stays null until the question is prepared.
     */
    private String vlDocs;

    public String getNnLS() {
        return nnLS;
    }

    public void setNnLS(String nnLS) {
        this.nnLS = nnLS;
    }

    public int getIdCrmProvider() {
        return idCrmProvider;
    }

    public void setIdCrmProvider(int idCrmProvider) {
        this.idCrmProvider = idCrmProvider;
    }

    public String getIdCrmService() {
        return idCrmService;
    }

    public void setIdCrmService(String idCrmService) {
        this.idCrmService = idCrmService;
    }

    public String getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(String serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public String getVlDocs() {
        return vlDocs;
    }

    public void setVlDocs(String vlDocs) {
        this.vlDocs = vlDocs;
    }
}
