/*
 * A modal progress dialog showing the fragment_progress layout. It cannot be cancelled, so back
 * presses and outside touches leave it open until code dismisses it.
 */
package ru.valledex.lkkcomu.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ru.valledex.lkkcomu.R

class ProgressDialogFragment : DialogFragment() {

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =

        inflater.inflate(R.layout.fragment_progress, container, false)

}
