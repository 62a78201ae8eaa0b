/*
 * Single-choice selection for RelatedAppAdapter rows: a click empties checkedMap, marks only the
 * clicked row's path as true, and rebinds every row so the previous check disappears.
 */
package app.bookmark.clicks;

import android.view.View;

public final class SelectSingleItemClickListener implements View.OnClickListener {
    public final RelatedAppAdapter adapter;
    public final RelatedAppAdapter.RelatedAppViewHolder viewHolder;

    @Override
    public final void onClick(View v) {
        // 清空之前选中的，只留当前项
        adapter.checkedMap.clear();
        // viewHolder.position is read at click time, so it must index adapter.items then.
        String path = adapter.items.get(viewHolder.position).path;
        adapter.checkedMap.put(path, true);
        adapter.notifyDataSetChanged();
    }

    public SelectSingleItemClickListener(RelatedAppAdapter adapter, RelatedAppAdapter.RelatedAppViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }
}
