/*
 * Lists BackgroundBean entries as print previews only. Each bind hides the background frame and
 * both marker images, shows the print frame and has Glide load the bean's print value into it. The
 * rows have no click handling.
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

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.BackgroundBean;

import java.util.List;

/**
 * Holders are cast to PhotoViewHolder on bind, which works because onCreateViewHolder only makes
 * that type.
 */
public class PhotoAdapter2 extends RecyclerView.Adapter {
    public Context context;
    public List<BackgroundBean> backgrounds;

    public PhotoAdapter2(Context context, List<BackgroundBean> backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((PhotoViewHolder) holder).backgroundLayout.setVisibility(View.GONE);
        ((PhotoViewHolder) holder).printPhoto.setVisibility(View.VISIBLE);
        ((PhotoViewHolder) holder).printLayout.setVisibility(View.VISIBLE);
        ((PhotoViewHolder) holder).photoItemMaker.setVisibility(View.GONE);
        ((PhotoViewHolder) holder).photoItemMarker.setVisibility(View.GONE);

        // getPrint is handed straight to Glide, so it must be something Glide can load, such as a
        // resource id, path or Uri.
        Glide.with(context).load(backgrounds.get(position).getPrint()).into(((PhotoViewHolder) holder).printPhoto);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row takes its layout params from parent, and RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_photo, parent, false);
        return new PhotoViewHolder(view);
    }


    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoItemMaker;
        public ImageView photoItemMarker;
        public ImageView printPhoto;
        /**
         * backgroundLayout is always hidden and printLayout is always shown by onBindViewHolder.
         */
        public ConstraintLayout backgroundLayout, printLayout;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ImageView portraitone = itemView.findViewById(R.id.iv_portrait_one);
            ImageView printMarker = itemView.findViewById(R.id.iv_print_marker);
            photoItemMaker = itemView.findViewById(R.id.iv_photo_item_maker);
            photoItemMarker = itemView.findViewById(R.id.iv_photo_item_marker);
            printPhoto = itemView.findViewById(R.id.iv_print_photo);
            backgroundLayout = itemView.findViewById(R.id.csl_photo_background);
            printLayout = itemView.findViewById(R.id.csl_photo_print);

        }
    }
}
