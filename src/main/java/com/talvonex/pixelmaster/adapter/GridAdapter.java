/*
 * Shows a list of items as grid cells. Each cell's title text and image come from the two abstract
 * methods. A subclass only maps its item type to a title and an image URL. The list is read on
 * every bind and count, and each tap or long press is sent to the one ClickListener with the
 * cell's current adapter position.
 */
package com.talvonex.pixelmaster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvonex.pixelmaster.R;

import java.util.List;

/** A grid whose cells show an item's image and title; taps report the adapter position. */
public abstract class GridAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, not copied, so later edits to the caller's list show only after a notify
     * call on this adapter.
     */
    private final List<T> items;
    private final Context context;
    private ClickListener clickListener;

    GridAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    abstract String title(T item);

    abstract String imageUrl(T item);

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false)) {
        };
        // Listeners are attached once per holder rather than on each bind; getAdapterPosition is
        // read at tap time, so a recycled holder reports the position it now shows.
        // setClickListener must have been called before the first tap, since clickListener is used
        // directly.
        holder.itemView.setOnClickListener(v -> clickListener.onItemClick(holder.getAdapterPosition(), v));
        holder.itemView.setOnLongClickListener(v -> {
            clickListener.onItemLongClick(holder.getAdapterPosition(), v);
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.gridTitle)).setText(title(item));
        // Picasso loads the image asynchronously; loading into an ImageView that already had a
        // request replaces that request, so recycled cells do not show an old item's image.
        Picasso.with(context).load(imageUrl(item)).into((ImageView) holder.itemView.findViewById(R.id.gridImage));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ClickListener {
        void onItemClick(int position, View v);

        void onItemLongClick(int position, View v);
    }
}
