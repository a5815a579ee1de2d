/*
 * Observer that accepts every emitted value and ignores it.
 */
package feature.profile.home

import androidx.lifecycle.Observer

class IgnoreValueObserver<T> : Observer<T> {

    override fun onChanged(t: T) {
    }

}
