/*
 * Shows CertificateType titles as rows in which a single row is highlighted with blue text and a
 * visible icon. The highlight comes from the selectedPosition index, not from the items' flags. A
 * tap moves the index, mirrors it into the item flags, redraws all rows and reports the index
 * through onPermissionDenied.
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

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.CertificateType;

import app.core.listener.PermissionResultListener;

import java.util.List;

public class CropTypeAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<CertificateType> types;
    public PermissionResultListener listener = null;
    /**
     * This index alone decides which row is drawn highlighted. A value that is negative or at or
     * past the list size highlights nothing.
     */
    public int selectedPosition = 0;

    /**
     * The argument named percent is stored as the starting selected index. The item flags are not
     * reset here, so until the first tap they stay as the caller left them.
     */
    public CropTypeAdapter(Context context, List<CertificateType> types, int percent, PermissionResultListener listener) {
        this.context = context;
        this.types = types;
        this.listener = listener;
        this.selectedPosition = percent;
    }

    @Override
    public int getItemCount() {
        return types.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((CropViewHolder) holder).title.setText(types.get(position).getTitle());

        // The other rows use INVISIBLE rather than GONE, so the icon keeps its space and the
        // titles stay aligned.
        if (selectedPosition == position) {
            ((CropViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.text_blue));
            ((CropViewHolder) holder).icon.setVisibility(View.VISIBLE);
        } else {
            ((CropViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.white));
            ((CropViewHolder) holder).icon.setVisibility(View.INVISIBLE);
        }


        ((CropViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are kept in step with selectedPosition, so code that reads isSelect on
                // the shared list sees the same choice. Binding itself ignores them.
                resetSelection();
                selectedPosition = position;
                types.get(position).setSelect(true);
                // A full refresh unhighlights the previous row wherever it is.
                notifyDataSetChanged();
                listener.onPermissionDenied(position);
            }
        });
    }

    public final void resetSelection() {
        for (int i = 0; i < types.size(); i++) {
            types.get(i).setSelect(false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row takes its layout params from parent but is not attached here, because
        // RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_crop, parent, false);
        return new CropViewHolder(view);
    }


    public class CropViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;
        public ConstraintLayout itemLayout;

        public CropViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_crop_item);
            icon = itemView.findViewById(R.id.iv_crop_item);
            itemLayout = itemView.findViewById(R.id.csl_crop_item);
        }
    }
}
