/*
 * RecyclerView adapter for StatsTkoChargedItemChild rows. Each holder wraps
 * item_stats_charged_child, inflated against the parent without attaching it, which leaves
 * attachment to RecyclerView. The view type argument is ignored, so all rows share this layout.
 */
package app.stats.charged.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.valledex.lkkcomu.LayoutIds;
import app.client.cabinet.feature.stats.adapter.holder.TkoChildViewHolder;

import ru.valledex.lkkcomu.model.pojo.in.statistics.tko.StatsTkoChargedItemChild;

public class TkoChildAdapter extends ChargedBaseAdapter<StatsTkoChargedItemChild, TkoChildViewHolder> {
    @Override
    public TkoChildViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TkoChildViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_stats_charged_child, viewGroup, false)
        );
    }

}
