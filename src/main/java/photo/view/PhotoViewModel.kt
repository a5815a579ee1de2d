/*
 * Holds the image URL and hint given at construction as LiveData, each set once when created.
 * dismiss closes the screen through the router.
 */
package photo.view

import androidx.lifecycle.LiveData
import app.navigation.Router
import ru.valledex.lkkcomu.ui.base.ActionLiveData
import ru.valledex.lkkcomu.ui.base.BaseViewModel2

class PhotoViewModel(imgSrc: String?, hint: String?, private val router: Router) : BaseViewModel2() {
    val imageUrl: LiveData<String> = ActionLiveData<String>().apply { value = imgSrc }
    val hintText: LiveData<String> = ActionLiveData<String>().apply { value = hint }

    fun dismiss() {
        router.close()
    }
}
