/*
 * Shows the name of each AppRecord in one TextView row. Each bind attaches an
 * AdapterPositionClickListener built with that bind's position. addItem, removeAt and removeLast
 * change items directly and then send the matching RecyclerView change notification, so the list
 * and the adapter stay in step. Items is the caller's list object, so changes made here are seen
 * by the caller too.
 */
package app.bookmark.clicks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import filemanager.model.AppRecord;

public class StringListAdapter extends RecyclerView.Adapter {
    public Context context;
    public OnItemClickListener clickListener;
    public List<AppRecord> items = new ArrayList();

    public class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public TextViewHolder(View view) {
            super(view);
            this.textView = view.findViewById(R.id.textView);
        }
    }

    public StringListAdapter(Context context, List<AppRecord> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TextViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_list_dialog, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TextViewHolder textViewHolder = (TextViewHolder) viewHolder;
        textViewHolder.textView.setText(this.items.get(i).name);
        // The listener keeps the position i from this bind; it gets a new one only when the row is
        // bound again.
        textViewHolder.textView.setOnClickListener(new AdapterPositionClickListener(this, i));
    }

    public void addItem(AppRecord appRecord) {
        this.items.add(appRecord);
        // The new item's position is the last index, e.g. 2 after the list grows to 3.
        notifyItemInserted(this.items.size() - 1);
    }

    public void removeAt(int i) {
        this.items.remove(i);
        // A range of one at i, the same as a single removal at i.
        notifyItemRangeRemoved(i, 1);
    }

    public void removeLast() {
        if (this.items != null) {
            // On an empty list this index is -1, and List.remove throws, so the list must hold at
            // least one item.
            int itemCount = getItemCount() - 1;
            this.items.remove(itemCount);
            notifyItemRemoved(itemCount);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(AppRecord appRecord, int i);
    }
}
