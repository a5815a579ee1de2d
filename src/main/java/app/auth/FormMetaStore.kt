package app.auth

import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData

/**
 * The field descriptions of the history tables (indications, payments, bills) of the MES, MOE and
 * TKO accounts, kept once loaded so the rows can be parsed with them.
 */
interface FormMetaStore {
    /**
     * Null until that form's metadata has been loaded; readers must handle the unloaded case.
     */
    var mesIndicationsMetadata: List<UiMetaData>?
    var mesPaymentsMetadata: List<UiMetaData>?
    var moeBillsMetadata: List<UiMetaData>?
    var moeIndicationsMetadata: List<UiMetaData>?
    var moePaysMetadata: List<UiMetaData>?
    var tkoBillsMetadata: List<UiMetaData>?
}
