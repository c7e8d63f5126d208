/*
 * Displays a plain list of item titles, with no selection or click handling. It reuses the
 * item_crop row layout but binds only the title text. It logs the item count and each bound title
 * at error level.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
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

import java.util.List;

public class CropTitleAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<CertificateType.ItemsBean> items;
    public CropTitleAdapter(Context context, List<CertificateType.ItemsBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // RecyclerView can ask for the count many times per layout, so this log line repeats
        // often.
        Log.e("asfas", "s=" + items.size());
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.e("asfas", "title=" + items.get(position).getItemTitle());
        CropTitleViewHolder cropTitleViewHolder = (CropTitleViewHolder) holder;
        // Titles are shown in full here, whereas CropSelectAdapter cuts them to three characters.
        cropTitleViewHolder.titleText.setText(items.get(position).getItemTitle());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same layout as CropSelectAdapter. Nothing here sets its icons, so they keep
        // whatever the layout declares.
        View view = LayoutInflater.from(context).inflate(R.layout.item_crop, parent, false);
        return new CropTitleViewHolder(view);
    }

    public class CropTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public CropTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.iv_item_crop_title);
            ImageView cropImage = itemView.findViewById(R.id.iv_item_crop);
            ConstraintLayout itemLayout = itemView.findViewById(R.id.csl_item_crop);
            ImageView selectIcon = itemView.findViewById(R.id.iv_crop_select);
        }
    }
}
