/*
 * Header view for a catalog service: title, image, price with an optional discount and promo
 * badge, and an expandable description that also lists promos and gifts. bindService is the entry
 * point. It resets the price views first, then fills them from a CrmPreCalc when one is given, or
 * else from the service's own fields. One rotation animator is shared across toggles, so the arrow
 * moves on from its current angle.
 */
package ru.valledex.lkkcomu.presentation.screen.catalog.filter.adapters

import android.animation.ObjectAnimator
import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import at.blogc.android.views.ExpandableTextView
import ru.valledex.lkkcomu.R.color as ColorRes
import ru.valledex.lkkcomu.R.drawable as DrawableRes
import ru.valledex.lkkcomu.R.id as IdRes
import ru.valledex.lkkcomu.LayoutIds
import ru.valledex.lkkcomu.R.string as StringRes
import ru.valledex.lkkcomu.R.style as StyleRes
import ru.valledex.lkkcomu.domain.entity.catalog.CrmPreCalc
import ru.valledex.lkkcomu.domain.entity.catalog.Service20
import app.catalog.order.service.ServicePriceType
import app.utils.DateFormatter
import app.energy.account.util.ext.ErrorLogger
import app.client.core.common.util.ResourceUtils
import ru.valledex.lkkcomu.utils.extensions.ViewUtils

class Service20HeaderComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Declared above the fields because Kotlin runs init blocks and property initializers in
     * source order. This way the layout exists before the findViewById calls below; placed after
     * them, those lookups would find no views.
     */
    init {
        inflate(context, LayoutIds.view_service20_header, this)
    }

    /**
     * Captured once from the freshly inflated layout, so clearPriceViews can restore the look that
     * showDiscount replaces with the old-price style.
     */
    private val defaultPriceBackground =
        findViewById<TextView>(IdRes.item_service_price).background

    private val defaultPriceTextColors =
        findViewById<TextView>(IdRes.item_service_price).textColors

    /**
     * Created with one value only. When it starts after setFloatValues with a single target, it
     * animates from the arrow's current rotation to that target.
     */
    private val arrowAnimator =
        ObjectAnimator
            .ofFloat(this.findViewById<ImageView>(IdRes.item_description_arrow), "rotation", 0f)
            .apply { interpolator = AccelerateInterpolator() }

    /**
     * Undoes everything the discount, gift and promo code may have shown in an earlier bind, so a
     * reused view starts from the plain price state.
     */
    private fun clearPriceViews() {
        ViewUtils.setGone(findViewById<TextView>(IdRes.newPriceTv))

        ViewUtils.setGone(findViewById<TextView>(IdRes.item_service_price_new))

        ViewUtils.setGone(findViewById<TextView>(IdRes.item_present_text_view))

        findViewById<TextView>(IdRes.item_service_price).apply {
            background = defaultPriceBackground
            setTextColor(defaultPriceTextColors)
        }

        findViewById<LinearLayout>(IdRes.item_service_promo_container)
            .removeAllViews()
    }

    private fun onDescriptionToggle() {
        toggleDescription()
    }

    /**
     * Shows the discounted amount in its own view and restyles the regular price as an old price;
     * clearPriceViews reverses both.
     */
    private fun showDiscount(discount: Float) {
        ViewUtils.setVisible(findViewById<TextView>(IdRes.newPriceTv))

        ViewUtils.setVisible(findViewById<TextView>(IdRes.item_service_price_new))

        findViewById<TextView>(IdRes.item_service_price_new)
            .text = DateFormatter.formatFloatMoney(discount, context)

        findViewById<TextView>(IdRes.item_service_price)
            .apply {
                background = ResourceUtils.getDrawable(
                    context,
                    DrawableRes.old_price_background
                )

                setTextColor(
                    ResourceUtils.getColor(
                        context,
                        ColorRes.old_price_text
                    )
                )
            }
    }

    /**
     * Builds one styled text in this order: the promo name, then gift descriptions, then the HTML
     * description, each part added only when it has content.
     */
    private fun bindDescription(
        description: String,
        promoName: String,
        percent: Boolean?,
        discount: Double?,
        presentDescriptions: List<String>
    ) {
        val spannable = SpannableStringBuilder()

        // The heading is added when a named promo has a known type, or when there are gifts,
        // because && binds tighter than ||. The promo line below also needs a non-null discount.
        if (promoName.isNotEmpty() && percent != null || presentDescriptions.isNotEmpty()) {
            spannable.append(ErrorLogger.fromHtml("<b>Акции:</b><br>"))
        }

        if (promoName.isNotEmpty() && percent != null && discount != null) {
            spannable.append(
                ErrorLogger.fromHtml(
                    " - $promoName<br>"
                )
            )
        }

        if (presentDescriptions.isNotEmpty()) {
            ViewUtils.setVisible(findViewById<TextView>(IdRes.item_present_text_view))
            // reduce throws on an empty list, and the check above guarantees at least one entry.
            // For example, ["A", "B"] becomes " - A<br> - B<br>".
            spannable.append(ErrorLogger.fromHtml(presentDescriptions
                .map { " - $it<br>" }
                .reduce { acc, s -> acc + s }
            ))
        }

        if (description.isNotEmpty()) {
            spannable.append(
                ErrorLogger.fromHtml("<br><b>Описание:</b><br>")
            )

            spannable.append(
                HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
            )
        }

        findViewById<ExpandableTextView>(IdRes.item_description_text)
            .text = spannable
    }

    private fun showPromoDiscount(promoDiscount: Double?, isPercent: Boolean?) {
        // Both the amount and its type are needed. Otherwise the container keeps what
        // clearPriceViews left, which is empty.
        if (isPercent == null || promoDiscount == null) return

        findViewById<LinearLayout>(IdRes.item_service_promo_container)
            .removeAllViews()

        val discountText: String
        val discountStyle: Int

        // Percent discounts are truncated, then negated: 15.7 becomes -15. Money discounts keep
        // the fraction: 200.5 becomes -200.5.
        if (isPercent) {
            discountText = DateFormatter.formatPercent(
                -(promoDiscount.toInt()), context
            )

            discountStyle = StyleRes.promo_percent_style
        } else {
            discountText = DateFormatter.formatFloatMoney(
                -promoDiscount.toFloat(), context
            )

            discountStyle = StyleRes.promo_money_style
        }

        val discountView = TextView(context, null, 0, discountStyle)
            .apply {
                ViewUtils.setVisible(this)
                text = discountText
            }

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        findViewById<LinearLayout>(IdRes.item_service_promo_container)
            .addView(discountView, layoutParams)
    }

    private fun toggleDescription() {
        val descriptionTitle = findViewById<TextView>(IdRes.item_description_title)

        // Nothing toggles while the title is hidden, so taps on the text do nothing in that state.
        if (!ViewUtils.isVisible(descriptionTitle)) return

        findViewById<ExpandableTextView>(IdRes.item_description_text)
            .toggle()

        // An expanded state turns the arrow to 360° and a collapsed one to 180°. Starting from 0°,
        // the first expand is a full turn and each later toggle a half turn.
        if (findViewById<ExpandableTextView>(IdRes.item_description_text).isExpanded()) {
            findViewById<TextView>(IdRes.item_description_title).setText(
                StringRes.description_collapse
            )

            arrowAnimator
                .setFloatValues(360f)

            arrowAnimator.start()
        } else {
            findViewById<TextView>(IdRes.item_description_title).setText(
                StringRes.description_expand
            )

            arrowAnimator.setFloatValues(180f)
            arrowAnimator.start()
        }
    }

    fun bindService(service: Service20, calc: CrmPreCalc? = null) {
        // Runs first so that a view bound before does not keep an old discount, gift marker or
        // promo badge.
        clearPriceViews()

        // The title and the text share one handler, so tapping either one expands or collapses the
        // description.
        findViewById<TextView>(IdRes.item_description_title).setOnClickListener {
            toggleDescription()
        }

        findViewById<ExpandableTextView>(IdRes.item_description_text).setOnClickListener {
            toggleDescription()
        }

        findViewById<TextView>(IdRes.item_service_title)
            .text = service.title

        // A precalculation takes priority over the service's own prices and promos. When one is
        // given, a null total shows the 'price not specified' string.
        calc

            ?.let {
                findViewById<TextView>(IdRes.item_service_price)
                    .text = it.smTotal
                    ?.let { smTotal ->
                        DateFormatter.formatFloatMoney(smTotal.toFloat(), context)
                    }

                    ?: ResourceUtils.getString(
                        context,
                        StringRes.price_not_specified
                    )

                it.smDiscount
                    ?.let { smDiscount ->
                        showDiscount(smDiscount.toFloat())
                    }

                bindDescription(
                    service.description,
                    it.nmUsedPromo,
                    it.prUsedPromoPercent,
                    it.smDiscount,
                    it.nmPresentDescription
                )

                showPromoDiscount(it.vlUsedPromo, it.prUsedPromoPercent)
            }

            ?: run {
                // Without calc, the price text depends on the price type: a formatted price, the
                // price-type name, or an empty string for any other code.
                findViewById<TextView>(IdRes.item_service_price)
                    .text =
                    when (service.kdTpPriceType) {
                        ServicePriceType.SERVICE_PRICE_TYPE_PRICE.code ->
                            DateFormatter.formatFloatMoney(service.price.toFloat(), context)

                        ServicePriceType.SERVICE_PRICE_TYPE_TP_ROW.code ->
                            service.nmTpPriceType

                        else -> ""
                    }

                service.pricePromo?.let { pricePromo ->
                    showDiscount(pricePromo.toFloat())
                }

                bindDescription(
                    service.description,
                    service.nmPromo,
                    service.percent,
                    service.discount,
                    service.presentDescription
                )

                showPromoDiscount(service.discount, service.percent)
            }

        val reqImgUrl: String? = service.imageUrl

        val defaultImgUrl: String? = service.defaultImageUrl

        // The requested image wins over the default one. With neither, the image view keeps
        // whatever it showed before.
        if (reqImgUrl != null) {
            ViewUtils.loadImage(
                findViewById<ImageView>(IdRes.item_service_image),
                reqImgUrl,
                DrawableRes.service_placeholder
            )
        } else if (defaultImgUrl != null) {
            ViewUtils.setDefaultImage(
                findViewById<ImageView>(IdRes.item_service_image),
                defaultImgUrl
            )
        }
    }
}
