/*
 * Same single-choice behavior as the other RelatedAppAdapter listener: after a tap, checkedMap
 * holds exactly one entry, keyed by the tapped row's path, and notifyDataSetChanged redraws every
 * row.
 */
package app.bookmark.clicks;

import android.view.View;

/**
 * 单选模式下的点击
 */
public final class SelectSingleItemTapListener implements View.OnClickListener {
    public final RelatedAppAdapter adapter;
    public final RelatedAppAdapter.RelatedAppViewHolder viewHolder;

    @Override
    public final void onClick(View v) {
        adapter.checkedMap.clear();
        String path = adapter.items.get(viewHolder.position).path;
        adapter.checkedMap.put(path, true);
        adapter.notifyDataSetChanged();
    }

    public SelectSingleItemTapListener(RelatedAppAdapter adapter, RelatedAppAdapter.RelatedAppViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }
}
