/*
 * RecyclerView adapter for StatsMoeChargedItem rows. Each holder gets item_stats_charged inflated
 * against the parent without attaching it, plus the parent's context. The view type argument is
 * ignored, so every row uses that one layout.
 */
package app.stats.charged.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.valledex.lkkcomu.LayoutIds;
import app.client.cabinet.feature.stats.adapter.holder.MoeChargedViewHolder;

import ru.valledex.lkkcomu.model.pojo.in.statistics.moe.StatsMoeChargedItem;

public class MoeChargedAdapter extends ChargedBaseAdapter<StatsMoeChargedItem,MoeChargedViewHolder > {
    @Override
    public MoeChargedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MoeChargedViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_stats_charged, viewGroup, false), viewGroup.getContext()
        );
    }
}
