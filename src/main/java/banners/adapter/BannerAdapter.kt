/*
 * Shows banners in a RecyclerView, one item_banner view per banner. onCreateViewHolder inflates
 * the layout, onBindViewHolder hands the banner at that position to its holder, and the holder
 * sets the image and click. The inner holder reads the adapter's contentDescription and callbacks,
 * so every banner shares one description, one load callback and one click callback.
 */
package banners.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.valledex.lkcomu_tmk.R.id as IdRes
import ru.valledex.lkkcomu.LayoutIds
import ru.valledex.lkkcomu.model.pojo.`in`.notifiactions_and_banners.banners.Banner
import ru.valledex.lkkcomu.view.custom.ImageViewSVG

class BannerAdapter(
        private val banners: List<Banner>,
        val contentDescription: String,
        val onBannerClick: (String) -> Unit,
        val onBannerLoaded: () -> Unit
) : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    override fun onBindViewHolder(viewHolder: BannerViewHolder, position: Int) {
        viewHolder.bind(banners[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater
                .from(parent.context)
                .inflate(LayoutIds.item_banner, parent, false)
        return BannerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return banners.size
    }

    inner class BannerViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(banner: Banner) {
            view.findViewById<ImageViewSVG>(IdRes.banner_image).contentDescription = contentDescription
            // onBannerLoaded is handed to ImageViewSVG unchanged along with the banner's extension
            // and source.
            view.findViewById<ImageViewSVG>(IdRes.banner_image).loadImage(
                    banner.fileExtension,
                    banner.imgSrc,
                    onBannerLoaded
            )
            // A banner with a null nmLink sends an empty string to onBannerClick rather than null.
            view.findViewById<ImageViewSVG>(IdRes.banner_image).setOnClickListener { onBannerClick.invoke(banner.nmLink.orEmpty()) }
        }
    }

}
