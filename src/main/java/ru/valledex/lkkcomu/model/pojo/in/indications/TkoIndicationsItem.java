/*
 * Holds one counter reading record that Gson parses from JSON, with identifiers, names and a
 * single integer reading. It also has three UI field lists, for left, right and bottom placement,
 * that the JSON never fills. It implements Period2 by returning dtEpd through date(). Unlike
 * MesIndicationItem, it is not Cloneable and keeps its reading as an int. An absent key leaves
 * strings and lists null and numbers zero.
 */
package ru.valledex.lkkcomu.model.pojo.in.indications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import showing.stats.Period2;

import ru.valledex.lkkcomu.model.pojo.in.forms.metadata.UIField;

public class TkoIndicationsItem implements Period2 {

    @Expose
    @SerializedName("dt_epd")
    private String dtEpd;                           // Дата формирования ЭПД

    @Expose
    @SerializedName("dt_indication")
    private String dtIndication;                    // Дата ввода показания

    /**
     * idCounter and idCounterZn are separate ints read from separate keys. Zero is both a possible
     * value and what Gson leaves for a missing key.
     */
    @Expose
    @SerializedName("id_counter")
    private int idCounter;                          // Единица измерения контейнера

    @Expose
    @SerializedName("id_counter_zn")
    private int idCounterZn;                        // Единица измерения контейнера

    /**
     * The reading's identifier is an int. An absent id_indication gives 0, which cannot be told
     * apart from a real id of 0.
     */
    @Expose
    @SerializedName("id_indication")
    private int idIndication;                       // Идентификатор показания

    @Expose
    @SerializedName("id_service")
    private int idService;                          // Код услуги

    @Expose
    @SerializedName("nm_counter")
    private String nmCounter;                       // Наименование единицы измерения контейнера

    @Expose
    @SerializedName("nm_counter_zn")
    private String nmCounterZn;                     // Наименование единицы измерения контейнера

    @Expose
    @SerializedName("nm_factory")
    private String nmFactory;                       // Изготовитель прибора учета

    /**
     * The key spelling nm_indication_sourse must match the JSON exactly. Changing the annotation
     * to a different spelling would leave this field null.
     */
    @Expose
    @SerializedName("nm_indication_sourse")
    private String nmIndicationSourse;              // Источник поступления показания

    @Expose
    @SerializedName("nm_indication_state")
    private String nmIndicationState;               // Статус показания

    @Expose
    @SerializedName("nm_measure_unit")
    private String nmMeasureUnit;                   // Единица измерения услуги

    @Expose
    @SerializedName("nm_pu")
    private String nmPu;                            // Серийный номер прибора учета

    @Expose
    @SerializedName("nm_service")
    private String nmService;                       // Наименование услуги

    /**
     * An int, not a boolean, so Gson expects a JSON number here and throws JsonSyntaxException on
     * a JSON true or false.
     */
    @Expose
    @SerializedName("nn_pu")
    private int nnPu;                               // Признак вывода в документы серийного номера ПУ

    /**
     * Also an int flag, so the same number-only parsing rule applies to pr_sign_inclusion.
     */
    @Expose
    @SerializedName("pr_sign_inclusion")
    private int prSignInclusion;                    // Признак включения в ИПУ

    /**
     * The reading is an int. A JSON value with a fractional part, such as 12.5, makes Gson throw
     * instead of truncating, while 12.0 parses as 12.
     */
    @Expose
    @SerializedName("vl_indication")
    private int vlIndication;                       // Показание


    @Expose(serialize = false, deserialize = false)
    private List<UIField> leftFields = null;      // поля для левого верхнего угла


    @Expose(serialize = false, deserialize = false)
    private List<UIField> rightFields = null;     // поля для правого верхнего угла

    @Expose(serialize = false, deserialize = false)
    private List<UIField> bottomFields = null;      // нижние тексты


    /**
     * Gives Period2 the dtEpd date and maps null to an empty string. The date stays the unparsed
     * JSON text.
     */
    @Override
    public String date() {
        return dtEpd == null ? ("") : dtEpd;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this item's list.
     */
    public List<UIField> getBottomFields() {
        return bottomFields;
    }

    public String getDtEpd() {
        return dtEpd;
    }

    public String getDtIndication() {
        return dtIndication;
    }

    public int getIdCounter() {
        return idCounter;
    }

    public int getIdCounterZn() {
        return idCounterZn;
    }

    public int getIdIndication() {
        return idIndication;
    }

    public int getIdService() {
        return idService;
    }

    public List<UIField> getLeftFields() {
        return leftFields;
    }

    public String getNmCounter() {
        return nmCounter;
    }

    public String getNmCounterZn() {
        return nmCounterZn;
    }

    public String getNmFactory() {
        return nmFactory;
    }

    public String getNmIndicationSourse() {
        return nmIndicationSourse;
    }

    public String getNmIndicationState() {
        return nmIndicationState;
    }

    public String getNmMeasureUnit() {
        return nmMeasureUnit;
    }

    public String getNmPu() {
        return nmPu;
    }

    public String getNmService() {
        return nmService;
    }

    public int getNnPu() {
        return nnPu;
    }

    public int getPrSignInclusion() {
        return prSignInclusion;
    }

    public List<UIField> getRightFields() {
        return rightFields;
    }

    public int getVlIndication() {
        return vlIndication;
    }

    public void setBottomFields(List<UIField> bottomFields) {
        this.bottomFields = bottomFields;
    }

    public void setDtEpd(String dtEpd) {
        this.dtEpd = dtEpd;
    }

    public void setDtIndication(String dtIndication) {
        this.dtIndication = dtIndication;
    }

    public void setIdCounter(int idCounter) {
        this.idCounter = idCounter;
    }

    public void setIdCounterZn(int idCounterZn) {
        this.idCounterZn = idCounterZn;
    }

    public void setIdIndication(int idIndication) {
        this.idIndication = idIndication;
    }

    public void setIdService(int idService) {
        this.idService = idService;
    }

    public void setLeftFields(List<UIField> leftFields) {
        this.leftFields = leftFields;
    }

    public void setNmCounter(String nmCounter) {
        this.nmCounter = nmCounter;
    }

    public void setNmCounterZn(String nmCounterZn) {
        this.nmCounterZn = nmCounterZn;
    }

    public void setNmFactory(String nmFactory) {
        this.nmFactory = nmFactory;
    }

    public void setNmIndicationSourse(String nmIndicationSourse) {
        this.nmIndicationSourse = nmIndicationSourse;
    }

    public void setNmIndicationState(String nmIndicationState) {
        this.nmIndicationState = nmIndicationState;
    }

    public void setNmMeasureUnit(String nmMeasureUnit) {
        this.nmMeasureUnit = nmMeasureUnit;
    }

    public void setNmPu(String nmPu) {
        this.nmPu = nmPu;
    }

    public void setNmService(String nmService) {
        this.nmService = nmService;
    }

    public void setNnPu(int nnPu) {
        this.nnPu = nnPu;
    }

    public void setPrSignInclusion(int prSignInclusion) {
        this.prSignInclusion = prSignInclusion;
    }

    public void setRightFields(List<UIField> rightFields) {
        this.rightFields = rightFields;
    }

    public void setVlIndication(int vlIndication) {
        this.vlIndication = vlIndication;
    }
}
