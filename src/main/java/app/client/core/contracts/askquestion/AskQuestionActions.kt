package app.client.core.contracts.askquestion

import java.util.ArrayList

/**
 * What the rows of the older ask-question form report to their presenter: a field's new value and
 * a click on an uploaded file (which takes it off the question). Rows name a row by its position.
 */
interface AskQuestionActions {

    fun setAttributeValues(position: Int, values: ArrayList<Int>)

    fun setAttributeText(position: Int, text: String)

    fun deleteDocument(position: Int)

    /** A cleared field (null) is kept as an empty text, which counts as not filled. */
    fun onAttributeValueChanged(position: Int, value: String?) = setAttributeText(position, value.orEmpty())

    /**
     * A dictionary field hands on the codes of its chosen entries. An empty list is passed on as
     * is.
     */
    fun onAttributeDictsSelected(position: Int, kdDicts: ArrayList<Int>) = setAttributeValues(position, kdDicts)

    fun onDocumentClick(position: Int) = deleteDocument(position)
}
