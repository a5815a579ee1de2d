/*
 * Binds one contract entry into a recycler item. bindOrder fills the contract number, address,
 * payment method and financial status, and toggles the pay and bill buttons. It also fills the
 * price block from the first contract row and builds both the promo value views and a combined
 * promo/present text. The visibility flags computed during bindOrder are captured in the
 * order_info_container click listener, which passes them through onPresentContainerClick to
 * updateExtraVisibility, so a later tap collapses or re-expands the extra section by the same
 * rules. Button taps are forwarded to the constructor callbacks: the whole item for payment, and
 * only idContract for bill printing.
 */
package app.catalog.order.service.adapter

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import app.R
import app.utils.formatFloatMoney
import app.utils.formatPercent
import app.client.core.utils.extensions.fromHtml
import ru.valledex.lkkcomu.utils.extensions.hide
import androidx.core.view.isVisible
import app.utils.ext.setVisible
import ru.valledex.lkkcomu.utils.extensions.show

import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.VlPresent

/**
 * Вьюхолдер заказа. В этом айтеме отображается информация о платежах и оказанных услугах,
 * таких как контракты, акции и прочее связанное с заказанными услугами.
 */
internal class OrderInfoHolder(
    view: View,
    private val onPaymentClick: (DogovorInfo) -> Unit,
    private val onBillPrintClick: (Long) -> Unit
) : RecyclerView.ViewHolder(view) {
    /**
     * Each bind overwrites the text fields. The promo container, the pay button and the present
     * views are reset on each bind as well, so a recycled holder shows only the current order.
     */
    fun bindOrder(item: DogovorInfo) {
        itemView.findViewById<TextView>(R.id.order_info_contract_number)
            .text = itemView.context.getString(R.string.order_contract_number, item.nnContract)

        // Only the first address is shown; a null or empty list gives an empty string.
        val addresses = item.addresses?.firstOrNull() ?:""
        itemView.findViewById<TextView>(R.id.order_info_address).text = addresses

        itemView.findViewById<TextView>(R.id.order_info_payment_method).text = item.nmPaymentMethod ?: ""

        itemView.findViewById<TextView>(R.id.order_info_fin_status)
            .text = itemView.context.getString(R.string.order_fin_status, item.nmFinStatus)

        // Отображение статуса кнопки оплаты
        val payButtonVisible = item.payUrl != null && item.payButtonVisible
        // The pay button needs both a payUrl and the flag. When either is missing, it is hidden.
        if (payButtonVisible) {
            itemView.findViewById<Button>(R.id.ordered_services_button_pay).apply {
                show()
                // The listener is replaced on each bind so that it captures the current item.
                setOnClickListener { onPaymentButtonClick(item, it) }
            }
        } else {
            itemView.findViewById<Button>(R.id.ordered_services_button_pay).apply {
                // Clearing the listener keeps a recycled holder from forwarding a previous order
                // when tapped.
                hide()
                setOnClickListener(null)
            }
        }

        // Отображение статуса кнопки печати квитанции
        val billButtonVisible = item.billButtonVisible
        itemView.findViewById<Button>(R.id.ordered_services_button_bill).apply {
            // Shown when the contract has a bill; the expand toggle uses the same flag.
            setVisible(billButtonVisible)
            // A tap passes only item.idContract to onBillPrintClick, through onBillButtonClick.
            setOnClickListener { onBillButtonClick(item, it) }
        }

        // Отображение данных с контракта
        val contractRows = item.contractRows
        // Only the first contract row is displayed; null or empty rows hide the whole contract
        // group.
        if (contractRows.isNullOrEmpty()) {
            itemView.findViewById<Group>(R.id.order_info_contract_container).hide()
        } else {
            val row = contractRows[0]

            itemView.findViewById<Group>(R.id.order_info_contract_container).show()

            itemView.findViewById<TextView>(R.id.order_info_unit_name).text = row.nmUnit

            // When kdTpPrice is 2, the price cells show a fixed resource text plus the row's
            // nmTpPrice text. Any other value formats item.smContract and row.smPriceWithNds as
            // money. Both branches write the same strings into the two label views.
            if (row.kdTpPrice == 2) {
                itemView.findViewById<TextView>(R.id.order_info_price_label).text = itemView.context.getText(R.string.order_price_type)
                itemView.findViewById<TextView>(R.id.order_info_price_type_label).text = itemView.context.getString(R.string.order_price_type_label)
                itemView.findViewById<TextView>(R.id.order_info_contract_price).text = itemView.context.getString(R.string.order_price_text)
                itemView.findViewById<TextView>(R.id.order_info_price_with_nds).text = row.nmTpPrice
            } else {
                itemView.findViewById<TextView>(R.id.order_info_price_label).text = itemView.context.getText(R.string.order_price_type)
                itemView.findViewById<TextView>(R.id.order_info_price_type_label).text = itemView.context.getString(R.string.order_price_type_label)
                itemView.findViewById<TextView>(R.id.order_info_contract_price).text = formatFloatMoney(item.smContract, itemView.context)
                itemView.findViewById<TextView>(R.id.order_info_price_with_nds).text = formatFloatMoney(row.smPriceWithNds, itemView.context)
            }

            itemView.findViewById<TextView>(R.id.order_info_count).text = row.nnCount.toString()
        }

        // Отображение акций
        val spannableBuilder = SpannableStringBuilder()
        // idx counts promo entries. After the promo loop it equals the size of promoList, and the
        // container click listener captures it as the promo count.
        var idx = 0

        val presentList = item.vlPresent ?: emptyList()
        val promoList = item.vlPromo

        // The bold header is added once when there is at least one promo or present, so any
        // non-empty text built below starts with it.
        if (!promoList.isNullOrEmpty() || presentList.isNotEmpty()) {
            spannableBuilder.append(fromHtml("<b>Акции:</b><br>"))
        }

        itemView.findViewById<LinearLayout>(R.id.order_info_promo_container).removeAllViews()
        promoList?.also { dogovorPromo ->
            for (promo in dogovorPromo) {
                // A promo with an empty name still gets its value view below; only its text line
                // is skipped.
                if (promo.nmPromo.isNotEmpty()) {
                    spannableBuilder.append(fromHtml(" - ${promo.nmPromo}<br>"))
                }
                val promoStyle = if (promo.prPercent) R.style.promo_percent_style else R.style.promo_money_style
                // Discounts are shown as negative numbers. For a percent promo, smDiscount 15.7 is
                // truncated by toInt to 15 and formatted as -15. For a money promo, 250.0 is
                // formatted as -250.0.
                val promoValue = if (promo.prPercent) {
                    formatPercent(-(promo.smDiscount.toInt()), itemView.context)
                } else {
                    formatFloatMoney(-promo.smDiscount, itemView.context)
                }

                // Создаём textview и задаём его параметры программно:
                val textView = TextView(itemView.context, null, 0, promoStyle)
                textView.show()
                textView.text = promoValue

                // для последующих элементов делается отступ
                val margin = if (idx++ > 0) 40 else 0
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(margin, 0, 0, 0)

                // The container is cleared at the start of each bind, then promo values are
                // appended.
                itemView.findViewById<LinearLayout>(R.id.order_info_promo_container).addView(textView, layoutParams)
            }
        }

        // Отображение подарков:
        if (presentList.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.item_present_description_dogovor_info).show()
            // Present lines follow the promo lines in the same builder, so the text view receives
            // the header, the promo names and the present names together.
            for (present in presentList) {
                spannableBuilder.append(fromHtml(" - ${present.nmPresent}<br>"))
            }
            itemView.findViewById<TextView>(R.id.presentDescriptionTextView).text = spannableBuilder
        } else {
            itemView.findViewById<TextView>(R.id.item_present_description_dogovor_info).hide()
        }

        // The visibility of this text view follows the builder, not the present list. Promo names
        // alone are enough to show it, and an empty builder hides it and clears any stale text.
        if (spannableBuilder.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.presentDescriptionTextView).apply {
                show()
                text = spannableBuilder
            }
        } else {
            itemView.findViewById<TextView>(R.id.presentDescriptionTextView).apply {
                hide()
                text = ""
            }
        }

        // Обработчик нажатий: свернуть/развернуть дополнительную информацию
        itemView.findViewById<LinearLayout>(R.id.order_info_container).setOnClickListener {
            // The lambda captures presentList, the final idx and both button flags from this bind,
            // so a tap uses the values from the last bind.
            onPresentContainerClick(
                presentList,
                idx,
                payButtonVisible,
                billButtonVisible,
                it
            )
        }
    }

    /**
     * Свернуть/развернуть секцию
     * @param payButtonVisible - отображение кнопки оплаты
     * @param billButtonVisible - отображение кнопки печати квитанции
     */
    private fun updateExtraVisibility(
        showPresent: Boolean,
        showPromo: Boolean,
        payButtonVisible: Boolean,
        billButtonVisible: Boolean
    ) {
        val group = itemView.findViewById<Group>(R.id.order_info_extra_container)
        // Only two states are handled: a visible group collapses and a GONE group expands. An
        // INVISIBLE group leaves everything unchanged.
        if (group.isVisible) {
            // свернуть
            group.hide()
            // Collapsing hides both present texts and both buttons whatever their flags are, and
            // turns the arrow to 270 degrees.
            itemView.findViewById<TextView>(R.id.item_present_description_dogovor_info).hide()
            itemView.findViewById<TextView>(R.id.presentDescriptionTextView).hide()
            itemView.findViewById<ImageView>(R.id.order_info_extra_arrow).rotation = 270f
            itemView.findViewById<Button>(R.id.ordered_services_button_pay).hide()
            itemView.findViewById<Button>(R.id.ordered_services_button_bill).hide()
        } else if (group.visibility == View.GONE) {
            // развернуть
            group.show()
            // Expanding re-shows each view only if its flag from the last bind allows it, so a
            // button hidden at bind time stays hidden. The arrow returns to 0 degrees.
            if (showPresent) itemView.findViewById<TextView>(R.id.item_present_description_dogovor_info).show()
            if (showPromo) itemView.findViewById<TextView>(R.id.presentDescriptionTextView).show()
            if (payButtonVisible) itemView.findViewById<Button>(R.id.ordered_services_button_pay).show()
            if (billButtonVisible) itemView.findViewById<Button>(R.id.ordered_services_button_bill).show()
            itemView.findViewById<ImageView>(R.id.order_info_extra_arrow).rotation = 0f
        }
    }

    private fun onPaymentButtonClick(item: DogovorInfo, v: View) = onPaymentClick(item)

    private fun onBillButtonClick(item: DogovorInfo, v: View) = onBillPrintClick(item.idContract)

    /**
     * Turns the list and the count into booleans. A non-empty present list drives the present
     * label, and a promo count above zero drives presentDescriptionTextView.
     */
    private fun onPresentContainerClick(
        vlPresentList: List<VlPresent>,
        promoCount: Int,
        payButtonVisible: Boolean,
        billButtonVisible: Boolean,
        v: View
    ) = updateExtraVisibility(
        vlPresentList.isNotEmpty(),
        promoCount > 0,
        payButtonVisible,
        billButtonVisible
    )
}
