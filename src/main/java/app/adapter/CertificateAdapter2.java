/*
 * Shows each CertificateType as a tile whose icon, title colour and background depend on its
 * certificate code and on whether it is selected. The selection is kept as a flag on the list's
 * own elements rather than in the adapter. Construction clears every flag and then marks the
 * requested index. A tap clears every flag, marks the tapped tile, redraws all rows and reports
 * the index through the listener's onPermissionDenied. After either step at most one tile is
 * marked.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.CertificateType;

import app.core.listener.PermissionResultListener;

import java.util.List;

/**
 * onBindViewHolder casts every holder to CertificateViewHolder, which holds only because
 * onCreateViewHolder never builds any other holder type.
 */
public class CertificateAdapter2 extends RecyclerView.Adapter {
    public Context context;
    /**
     * Held by reference, not copied, so the select flags written here change the caller's
     * CertificateType objects too.
     */
    public List<CertificateType> types;
    /**
     * The click handler calls this without a null check, so it must be set before the first tap.
     */
    public PermissionResultListener listener = null;

    /**
     * position is the index selected at start. An index at or past the end of the list leaves
     * every tile unselected.
     */
    public CertificateAdapter2(Context context, List<CertificateType> types, int position, PermissionResultListener listener) {
        this.context = context;
        this.types = types;
        this.listener = listener;
        // Clears flags already set on the shared objects, so that only the requested entry starts
        // out selected.
        resetSelection();
        // Example: with 5 types and position 5 the check fails and nothing is marked. With
        // position 2 the third tile starts selected.
        if (this.types.size() > position) {
            this.types.get(position).setSelect(true);
        }
    }

    @Override
    public int getItemCount() {
        return types.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((CertificateViewHolder) holder).title.setText(types.get(position).getTitle());

        // Codes 1 to 5 each pick their own pair of icons, one unselected and one selected. The
        // title colour and background follow only the select flag. For any other code none of the
        // three views is touched, so a recycled holder keeps the styling it last received.
        if (types.get(position).getCertificateType() == 1) {
            // Unselected tiles get the dimmed white_99 text and the plain banner background.
            // Selected tiles get full white text and the bg_item_banner66 background.
            if (!types.get(position).isSelect()) {
                ((CertificateViewHolder) holder).icon.setImageResource(R.mipmap.icon_common_size);
                ((CertificateViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.white_99));
                ((CertificateViewHolder) holder).selectLayout.setBackgroundResource(R.drawable.bg_item_banner);
            } else {
                ((CertificateViewHolder) holder).icon.setImageResource(R.mipmap.icon_certificate_size_s);
                ((CertificateViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.white));
                ((CertificateViewHolder) holder).selectLayout.setBackgroundResource(R.drawable.bg_item_banner66);
            }
        } else if (types.get(position).getCertificateType() == 2) {
            if (!types.get(position).isSelect()) {
                ((CertificateViewHolder) holder).icon.setImageResource(R.mipmap.icon_exam_n);
                ((CertificateViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.white_99));
                ((CertificateViewHolder) holder).selectLayout.setBackgroundResource(R.drawable.bg_item_banner);
            } else {
                ((CertificateViewHolder) holder).icon.setImageResource(R.mipmap.icon_exam_s);
                ((CertificateViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.white));
                ((CertificateViewHolder) holder).selectLayout.setBackgroundResource(R.drawable.bg_item_banner66);
            }
        } else if (types.get(position).getCertificateType() == 4) {
            if (!types.get(position).isSelect()) {
                ((CertificateViewHolder) holder).icon.setImageResource(R.mipmap.icon_proffesion_n);
                ((CertificateViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.white_99));
                ((CertificateViewHolder) holder).selectLayout.setBackgroundResource(R.drawable.bg_item_banner);
            } else {
                ((CertificateViewHolder) holder).icon.setImageResource(R.mipmap.icon_proffesion_s);
                ((CertificateViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.white));
                ((CertificateViewHolder) holder).selectLayout.setBackgroundResource(R.drawable.bg_item_banner66);
            }
        } else if (types.get(position).getCertificateType() == 5) {
            if (!types.get(position).isSelect()) {
                ((CertificateViewHolder) holder).icon.setImageResource(R.mipmap.icon_tracel_n);
                ((CertificateViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.white_99));
                ((CertificateViewHolder) holder).selectLayout.setBackgroundResource(R.drawable.bg_item_banner);
            } else {
                ((CertificateViewHolder) holder).icon.setImageResource(R.mipmap.icon_tracel_s);
                ((CertificateViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.white));
                ((CertificateViewHolder) holder).selectLayout.setBackgroundResource(R.drawable.bg_item_banner66);
            }
        } else if (types.get(position).getCertificateType() == 3) {
            // Code 3 is tested last, but the codes exclude one another, so the order of the
            // branches has no effect.
            if (!types.get(position).isSelect()) {
                ((CertificateViewHolder) holder).icon.setImageResource(R.mipmap.icon_exam_language_n);
                ((CertificateViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.white_99));
                ((CertificateViewHolder) holder).selectLayout.setBackgroundResource(R.drawable.bg_item_banner);
            } else {
                ((CertificateViewHolder) holder).icon.setImageResource(R.mipmap.icon_exam_language_s);
                ((CertificateViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.white));
                ((CertificateViewHolder) holder).selectLayout.setBackgroundResource(R.drawable.bg_item_banner66);
            }
        }


        ((CertificateViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            // position is the index captured at bind time. Every rebind replaces this listener, so
            // it stays current after notifyDataSetChanged.
            @Override
            public void onClick(View v) {
                // Clearing every flag first is what keeps the selection single. Without it the
                // previously tapped tile would also stay marked.
                resetSelection();
                types.get(position).setSelect(true);
                // A full refresh is needed because the old selected row, which may be anywhere in
                // the list, must be redrawn unstyled.
                notifyDataSetChanged();
                // The caller is told about the index only after the flags have changed, so it can
                // read the new state from the list.
                listener.onPermissionDenied(position);
            }
        });
    }

    /**
     * This is final because the constructor calls it, and an overriding method would run before a
     * subclass had been initialised. It runs in time linear in the list size.
     */
    public final void resetSelection() {
        for (int i = 0; i < types.size(); i++) {
            types.get(i).setSelect(false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params, while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_type, parent, false);
        return new CertificateViewHolder(view);
    }


    /**
     * Looks up the four views once per inflated row, so that binding only sets their content.
     */
    public class CertificateViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;
        public ConstraintLayout itemLayout;
        public RelativeLayout selectLayout;

        public CertificateViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_item_type);
            icon = itemView.findViewById(R.id.iv_item_type);
            itemLayout = itemView.findViewById(R.id.csl_item_type);
            selectLayout = itemView.findViewById(R.id.rl_item_type);
        }
    }
}
