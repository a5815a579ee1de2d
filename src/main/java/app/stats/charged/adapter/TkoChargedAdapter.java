/*
 * RecyclerView adapter for StatsTkoChargedItem rows. Each holder gets item_stats_charged inflated
 * against the parent without attaching it, plus the parent's context. The view type argument is
 * ignored, so every row uses that one layout.
 */
package app.stats.charged.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.valledex.lkkcomu.LayoutIds;
import app.client.cabinet.feature.stats.adapter.holder.TkoChargedViewHolder;

import ru.valledex.lkkcomu.model.pojo.in.statistics.tko.StatsTkoChargedItem;

public class TkoChargedAdapter extends ChargedBaseAdapter<StatsTkoChargedItem, TkoChargedViewHolder> {

    @Override
    public TkoChargedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TkoChargedViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_stats_charged, viewGroup, false),viewGroup.getContext()
        );
    }


}
