/*
 * Forwards a row click to adapter.clickListener with the item at the position captured at
 * construction, so that index must still be valid in adapter.items.
 */
package app.bookmark.clicks;

import android.view.View;

public final class AdapterPositionClickListener implements View.OnClickListener {
    public final StringListAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View v) {
        adapter.clickListener.onItemClick(adapter.items.get(position), position);
    }

    public AdapterPositionClickListener(StringListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
