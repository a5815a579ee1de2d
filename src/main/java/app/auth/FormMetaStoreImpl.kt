package app.auth

import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetaData

/** Keeps the last loaded history form metadata in memory for the session. */
class FormMetaStoreImpl : FormMetaStore {
    /**
     * Held only in memory, so every field is null again for a new instance.
     */
    override var mesIndicationsMetadata: List<UiMetaData>? = null
    override var mesPaymentsMetadata: List<UiMetaData>? = null
    override var moeBillsMetadata: List<UiMetaData>? = null
    override var moeIndicationsMetadata: List<UiMetaData>? = null
    override var moePaysMetadata: List<UiMetaData>? = null
    override var tkoBillsMetadata: List<UiMetaData>? = null
}
