/*
 * Dialog fragment whose whole content is the inflated progress layout, with no logic of its own.
 */
package app.catalog.order.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ru.valledex.lkkcomu.R

internal class ProgressFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment adds the returned view itself.
        return inflater.inflate(R.layout.fragment_progress, container, false)
    }
}
