/*
 * Shows crop presets as a row of titles where only one can be selected. The selection is kept in
 * two places: the select flag on each item and selectedTitle. Binding turns the flag on for the
 * item whose title equals selectedTitle, and a tap updates both before rebinding everything.
 * Tapping the item titled "更多" instead reports -1 and leaves the selection unchanged.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class CropSelectAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<CertificateType.ItemsBean> items;
    public PermissionResultListener listener = null;
    public String selectedTitle; // 用于跟踪选中的项

    public CropSelectAdapter(Context context, List<CertificateType.ItemsBean> items, PermissionResultListener listener, String selectedTitle) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.selectedTitle = selectedTitle; // 初始化选中的标题
    }

    /**
     * Cuts the title to three characters plus "...". For example, "Passport" becomes "Pas..." and
     * "ABC" stays as it is. A null or empty title gives null.
     */
    public final String shortenTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        if (title.length() > 3) {
            return title.substring(0, 3) + "...";
        }
        return title;
    }

    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelect(false);
        }
    }

    /**
     * Replaces the list and the selected title without clearing any flags. Flags already set on
     * the new items stay set, and the item matching the title is also selected when it is bound.
     */
    public void updateItems(List<CertificateType.ItemsBean> items, String selectedTitle) {
        this.items = items;
        this.selectedTitle = selectedTitle; // 更新选中的标题
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CropSelectViewHolder cropSelectViewHolder = (CropSelectViewHolder) holder;
        cropSelectViewHolder.titleText.setText(shortenTitle(items.get(position).getItemTitle()));

        // 检查当前项是否应该被选中
        if (!TextUtils.isEmpty(selectedTitle) && items.get(position).getItemTitle().equals(selectedTitle)) {
            items.get(position).setSelect(true);
        }

        if (items.get(position).isSelect()) {
            cropSelectViewHolder.selectIcon.setImageResource(R.mipmap.icon_crop_s);
            // INVISIBLE, unlike GONE, keeps the crop image's space, so a row does not change size
            // when its selection changes.
            cropSelectViewHolder.cropImage.setVisibility(View.VISIBLE);
        } else {
            cropSelectViewHolder.selectIcon.setImageResource(R.mipmap.icon_crop_n);
            cropSelectViewHolder.cropImage.setVisibility(View.INVISIBLE);
        }
        // The title colour is reset to white on every bind, whether or not the item is selected.
        cropSelectViewHolder.titleText.setTextColor(context.getResources().getColor(R.color.white));
        cropSelectViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (items.get(position).getItemTitle().equals("更多")) {
                    listener.onPermissionDenied(-1); // 更多选项
                } else {
                    // selectedTitle must change before the rebind. Otherwise the check above would
                    // set the old item's flag again, and two rows would show as selected.
                    selectedTitle = items.get(position).getItemTitle(); // 更新选中的标题
                    clearSelection(); // 清除其他选中项
                    items.get(position).setSelect(true); // 设置当前项为选中状态
                    notifyDataSetChanged(); // 刷新数据
                    listener.onPermissionDenied(position); // 回调
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_crop, parent, false);
        return new CropSelectViewHolder(view);
    }

    public class CropSelectViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView cropImage, selectIcon;
        public ConstraintLayout itemLayout;

        public CropSelectViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.iv_item_crop_title);
            cropImage = itemView.findViewById(R.id.iv_item_crop);
            itemLayout = itemView.findViewById(R.id.csl_item_crop);
            selectIcon = itemView.findViewById(R.id.iv_crop_select);
        }
    }
}
