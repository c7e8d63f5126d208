/*
 * Shows photo results in two kinds of row, chosen by each item's type. Type 0 shows the shared
 * portrait bytes over the item's background colour, in a box sized to ratioWidth:ratioHeight. Any
 * other type hides that box and shows the item's print image instead. Marker overlays depend on
 * adHidden and on two global BFYMethod states. Taps on either visible area report the position
 * through onPermissionDenied, and setItems and setAdHidden rebind every row after changing state.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.listener.PermissionResultListener;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.BackgroundBean;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<BackgroundBean> items;
    public PermissionResultListener listener = null;
    /**
     * There is one image for the whole list: every type-0 row loads these same bytes as its
     * portrait.
     */
    public byte[] imageBytes;
    public boolean adHidden = false;
    /**
     * These are only defaults, because the constructor always overwrites both with its arguments.
     */
    public int ratioWidth = 295;
    public int ratioHeight = 413;
    public PhotoAdapter(Context context, List<BackgroundBean> items, PermissionResultListener listener,
                        byte[] imageBytes, boolean adHidden, int ratioWidth, int ratioHeight) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.imageBytes = imageBytes;
        this.adHidden = adHidden;
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }

    public void setItems(List<BackgroundBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows so that the marker visibility rule below is applied again straight away.
     */
    public void setAdHidden(boolean adHidden) {
        this.adHidden = adHidden;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (items.get(position).getType() == 0) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            photoViewHolder.backgroundLayout.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) photoViewHolder.backgroundLayout.getLayoutParams();
            // ConstraintLayout reads the ratio as "width:height", so with 295 and 413 the box
            // keeps a 295:413 shape at any width. The params are edited and then set back so that
            // the view requests a new layout.
            params.dimensionRatio = ratioWidth + ":" + ratioHeight;
            photoViewHolder.backgroundLayout.setLayoutParams(params);
            photoViewHolder.printImage.setVisibility(View.GONE);
            photoViewHolder.printLayout.setVisibility(View.GONE);
            Glide.with(context).load(imageBytes).into(photoViewHolder.portraitImage);
            // The item's colour resource is set on the layout behind the portrait, so it shows as
            // the photo's background.
            photoViewHolder.backgroundLayout.setBackgroundResource(items.get(position).getColor());
            // The markers are shown only when adHidden is false, the ad state is on and the review
            // state is off. Any one of those three conditions failing hides them.
            if (adHidden || !BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
                photoViewHolder.makerImage.setVisibility(View.GONE);
                photoViewHolder.markerImage.setVisibility(View.GONE);
            } else {
                photoViewHolder.makerImage.setVisibility(View.VISIBLE);
                photoViewHolder.markerImage.setVisibility(View.VISIBLE);
            }
        } else {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            photoViewHolder.backgroundLayout.setVisibility(View.GONE);
            photoViewHolder.printImage.setVisibility(View.VISIBLE);
            photoViewHolder.printLayout.setVisibility(View.VISIBLE);
            Glide.with(context).load(items.get(position).getPrint()).into(photoViewHolder.printImage);
            if (adHidden || !BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
                photoViewHolder.makerImage.setVisibility(View.GONE);
            } else {
                photoViewHolder.makerImage.setVisibility(View.VISIBLE);
            }
            // Print rows never show the marker overlay; only the maker image follows the rule
            // above.
            photoViewHolder.markerImage.setVisibility(View.GONE);
        }
        // Both views get listeners on every bind. A GONE view takes no taps, so only the view
        // visible for the row's type fires, and both report the same bound position.
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        viewHolder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPermissionDenied(position);
            }
        });
        viewHolder.printImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPermissionDenied(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView portraitImage;
        public ImageView markerImage;
        public ImageView printImage;
        public ImageView makerImage;
        public ConstraintLayout backgroundLayout;
        public ConstraintLayout printLayout;


        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            portraitImage = itemView.findViewById(R.id.iv_portrait_one);
            ImageView printBackgroundImage = itemView.findViewById(R.id.iv_print_marker);
            makerImage = itemView.findViewById(R.id.iv_photo_item_maker);
            markerImage = itemView.findViewById(R.id.iv_photo_item_marker);
            printImage = itemView.findViewById(R.id.iv_print_photo);
            backgroundLayout = itemView.findViewById(R.id.csl_photo_background);
            printLayout = itemView.findViewById(R.id.csl_photo_print);
        }
    }
}
