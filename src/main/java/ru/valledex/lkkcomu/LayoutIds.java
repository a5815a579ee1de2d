/*
 * Collects layout resource ids in one holder that cannot be instantiated, so screens and adapters
 * name a layout through a constant here. Each constant is read from R.layout, except one that
 * comes from the platform's android.R.layout. The names mix upper-case, camel-case and snake-case
 * styles, and some differ from the resource file name. Look up the constant that a caller already
 * uses rather than deriving it from the file name.
 */
package ru.valledex.lkkcomu;

/**
 * The layouts the screens and adapters inflate, under the names they use for them.
 */
public final class LayoutIds {

    /**
     * Only holds constants, so it is never instantiated.
     */
    private LayoutIds() {
    }

    public static final int CLICKABLE_ITEM = R.layout.item_attribute_clickable;
    public static final int DEFAULT_ITEM = R.layout.item_attribute_default;
    public static final int RADIO_GROUP_ITEM = R.layout.item_attribute_radio_group;
    public static final int SUBSCRIBE_AD_ITEM = R.layout.item_subscribe_ad;
    public static final int TEXT_ITEM = R.layout.item_attribute_text;
    public static final int dialogPaymentType = R.layout.dialog_payment_type;
    public static final int dialog_account_picker = R.layout.dialog_account_picker;
    public static final int dialog_date_range = R.layout.dialog_date_range;
    public static final int dialog_ranking = R.layout.dialog_ranking;
    public static final int fragmentRegistrationForm = R.layout.fragment_registration_form;
    public static final int fragment_category_tab = R.layout.fragment_category_tab;
    public static final int fragment_photo = R.layout.fragment_photo;
    public static final int fragment_profile_home = R.layout.fragment_profile_home;
    public static final int itemSite = R.layout.item_site;
    /**
     * itemUploadedFile (item_uploaded_file) and item_file_uploaded are two different layouts whose
     * names differ only in word order. Swapping them changes which ids a caller can find.
     */
    public static final int itemUploadedFile = R.layout.item_uploaded_file;
    public static final int item_account_tab = R.layout.item_account_tab;
    public static final int item_banner = R.layout.item_banner;
    public static final int item_category = R.layout.item_category;
    public static final int item_file_uploaded = R.layout.item_file_uploaded;
    public static final int item_indication = R.layout.item_indication;
    public static final int item_stats_charged = R.layout.item_stats_charged;
    public static final int item_stats_charged_child = R.layout.item_stats_charged_child;
    /**
     * lkk_login and login are separate layouts. A caller must pick the one that contains the ids
     * it looks up.
     */
    public static final int lkk_login = R.layout.lkk_login;
    public static final int login = R.layout.login;
    public static final int multiValsEdit = R.layout.multi_vals_edit;
    public static final int multiValsItem = R.layout.multi_vals_item;
    public static final int profile_password = R.layout.profile_password;
    /**
     * Four counter row variants share the row_account_counter prefix. Each one is a distinct
     * layout with its own ids.
     */
    public static final int row_account_counter = R.layout.row_account_counter;
    public static final int row_account_counter_moe = R.layout.row_account_counter_moe;
    public static final int row_account_counter_more = R.layout.row_account_counter_more;
    public static final int row_account_counter_v2 = R.layout.row_account_counter_v2;
    /**
     * Points at the framework's layout, not one in this app, so the dropdown row looks the way the
     * platform draws it.
     */
    public static final int simple_spinner_dropdown_item = android.R.layout.simple_spinner_dropdown_item;
    public static final int viewCustomCorrectionItem = R.layout.view_custom_correction_item;
    public static final int viewPromoPrecalc = R.layout.view_promo_precalc;
    public static final int view_accounts_action_item = R.layout.view_accounts_action_item;
    public static final int view_banner_original_aspect_ratio = R.layout.view_banner_original_aspect_ratio;
    public static final int view_service20_header = R.layout.view_service20_header;
    public static final int view_stats_summary = R.layout.view_stats_summary;
}
