/*
 * Lists certificate size specs, each row showing a title and a line of print and pixel dimensions.
 * onBindViewHolder fills both texts from the item at that position and shows a camera icon unless
 * cameraMode is 0. The row and the icon each pass the position to the listener: the row through
 * onPermissionDenied and the icon through onPermissionGranted. The caller tells the two actions
 * apart by which method fires.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.listener.PermissionResultListener;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.CertificateType;

import java.util.List;

/**
 *  证件规格adapter
 */
public class CertificateAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<CertificateType.ItemsBean> items;
    /**
     * A value of 0 hides the camera icon on every row, and any other value shows it.
     */
    public int cameraMode = 0;
    public PermissionResultListener listener = null;

    public CertificateAdapter(Context context, List<CertificateType.ItemsBean> items, PermissionResultListener listener, int cameraMode) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.cameraMode = cameraMode;
    }

    public void setItems(List<CertificateType.ItemsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CertificateViewHolder certificateViewHolder = (CertificateViewHolder) holder;
        certificateViewHolder.titleText.setText(items.get(position).getItemTitle());
        // Builds "print width x print height / pixel width x pixel height px". For example, 25,
        // 35, 295 and 413 give "25 x 35 / 295 x 413 px".
        certificateViewHolder.contentText.setText(items.get(position).getPrintWidth() + " x " +
                items.get(position).getPrintHeight() + " / " + items.get(position).getPixelWidth()
                + " x " + items.get(position).getPixelHeight() + " px");
        // A GONE icon cannot be tapped, so in mode 0 only the row callback can fire.
        if (cameraMode == 0) {
            certificateViewHolder.cameraIcon.setVisibility(View.GONE);
        } else {
            certificateViewHolder.cameraIcon.setVisibility(View.VISIBLE);
            certificateViewHolder.cameraIcon.setImageResource(R.mipmap.icon_size_camera);
        }
        // Both handlers use the position captured at bind time, and both call the listener without
        // a null check.
        certificateViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPermissionDenied(position);
            }
        });
        certificateViewHolder.cameraIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPermissionGranted(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_certificate, parent, false);
        return new CertificateViewHolder(view);
    }

    public class CertificateViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView cameraIcon;
        public TextView contentText;
        public ConstraintLayout itemLayout;

        public CertificateViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_item_type_title);
            contentText = itemView.findViewById(R.id.tv_item_type_content);
            cameraIcon = itemView.findViewById(R.id.iv_item_camera);
            itemLayout = itemView.findViewById(R.id.csl_item_type);
        }
    }
}
