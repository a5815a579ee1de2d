/*
 * Shows a horizontally swipeable banner carousel that snaps one page at a time, with dot
 * indicators when there are several pages and two close targets. bindBanner can be called again on
 * the same view: each call removes the old indicator, then installs a fresh adapter, snap helper
 * and click handlers.
 */
package ru.valledex.lkkcomu.presentation.screen.accounts.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.PagerSnapHelper
import ru.valledex.lkkcomu.R.color as ColorRes
import ru.valledex.lkkcomu.R.id as IdRes
import ru.valledex.lkkcomu.LayoutIds
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.BannerElement
import banners.adapter.BannerAdapter
import accounts.tabs.pager.PageIndicatorDecoration
import app.common.util.ext.CounterScale
import ru.valledex.lkkcomu.utils.extensions.ViewUtils

/**
 * Предназначен для показа баннера с сохранием его оригинальных пропорций
 */
class BannerViewOriginalAspectRatio @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val recyclerView: RecyclerView
    private val closeButton: AppCompatImageButton
    private val clickableSquare: View

    init {
        LayoutInflater.from(context).inflate(LayoutIds.view_banner_original_aspect_ratio, this, true)

        recyclerView = findViewById(IdRes.bannersRecyclerView)
        closeButton = findViewById(IdRes.btnBannerElementClose)
        clickableSquare = findViewById(IdRes.helperClickableSquare)
    }

    fun bindBanner(bannerElement: BannerElement, contentDescription: String, onBannerClick: (newLinkUrl: String) -> Unit, closeButtonAction: () -> Unit) {
        // Only index 0 is removed, which assumes the indicator added below is the only decoration.
        // Without this, each rebind would stack another row of dots.
        if (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }

        // With null content nothing is rebound, and the previous adapter and click handlers stay
        // in place.
        bannerElement.content?.let { content ->

            this.recyclerView.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                setHasFixedSize(true)

                // The close button and the helper square become visible only from the adapter's
                // load callback, after it reports a loaded banner.
                adapter = BannerAdapter(
                    banners = content,
                    contentDescription = contentDescription,
                    onBannerClick = onBannerClick,
                    onBannerLoaded = {
                        ViewUtils.setVisible(closeButton, true)
                        ViewUtils.setVisible(clickableSquare, true)
                    }
                )

                // The fling listener is cleared first because attaching PagerSnapHelper to a RecyclerView that
                // already has one throws.
                onFlingListener = null
                PagerSnapHelper().attachToRecyclerView(this)

                // A single banner gets no indicator. Two or more get dots with a 6 dp radius and
                // spacing, placed 12 dp above the bottom.
                if ((bannerElement.content ?: emptyList()).size > 1) {
                    addItemDecoration(
                        PageIndicatorDecoration(
                            dotRadius = CounterScale.dpToPx(6),
                            dotSpacing = CounterScale.dpToPx(6),
                            dotAreaHeight = CounterScale.dpToPx(4),
                            bottomMargin = CounterScale.dpToPx(12),
                            dotColor = ContextCompat.getColor(context, ColorRes.banner_indicator_unselected),
                            selectedDotColor = ContextCompat.getColor(context, ColorRes.banner_indicator_selected)
                        )
                    )
                }
            }

            closeButton.setOnClickListener {
                closeButtonAction()
            }

            // The helper square is a second tap target for the same close action.
            clickableSquare.setOnClickListener {
                closeButtonAction()
            }
        }
    }
}
