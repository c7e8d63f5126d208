/*
 * Builds the template screen once its view exists: a one-time import fills TemplateRepository from
 * configuration and assets, a horizontal bar picks the category, and a two-column grid shows that
 * category's templates. The grid adapter holds only a count, so refresh copies the category's
 * templates into the shared list and sets that count before notifying. Template cards and banner
 * pages pass their taps to MainActivity.handleAiSelection, and an event with code 10 makes the
 * screen re-read the repository.
 */
package com.vr9.cv62.tvl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ms.banner.Banner;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.template.bean.BannerData;
import com.vr9.cv62.tvl.template.bean.HomeBanner;
import com.vr9.cv62.tvl.template.bean.TemplateData;

import java.util.ArrayList;
import java.util.List;

import app.core.util.PrefUtils;
import app.template.banner.TemplateBannerHolder;
import app.template.util.TemplateRepository;

/**
 * The Template tab: the template categories, the templates of the chosen one and a banner. The
 * templates come from the configuration ("TemplateBackstage", one category blob each) the first
 * time, with the 热门 tab seeded from assets/templateHot.json. A template opens the 精选模板 flow;
 * event 10 (a template was used) refreshes the list.
 */
public class TemplateFragment extends BaseFragment {

    /**
     * Backing list for the grid; refresh replaces its contents in place, so the binder always
     * reads the current category.
     */
    private final List<TemplateData> templates = new ArrayList<>();
    private String category = TemplateRepository.CATEGORY_NAMES[0];
    private RecyclerView list;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_template;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The flag is written only after both imports finish; once it is set, later views no
        // longer read the configuration.
        if (!PrefUtils.getBoolean("templatesLoaded", false)) {
            String backstage = BFYConfig.getOtherParamsForKey("TemplateBackstage", "[]");
            // An empty configuration value counts as "[]"; each array element goes back to the
            // repository as JSON text.
            for (JsonElement blob : JsonParser.parseString(backstage.isEmpty() ? "[]" : backstage).getAsJsonArray()) {
                TemplateRepository.importBackstageTemplates(blob.toString());
            }
            TemplateRepository.loadHotTemplates(requireContext());
            PrefUtils.putBoolean("templatesLoaded", true);
        }
        RecyclerView categories = requireView().findViewById(R.id.rc_template_category);
        categories.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // A tap stores the name, redraws the whole bar so only that name shows as selected, then
        // reloads the grid.
        categories.setAdapter(new Rows(TemplateRepository.CATEGORY_NAMES.length, R.layout.item_template_category, (row, i) -> {
            TextView name = (TextView) row;
            name.setText(TemplateRepository.CATEGORY_NAMES[i]);
            name.setSelected(TemplateRepository.CATEGORY_NAMES[i].equals(category));
            name.setOnClickListener(v -> {
                category = TemplateRepository.CATEGORY_NAMES[i];
                categories.getAdapter().notifyDataSetChanged();
                refresh();
            });
        }));
        list = requireView().findViewById(R.id.rc_template);
        list.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        // Starts with zero rows, so nothing is bound before refresh sets the real count.
        list.setAdapter(new Rows(0, R.layout.item_template, (row, i) -> {
            TemplateData template = templates.get(i);
            ((TextView) row.findViewById(R.id.tv_template_name)).setText(template.getName());
            row.findViewById(R.id.iv_template_vip).setVisibility(template.isVip() ? View.VISIBLE : View.GONE);
            Glide.with(this).load(template.getSmallUrl()).into((ImageView) row.findViewById(R.id.iv_template));
            // Casting the context ties this fragment to MainActivity; the template's classes and
            // name are sent along with the fixed type.
            row.setOnClickListener(v -> ((MainActivity) requireContext()).handleAiSelection("精选模板", template.getClasses(), template.getName()));
        }));
        refresh();
        loadBanner();
        createEventBus(event -> {
            if (event.getCode() == 10) {
                refresh();
            }
        });
    }

    /**
     * Needs list's adapter in place, since it writes the row count there. For example, 5 templates
     * give count 5, three grid rows of two, and a hidden empty notice.
     */
    private void refresh() {
        templates.clear();
        templates.addAll(TemplateRepository.findByCategory(category));
        ((Rows) list.getAdapter()).count = templates.size();
        list.getAdapter().notifyDataSetChanged();
        requireView().findViewById(R.id.tv_template_empty).setVisibility(templates.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void loadBanner() {
        List<BannerData> banners = TemplateRepository.parseBanners(BFYConfig.getOtherParamsForKey("TemplateBannerData", "{\"open\":\"off\",\"item\":[]}"));
        List<HomeBanner> pages = new ArrayList<>();
        // Only the first BannerData entry is used: its url list sets the page count, and a tap on
        // page i reads type, classes and name at index i.
        for (int i = 0; banners != null && i < banners.get(0).getUrl().size(); i++) {
            HomeBanner page = new HomeBanner();
            page.setUrl(banners.get(0).getUrl().get(i));
            pages.add(page);
        }
        TemplateBannerHolder holder = new TemplateBannerHolder();
        holder.setListener(i -> ((MainActivity) requireContext()).handleAiSelection(banners.get(0).getType().get(i),
                banners.get(0).getClasses().get(i), banners.get(0).getName().get(i)));
        Banner banner = requireView().findViewById(R.id.banner_template);
        banner.setVisibility(pages.isEmpty() ? View.GONE : View.VISIBLE);
        banner.setPages(pages, holder).start();
    }

    /** A list of count rows of one layout, each bound by position. */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        interface Binder {
            void bind(View row, int position);
        }

        /**
         * Not final: refresh rewrites it, and the adapter must be notified after each change.
         */
        int count;
        private final int layout;
        private final Binder binder;

        Rows(int count, int layout, Binder binder) {
            this.count = count;
            this.layout = layout;
            this.binder = binder;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous subclass, because ViewHolder is abstract; all per-row work is
            // done in the binder.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            binder.bind(holder.itemView, position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
