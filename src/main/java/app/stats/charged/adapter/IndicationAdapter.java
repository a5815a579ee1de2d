/*
 * RecyclerView adapter for MesIndicationItem rows. Each new holder gets item_indication inflated
 * against the parent without attaching it, leaving that to RecyclerView, plus the parent's
 * context. The view type is ignored, so all rows share one layout.
 */
package app.stats.charged.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.valledex.lkkcomu.LayoutIds;
import app.client.cabinet.feature.stats.adapter.holder.IndicationViewHolder;

import ru.valledex.lkkcomu.model.pojo.in.indications.MesIndicationItem;

public class IndicationAdapter extends ChargedBaseAdapter<MesIndicationItem, IndicationViewHolder> {

        @Override
        public IndicationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                return new IndicationViewHolder(
                        LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_indication, viewGroup, false), viewGroup.getContext());
        }

}
