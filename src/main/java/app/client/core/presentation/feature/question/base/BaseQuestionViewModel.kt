package app.client.core.presentation.feature.question.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.client.core.system.files.PickedFile
import app.navigation.Router
import app.question.api.QuestionApi
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import ru.valledex.lkkcomu.domain.entity.question.BooleanAttribute
import ru.valledex.lkkcomu.domain.entity.question.DictAttribute
import ru.valledex.lkkcomu.domain.entity.question.MultipleValAttribute
import ru.valledex.lkkcomu.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.ui.base.SchedulerProvider

/**
 * Common part of the question forms (CRM form and e-mail form): the files counter against
 * [maxFilesCount], the sending progress, load errors, and the submit / add-files entry points that
 * [app.question.base.BaseFormFragment] calls.
 */
abstract class BaseQuestionViewModel(
    protected val questionApi: QuestionApi,
    protected val schedulers: SchedulerProvider,
    protected val router: Router
) : BaseViewModel2() {

    /**
     * Read each time filesCounter maps a new count, so a subclass may set it after the base class
     * is built.
     */
    abstract val maxFilesCount: Int

    /** Files attached (or being uploaded) to the question. */
    val currentFilesCount = MutableLiveData<Int>()

    /** "attached/allowed" text of the files counter. */
    val filesCounter: LiveData<String> = Transformations.map(currentFilesCount) { "$it/$maxFilesCount" }

    /** True while the question is being sent. */
    val loadingState = MutableLiveData<Boolean>()

    /**
     * Errors sent while nobody is subscribed are lost, and late subscribers get no earlier errors.
     */
    protected val errorRelay: PublishRelay<Throwable> = PublishRelay.create()

    /** Load errors of the form. */
    val errorState: Observable<Throwable> = errorRelay.hide()

    /** Resets the counters before the form loads its data. */
    protected fun initViewModel() {
        // Only the loading flag is reset. currentFilesCount stays unset, so filesCounter shows
        // nothing until a subclass sets a count.
        loadingState.value = false
    }

    abstract fun submit()

    /** The kdDict of the chosen value goes to the request under the attribute's column. */
    protected fun addSingleDictValue(attribute: DictAttribute, dataMap: MutableMap<String, Any?>) {
        // With nothing selected the column gets null; with several selected, the first one wins.
        dataMap[attribute.columnName] = attribute.values.firstOrNull { it.isSelected }?.kdDict
    }

    protected fun addMultipleDictValues(attribute: DictAttribute, dataMap: MutableMap<String, Any?>) {
        // Every selected kdDict is sent as a list in the values' order; with none selected the
        // list is empty, not null.
        dataMap[attribute.columnName] = attribute.values.filter { it.isSelected }.map { it.kdDict }
    }

    /** Every filled value of a multi-value field is sent, the empty rows are left out. */
    protected fun addMultipleTextValues(attribute: MultipleValAttribute, dataMap: MutableMap<String, Any?>) {
        // A field with only empty rows sends an empty list.
        dataMap[attribute.columnName] = attribute.values.filter { it.isNotEmpty() }
    }

    /** Boolean attributes hold "true" or "false" and are sent as booleans. */
    protected fun addBooleanValue(attribute: BooleanAttribute, dataMap: MutableMap<String, Any?>) {
        // Only "true", in any case, gives true; anything else, the empty string included, is sent
        // as false.
        dataMap[attribute.columnName] = attribute.value.toBoolean()
    }

    abstract fun addFiles(newFiles: List<PickedFile>)

    abstract fun setAttributeValue(attrName: String?, value: String)
}
