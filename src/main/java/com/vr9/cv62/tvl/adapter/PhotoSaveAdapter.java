/*
 * Lists one row per background resource, each drawing the same cut-out bytes over that background,
 * with a label saying whether the row is the saved one. Taps are only reported to the listener.
 * The owner decides the new choice, calls setSelectedPosition, and must then notify the adapter
 * itself, because the setter does not redraw anything.
 */
package com.vr9.cv62.tvl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;

import java.util.List;

import app.core.util.OnItemSelectListener;

/**
 * The cut-out photo on each of the backgrounds; a tap chooses one, and the chosen (saved) one is
 * marked.
 */
public class PhotoSaveAdapter extends RecyclerView.Adapter<PhotoSaveAdapter.Holder> {

    private final Context context;
    private final byte[] foreground;
    private final List<Integer> backgrounds;
    private final OnItemSelectListener listener;
    /**
     * -1 marks no row as saved, so every label starts as save-to-album.
     */
    private int selectedPosition = -1;

    public PhotoSaveAdapter(Context context, byte[] foreground, List<Integer> backgrounds, OnItemSelectListener listener) {
        this.context = context;
        this.foreground = foreground;
        this.backgrounds = backgrounds;
        this.listener = listener;
    }

    /**
     * Only stores the index; rows already on screen keep their old label until the adapter is
     * notified.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_photo_save, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.background.setImageResource(backgrounds.get(position));
        // Every row loads the same foreground bytes, so all rows show the one cut-out.
        Glide.with(context).load(foreground).into(holder.foreground);
        holder.state.setText(position == selectedPosition ? R.string.saved : R.string.save_to_album);
        // The position is read at tap time rather than captured from position, so it stays correct
        // after rows move; it can be RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onSelect(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView background;
        final ImageView foreground;
        final TextView state;

        Holder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.iv_save_background);
            foreground = itemView.findViewById(R.id.iv_save_foreground);
            state = itemView.findViewById(R.id.tv_save_state);
        }
    }
}
