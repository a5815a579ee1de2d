/*
 * A ConstraintLayout that inflates view_doc_file into itself when constructed and lets callers set
 * the file name it displays.
 */
package r.b.b.questionhistory.adapters

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.valledex.lkkcomu.R

class DocFileView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.view_doc_file, this)
    }

    fun setFileName(fileName: String) {
        // The ?. skips the update when the inflated layout has no tvDocFileName.
        findViewById<TextView>(R.id.tvDocFileName)?.text = fileName
    }
}
