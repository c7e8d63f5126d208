package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;

import app.core.util.photo.PhotoItem;

import java.util.ArrayList;

/**
 * Shows PhotoItem images loaded with Glide and keeps a single selection through each item's
 * selected value. A tap sets every value to 0, sets the tapped one to 1, redraws all rows and
 * passes the tapped photo's path to PhotoSelectListener.
 */
public class SimplePhotoAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<PhotoItem> photos;
    public PhotoSelectListener listener;

    public SimplePhotoAdapter(Context context, ArrayList<PhotoItem> photos, PhotoSelectListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * Ids equal positions, so an item's id changes whenever items are inserted or removed before
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        Glide.with(context).load(photos.get(position).getPath()).into(((SimplePhotoViewHolder) holder).photo);
        // Only the value 1 counts as selected. Any other number hides the overlay.
        if (photos.get(position).getSelected() == 1) {
            ((SimplePhotoViewHolder) holder).selectLayout.setVisibility(View.VISIBLE);
        } else {
            ((SimplePhotoViewHolder) holder).selectLayout.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every item first keeps at most one marked, and the full refresh removes
                // the overlay from the previously selected row.
                resetSelection();
                photos.get(position).setSelected(1);
                notifyDataSetChanged();

                // The path is read after the refresh has been requested, from the same list
                // element that was just marked.
                listener.onPhotoSelected(photos.get(position).getPath());
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_simple_photo, parent, false);
        return new SimplePhotoViewHolder(view);
    }

    /**
     * Runs in time linear in the list size, and is final so that no subclass can change how
     * clearing works.
     */
    public final void resetSelection() {
        for (int i = 0; i < photos.size(); i++) {
            photos.get(i).setSelected(0);
        }
    }

    public class SimplePhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public RelativeLayout selectLayout;

        public SimplePhotoViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_item_photo);
            ConstraintLayout constraintLayout = itemView.findViewById(R.id.cl_photo);
            selectLayout = itemView.findViewById(R.id.rtl_select);
        }
    }

    /**
     * Receives the path of the tapped photo exactly as getPath returns it.
     */
    public interface PhotoSelectListener {
        void onPhotoSelected(String path);
    }
}
