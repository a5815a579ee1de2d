package ru.valledex.lkkcomu.model.pojo.in.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's answer envelope: success flag, record count, data records and, on a refusal, the
 * error code and text. Gson fills the fields by reflection.
 */
public class Example {

    @Expose
    @SerializedName("success")
    private boolean success;

    /**
     * Boxed, so it is null when the answer has no total. success, by contrast, is false then.
     */
    @Expose
    @SerializedName("total")
    private Integer total;

    /**
     * Null when the server refuses. errCode and errText say why.
     */
    @Expose
    @SerializedName("data")
    private List<Datum> data;

    @Expose
    @SerializedName("err_code")
    private String errCode;

    @Expose
    @SerializedName("err_text")
    private String errText;

    public boolean isSuccess() {
        return success;
    }

    public Integer getTotal() {
        return total;
    }

    public List<Datum> getData() {
        return data;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrText() {
        return errText;
    }

}
