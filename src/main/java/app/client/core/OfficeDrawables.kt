package app.client.core

import ru.valledex.lkkcomu.R

/** Map marker of each provider's offices: the provider's logo. */
object OfficeDrawables {
    /**
     * Each value is a drawable resource id, for the marker of that provider's offices.
     */
    val DRAWABLE_OFFICE_MES = R.drawable.logo_mes
    val DRAWABLE_OFFICE_MOE = R.drawable.logo_moe
    val DRAWABLE_OFFICE_UFA = R.drawable.logo_ufa
    val DRAWABLE_OFFICE_ALT = R.drawable.logo_alt
    val DRAWABLE_OFFICE_VLD = R.drawable.logo_vld
    val DRAWABLE_OFFICE_SAR = R.drawable.logo_sar
    val DRAWABLE_OFFICE_VLG = R.drawable.logo_vlg
}
