package lkk.client.app.utils.image

import androidx.annotation.DrawableRes

/**
 * A drawable named by its resource id, for image loading placeholders and error images.
 */
data class DrawableResource(@DrawableRes val resId: Int)
