/*
 * Shows each category as a row with a title, an arrow icon and a nested list of its services.
 * Tapping the icon or the title toggles that list, and tapping a service reports it through
 * onServiceSelectedListener. getView builds a new ServiceAdapter and sets up the expand behaviour
 * on every call, and the expanded state is kept in the icon's tag rather than in the adapter.
 */
package app.question.category

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkkcomu.R.id as IdRes
import ru.valledex.lkkcomu.LayoutIds
import ru.valledex.lkkcomu.ui.screen.question.ServiceAdapter
import ru.valledex.lkkcomu.utils.extensions.ViewUtils
import ru.valledex.lkkcomu.domain.entity.question.CrmCategory
import ru.valledex.lkkcomu.domain.entity.question.CrmService

/**
 * Адаптер списка категорий
 */

internal class CategoryListAdapter(context: Context)
    : ArrayAdapter<CrmCategory>(context, LayoutIds.item_category) {

    /**
     * Holds the service last tapped in any row and is overwritten on each tap.
     */
    private var selectedService: CrmService? = null

    var onServiceSelectedListener: (CrmService) -> Unit = {}

    /**
     * Добавление "поведения" для кнопки разворота списка
     */
    private fun View.setupExpandButton(dependView: View) {
        // The tag stores the expanded state as a Boolean, seeded from whether the list is visible
        // now, so a recycled row starts in step with its list.
        tag = (ViewUtils.isVisible(dependView))
        setExpandedState(this, (ViewUtils.isVisible(dependView)))

        setOnClickListener {
            // Any tag other than true, including null, counts as collapsed.
            val isVisibleTag = it.tag == true
            ViewUtils.setGone(dependView, isVisibleTag)
            it.tag = !isVisibleTag
            setExpandedState(this, !isVisibleTag)
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val result = convertView
                ?: ViewUtils.inflate(parent, LayoutIds.item_category, false)
        // The !! means a null item at this position throws here.
        val category = getItem(position)!!
        /*
        * Заголовок категории
        */
        result.findViewById<TextView>(IdRes.categoryNameView).text = category.categoryName

        val servicesList = result.findViewById<RecyclerView>(IdRes.categoryServicesRecyclerView)
        servicesList.layoutManager = LinearLayoutManager(servicesList.context)

        val servicesAdapter = ServiceAdapter()
        servicesAdapter.setItems(category.services, false)
        servicesAdapter.setOnItemClickListener { _, _, _, crmService ->
            selectedService = crmService
            // The tapped service is asserted non-null before it reaches the listener.
            onServiceSelectedListener.invoke(crmService!!)
        }

        servicesList.adapter = servicesAdapter

        // нажатие на заголовок разворачивает список так же, как нажатие на иконку
        result.findViewById<TextView>(IdRes.categoryNameView).setOnClickListener {
            // Delegates to the icon's click listener, so the title and the arrow share one toggle
            // and one tag.
            result.findViewById<AppCompatImageView>(IdRes.categoryIconView).callOnClick()
        }

        val rotatableIcon = result.findViewById<AppCompatImageView>(IdRes.categoryIconView)
        val panelToRotate = result.findViewById<RecyclerView>(IdRes.categoryServicesRecyclerView)
        rotatableIcon.setupExpandButton(panelToRotate)
        return result
    }

    /**
     * Метод для отрисовки "перевернутого" состояния кнопки-стрелочки
     */
    private fun setExpandedState(button: View, expanded: Boolean) {
        // Expanded turns the arrow 180 degrees, and collapsed resets it to 0.
        button.rotation = (if (expanded) 180 else 0).toFloat()
    }

}
