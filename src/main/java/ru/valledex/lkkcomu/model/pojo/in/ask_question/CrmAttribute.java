/*
 * Holds one input-field description that Gson parses from a JSON object, with keys mapped by the
 * @SerializedName annotations. Two more fields, kept only on the UI side, carry the user's entry
 * and an error flag. The nested comparator puts instances in ascending nnOrder. Getters and
 * setters store and return values as given, with no checks. An absent JSON key leaves strings and
 * the dictionary list null, and leaves numbers and flags at zero or false.
 */
package ru.valledex.lkkcomu.model.pojo.in.ask_question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;
import java.util.List;

public class CrmAttribute {
    @Expose
    @SerializedName("nm_attr_type")
    private String nmAttrType;                      // тип поля

    @Expose
    @SerializedName("nm_attribute")
    private String nmAttribute;                     // код параметра (не видно потребителю)

    @Expose
    @SerializedName("nm_column_name")
    private String nmColumnName;                    // наименование поля (видно потребителю)

    @Expose
    @SerializedName("nm_format_regexp")
    private String nmFormatRegexp;                  // формат ввода в поле

    @Expose
    @SerializedName("nm_input_mask")
    private String nmInputMask;                     // маска для поля

    @Expose
    @SerializedName("nn_field_size")
    private int nnFieldSize;                        // количество строк для ввода

    @Expose
    @SerializedName("nn_order")
    private int nnOrder;                            // порядок сортировки

    @Expose
    @SerializedName("pr_dict")
    private boolean prDict;                         // справочник

    @Expose
    @SerializedName("pr_multiple_vals")
    private boolean prMultipleVals;                 // мультиввод

    @Expose
    @SerializedName("pr_required")
    private boolean prRequired;                     // обязательное поле (признак)

    /**
     * Stays null when the JSON has no vl_dict key, so check it for null before iterating.
     */
    @Expose
    @SerializedName("vl_dict")
    private List<CrmVlDict> vlDictList;             // наполнение справочника

    @Expose(serialize = false, deserialize = false)
    private boolean errorEnabled;                   // признак "горящего поля"

    @Expose(serialize = false, deserialize = false)
    private Object value;                           // значение строки


    /**
     * Sorts in ascending nnOrder: comparing an item with order 3 to one with order 5 gives -1, so
     * 3 comes first. Comparing with > and < instead of subtracting cannot overflow on extreme int
     * values. Equal orders give 0, so a stable sort such as Collections.sort keeps ties in their
     * incoming order. A null item throws NullPointerException.
     */
    public static class AttributeComparator implements Comparator<CrmAttribute> {
        @Override
        public int compare(CrmAttribute item1, CrmAttribute item2) {
            if (item1.getNnOrder() > item2.getNnOrder()) {
                return 1;
            } else if (item1.getNnOrder() < item2.getNnOrder()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    public String                  getNmAttrType()               {return nmAttrType;}
    public String                  getNmAttribute()              {return nmAttribute;}
    public String                  getNmColumnName()             {return nmColumnName;}
    public String                  getNmFormatRegexp()           {return nmFormatRegexp;}
    public String                  getNmInputMask()              {return nmInputMask;}
    public int                     getNnFieldSize()              {return nnFieldSize;}
    public int                     getNnOrder()                  {return nnOrder;}
    public Object                  getValue()                    {return value;}
    /**
     * Returns the stored list itself, not a copy, so changes made through it change this
     * attribute.
     */
    public List<CrmVlDict>         getVlDictList()               {return vlDictList;}
    public boolean                 isErrorEnabled()              {return errorEnabled;}
    public boolean                 isPrDict()                    {return prDict;}
    public boolean                 isPrMultipleVals()            {return prMultipleVals;}
    public boolean                 isPrRequired()                {return prRequired;}
    public void                    setErrorEnabled(boolean errorEnabled) {
                                                                 this.errorEnabled = errorEnabled;
                                                             }
    public void                    setNmAttrType(String nmAttrType)
                                                                 {this.nmAttrType = nmAttrType;}
    public void                    setNmAttribute(String nmAttribute)
                                                                 {this.nmAttribute = nmAttribute;}
    public void                    setNmColumnName(String nmColumnName)
                                                                 {this.nmColumnName = nmColumnName;}
    public void                    setNmFormatRegexp(String nmFormatRegexp)
                                                                 {this.nmFormatRegexp = nmFormatRegexp;}
    public void                    setNmInputMask(String nmInputMask)
                                                                 {this.nmInputMask = nmInputMask;}
    public void                    setNnFieldSize(int nnFieldSize)
                                                                 {this.nnFieldSize = nnFieldSize;}
    public void                    setNnOrder(int nnOrder)       {this.nnOrder = nnOrder;}
    public void                    setPrDict(boolean prDict)     {this.prDict = prDict;}
    public void                    setPrMultipleVals(boolean prMultipleVals)
                                                                 {this.prMultipleVals = prMultipleVals;}
    public void                    setPrRequired(boolean prRequired)
                                                                 {this.prRequired = prRequired;}
    public void                    setValue(Object value)        {this.value = value;}
    public void                    setVlDictList(List<CrmVlDict> vlDictList)
                                                                 {this.vlDictList = vlDictList;}
}
