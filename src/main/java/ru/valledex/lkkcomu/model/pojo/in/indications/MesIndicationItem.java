/*
 * Holds one meter-reading record that Gson parses from JSON. It has up to three zone readings, T1
 * to T3, each kept as a string next to its label and presence flag. It also has three UI field
 * lists that the JSON never fills. It implements Period2 by exposing dtInvoicePeriod through
 * date(), and supports a shallow clone. Getters and setters store and return values as given, so
 * absent keys leave strings and lists null and numbers zero.
 */
package ru.valledex.lkkcomu.model.pojo.in.indications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import showing.stats.Period2;

import ru.valledex.lkkcomu.model.pojo.in.forms.metadata.UIField;

public class MesIndicationItem implements Cloneable, Period2 {

    @Expose
    @SerializedName("dt_indication")
    private String dtIndication;               // Дата ввода показаний

    @Expose
    @SerializedName("dt_invoice_period")
    private String dtInvoicePeriod;             // Дата формирования ЭПД

    @Expose
    @SerializedName("dt_meter_installation")
    private String dtMeterInstallation;         // Дата установки прибора учета

    /**
     * A plain int code. Zero is also what Gson leaves when the key is missing, so a zero code
     * cannot be told apart from an absent one.
     */
    @Expose
    @SerializedName("kd_indication_take")
    private int kdIndicationTake;               // Признак снятия показаний

    @Expose
    @SerializedName("nm_description_take")
    private String nmDescriptionTake;           // Описание способа снятия показаний

    @Expose
    @SerializedName("nm_indication_take")
    private String nmIndicationTake;            // Статус показаний

    @Expose
    @SerializedName("nm_t1")
    private String nmT1;                        // Текст пояснения для зоны T1

    @Expose
    @SerializedName("nm_t2")
    private String nmT2;                        // Текст пояснения для зоны T2

    @Expose
    @SerializedName("nm_t3")
    private String nmT3;                        // Текст пояснения для зоны T3

    @Expose
    @SerializedName("nm_take")
    private String nmTake;

    /**
     * Kept as a String, so the meter number passes through as text and is never treated as a
     * number.
     */
    @Expose
    @SerializedName("nn_meter")
    private String nnMeter;                     // Номер прибора учета

    /**
     * The zone presence flags are Strings, not booleans, so their values come through as text and
     * must be compared as text.
     */
    @Expose
    @SerializedName("pr_zone_t1")
    private String prZoneT1;                    // Наличие показаний зоны T1

    @Expose
    @SerializedName("pr_zone_t2")
    private String prZoneT2;                    // Наличие показаний зоны T2

    @Expose
    @SerializedName("pr_zone_t3")
    private String prZoneT3;                    // Наличие показаний зоны T3

    @Expose
    @SerializedName("rn")
    private int rn;

    @Expose
    @SerializedName("tp_uchet")
    private int tpUchet;                        // Признак измерительного прибора

    /**
     * A float, so a fractional precision value from JSON parses directly. A missing key leaves
     * 0.0.
     */
    @Expose
    @SerializedName("vl_meter_precision")
    private float vlMeterPrecision;             // Разрядность счетчика

    /**
     * Zone readings are Strings, so the received text is kept as is and never converted to a
     * number.
     */
    @Expose
    @SerializedName("vl_t1")
    private String vlT1;                        // Показание зоны T1

    @Expose
    @SerializedName("vl_t2")
    private String vlT2;                        // Показание зоны T2

    @Expose
    @SerializedName("vl_t3")
    private String vlT3;                        // Показание зоны T3

    @Expose(serialize = false, deserialize = false)
    private List<UIField> infoFields = null;

    @Expose(serialize = false, deserialize = false)
    private List<UIField> detailsFields = null;

    @Expose(serialize = false, deserialize = false)
    private List<UIField> valueFields = null;


    /**
     * Object.clone makes a shallow copy. Scalar and String fields are copied, but infoFields,
     * detailsFields and valueFields are shared with the original, so changing a list through one
     * object shows in the other. The class implements Cloneable, so the declared
     * CloneNotSupportedException is not thrown here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Gives Period2 the invoice-period date and turns null into an empty string, so date() never
     * returns null. The value is the raw JSON text, with no parsing or formatting.
     */
    @Override
    public String date() {
        return dtInvoicePeriod == null ? ("") : dtInvoicePeriod;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it also change this item and
     * any shallow clone that shares it.
     */
    public List<UIField> getDetailsFields() {
        return detailsFields;
    }

    public String getDtIndication() {
        return dtIndication;
    }

    public String getDtInvoicePeriod() {
        return dtInvoicePeriod;
    }

    public String getDtMeterInstallation() {
        return dtMeterInstallation;
    }

    public List<UIField> getInfoFields() {
        return infoFields;
    }

    public int getKdIndicationTake() {
        return kdIndicationTake;
    }

    public String getNmDescriptionTake() {
        return nmDescriptionTake;
    }

    public String getNmIndicationTake() {
        return nmIndicationTake;
    }

    public String getNmT1() {
        return nmT1;
    }

    public String getNmT2() {
        return nmT2;
    }

    public String getNmT3() {
        return nmT3;
    }

    public String getNmTake() {
        return nmTake;
    }

    public String getNnMeter() {
        return nnMeter;
    }

    public String getPrZoneT1() {
        return prZoneT1;
    }

    public String getPrZoneT2() {
        return prZoneT2;
    }

    public String getPrZoneT3() {
        return prZoneT3;
    }

    public int getRn() {
        return rn;
    }

    public int getTpUchet() {
        return tpUchet;
    }

    public List<UIField> getValueFields() {
        return valueFields;
    }

    public float getVlMeterPrecision() {
        return vlMeterPrecision;
    }

    public String getVlT1() {
        return vlT1;
    }

    public String getVlT2() {
        return vlT2;
    }

    public String getVlT3() {
        return vlT3;
    }

    public void setDetailsFields(List<UIField> detailsFields) {
        this.detailsFields = detailsFields;
    }

    public void setDtIndication(String dtIndication) {
        this.dtIndication = dtIndication;
    }

    public void setDtInvoicePeriod(String dtInvoicePeriod) {
        this.dtInvoicePeriod = dtInvoicePeriod;
    }

    public void setDtMeterInstallation(String dtMeterInstallation) {
        this.dtMeterInstallation = dtMeterInstallation;
    }

    public void setInfoFields(List<UIField> infoFields) {
        this.infoFields = infoFields;
    }

    public void setKdIndicationTake(int kdIndicationTake) {
        this.kdIndicationTake = kdIndicationTake;
    }

    public void setNmDescriptionTake(String nmDescriptionTake) {
        this.nmDescriptionTake = nmDescriptionTake;
    }

    public void setNmIndicationTake(String nmIndicationTake) {
        this.nmIndicationTake = nmIndicationTake;
    }

    public void setNmT1(String nmT1) {
        this.nmT1 = nmT1;
    }

    public void setNmT2(String nmT2) {
        this.nmT2 = nmT2;
    }

    public void setNmT3(String nmT3) {
        this.nmT3 = nmT3;
    }

    public void setNmTake(String nmTake) {
        this.nmTake = nmTake;
    }

    public void setNnMeter(String nnMeter) {
        this.nnMeter = nnMeter;
    }

    public void setPrZoneT1(String prZoneT1) {
        this.prZoneT1 = prZoneT1;
    }

    public void setPrZoneT2(String prZoneT2) {
        this.prZoneT2 = prZoneT2;
    }

    public void setPrZoneT3(String prZoneT3) {
        this.prZoneT3 = prZoneT3;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }

    public void setTpUchet(int tpUchet) {
        this.tpUchet = tpUchet;
    }

    public void setValueFields(List<UIField> valueFields) {
        this.valueFields = valueFields;
    }

    public void setVlMeterPrecision(float vlMeterPrecision) {
        this.vlMeterPrecision = vlMeterPrecision;
    }

    public void setVlT1(String vlT1) {
        this.vlT1 = vlT1;
    }

    public void setVlT2(String vlT2) {
        this.vlT2 = vlT2;
    }

    public void setVlT3(String vlT3) {
        this.vlT3 = vlT3;
    }
}
