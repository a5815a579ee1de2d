package ru.valledex.lkkcomu.model.pojo.in.ask_question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The form of a question theme (CrmGetServiceAttributes): its fields and the document types it
 * accepts; either list is null when the answer leaves it out.
 */
public class CrmServiceAttributes {
    @Expose
    @SerializedName("attributes")
    private List<CrmAttribute> attributes;

    @Expose
    @SerializedName("documents")
    private List<CrmDocument> documents;

    /**
     * Null rather than empty when the answer leaves attributes out, so check before iterating.
     */
    public List<CrmAttribute> getAttributes() {
        return attributes;
    }

    /**
     * Null when the answer leaves documents out. Uploads are filed under a CrmDocument's id, so
     * none can be filed then.
     */
    public List<CrmDocument> getDocuments() {
        return documents;
    }
}
