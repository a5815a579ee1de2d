package ru.valledex.lkkcomu.model.pojo.in.ask_question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A document type a question theme accepts as attachment; uploads are filed under its id.
 */
public class CrmDocument {
    @Expose
    @SerializedName("id_doc_type")
    private long idDocType;

    /**
     * A primitive, so a missing id_doc_type reads as 0.
     */
    public long getIdDocType() {
        return idDocType;
    }
}
