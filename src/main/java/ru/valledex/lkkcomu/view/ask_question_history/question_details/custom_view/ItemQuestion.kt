/*
 * Custom row view that inflates the item_question layout into itself and fills it from one
 * VlService. It parses the two timestamp strings, builds two styled texts with colored spans, and
 * sets a background icon chosen by a numeric service type.
 */
package ru.valledex.lkkcomu.view.ask_question_history.question_details.custom_view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import java.text.SimpleDateFormat
import java.util.Locale

import ru.valledex.lkkcomu.R
import app.utils.DateFormatter

import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.history.VlService

class ItemQuestion @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Incoming dtCreate and dtServiceStatus strings must match this pattern, e.g. "2020-01-31
     * 14:05:00".
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    init {
        ViewGroup.inflate(context, R.layout.item_question, this)
    }

    fun bindVlService(vlService: VlService, serviceType: Long) {
        // SimpleDateFormat.parse throws ParseException when the text does not fit the pattern.
        val dtCreate = DateFormatter.format(dateFormat.parse(vlService.dtCreate))
        val dtServiceStatus = DateFormatter.format(dateFormat.parse(vlService.dtServiceStatus))

        val serviceNumber = context.getString(R.string.report_number,
                vlService.idService?.toString() ?: "")
        val nmService = vlService.nmService.toString()
        val dtCreateServiceRequest = " от $dtCreate"

        // The three parts are joined so that span offsets can be computed from their lengths. If
        // serviceNumber is 10 characters and nmService is 7, the color span covers characters 10
        // to 17.
        val serviceRequest = SpannableString(serviceNumber + nmService + dtCreateServiceRequest)
        serviceRequest.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.service_name_text)),
                serviceNumber.length, serviceNumber.length + nmService.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val status = vlService.nmServiceStatus + context.resources.getString(R.string.service_question_current_status)
        val serviceStatus = SpannableString(status + dtServiceStatus)
        // Only the status prefix is painted black. The date that follows keeps the TextView's
        // default color.
        serviceStatus.setSpan(ForegroundColorSpan(Color.BLACK), 0, status.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.service_request).text = serviceRequest
        findViewById<TextView>(R.id.service_status).text = serviceStatus

        val imageViewType = findViewById<ImageView>(R.id.bg_service)
        // Codes 1 and 6 map to the same icon. Codes 8, 9, 11 and any unlisted value give null.
        val image = when (serviceType.toInt()) {
            1 -> R.drawable.ic_small_law
            2 -> R.drawable.ic_small_soc_support
            3 -> R.drawable.ic_small_gos_utils
            4 -> R.drawable.ic_small_ref
            5 -> R.drawable.ic_small_water
            6 -> R.drawable.ic_small_law
            7 -> R.drawable.ic_small_load_standard
            10 -> R.drawable.ic_small_quality_water
            12 -> R.drawable.ic_small_account
            13 -> R.drawable.ic_small_home_control
            14 -> R.drawable.ic_small_training
            else -> null
        }

        // With no icon for the type, the background is not touched, so the view keeps whatever
        // background it already had.
        image?.let {
            imageViewType.background = ResourcesCompat.getDrawable(resources, image, null)
        }

    }

}
