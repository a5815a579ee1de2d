/*
 * Compound LinearLayout that inflates the summary layout into itself. On bind it shows the first
 * child's inner fields of a StatsTkoChargedItem in a vertical list through a new FieldsAdapter.
 */
package app.stats.charged.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;

import ru.valledex.lkcomu_tmk.R;
import ru.valledex.lkkcomu.LayoutIds;
import app.client.cabinet.feature.fields.adapter.FieldsAdapter;

import ru.valledex.lkkcomu.model.pojo.in.statistics.tko.StatsTkoChargedItem;

public class TkoSummaryView extends LinearLayout {

    public LinearLayout container;
    public RecyclerView recyclerView;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public TkoSummaryView(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        // attachToRoot is true, so the inflated views become children of this layout and the
        // lookups below search them.
        LayoutInflater.from(context).inflate(LayoutIds.view_stats_summary, this, true);
        container = findViewById(R.id.summary_container);
        recyclerView = findViewById(R.id.summary_recycler);
    }

    public void bind(StatsTkoChargedItem item){
        // A new adapter on each bind replaces any previous one. With no children, the list gets an
        // adapter whose items were never set.
        FieldsAdapter fieldsAdapter = new FieldsAdapter();
        // The first child's fields are shown only when the child list is not empty.
        if (!item.getChild().isEmpty()) {
            fieldsAdapter.setItems(item.getChild().get(0).getInnerFields());
        }
        // The list setup is skipped when the layout has no summary_recycler. Nested scrolling is
        // turned off so the list does not scroll separately inside an enclosing scroll.
        if(recyclerView != null){
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(fieldsAdapter);
        }
    }
}
