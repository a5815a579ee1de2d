package app.catalog.order.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import b.o.d.c_2
import ru.valledex.lkkcomu.R

/**
 * Shows only the progress layout and holds no state or logic of its own.
 */
internal class ProgressFragment : c_2() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_progress, container, false)
    }
}
