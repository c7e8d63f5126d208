/*
 * Lets the user pick a photo size and returns it to the caller. initView builds two lists from the
 * bundled certificate.json asset: a horizontal row of categories and a vertical list of the sizes
 * in the current category, starting with the first category. Tapping a category swaps itemsList
 * and type and refreshes the size adapter. Tapping a size packs its fields plus type into an
 * Intent, sets result code 1002 and finishes. A 1001 result from a launched screen closes this one
 * too.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.CertificateType;

import app.adapter.CertificateAdapter;
import app.adapter.CertificateAdapter2;
import app.core.listener.PermissionResultListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class ChooseSizeActivity extends BaseActivity {

    @BindView(R.id.rc_type_certificate)
    public RecyclerView rc_type_certificate;

    @BindView(R.id.rc_common_size)
    public RecyclerView rc_common_size;
    //all Certificate
    public List<CertificateType> certificateTypes;
    //common Certificate
    public CertificateAdapter commonSizeAdapter;
    //type Certificate
    public CertificateAdapter2 typeAdapter;
    //current item
    public CertificateType.ItemsBean selectedItem;
    //current items
    public List<CertificateType.ItemsBean> itemsList;

    /**
     * Category value sent back as the "type" extra; it starts at 1 and is overwritten with the
     * tapped category's getCertificateType().
     */
    public int type = 1;
    @Override
    public int getLayout() {
        return R.layout.activity_choose_size;
    }

    @Override
    public void initView(Bundle bundle) {
        initRecyclerViews();
    }

    /**
     * Must run after view binding, since it sets adapters on the bound RecyclerViews; the first
     * category's items are shown until another category is tapped.
     */
    public final void initRecyclerViews() {
        // 解析 JSON 数据
        certificateTypes = new Gson().fromJson(readCertificateJson(), new TypeToken<List<CertificateType>>() {}.getType());

        //获取类型证件中的第一个里面的item
        itemsList = certificateTypes.get(0).getItems();
        //初始化一般证件照适配器
        commonSizeAdapter = new CertificateAdapter(this, itemsList, new PermissionResultListener() {
            @Override
            public void onPermissionGranted(int index) {

            }

            // The position indexes itemsList, which the category callback replaces, so it points
            // into the list currently shown; e.g. after tapping the third category, position 0 is
            // that category's first size.
            @Override
            public void onPermissionDenied(int position) {

                //获取选择的证件照尺寸，点击时，返回选择结果
                selectedItem = itemsList.get(position);
                Intent intent=new Intent();
                intent.putExtra("title", selectedItem.getItemTitle());
                intent.putExtra("type", type);
                intent.putExtra("pixelWidth", selectedItem.getPixelWidth());
                intent.putExtra("pixelHeight", selectedItem.getPixelHeight());
                intent.putExtra("printWidth", selectedItem.getPrintWidth());
                intent.putExtra("printHeight", selectedItem.getPrintHeight());
                intent.putExtra("background", selectedItem.getBackground());
                intent.putExtra("printStandard", selectedItem.getPrintStandard());
                // Result code 1002 with these extras is how the caller learns the choice; closing
                // through iv_size_close returns no result data.
                setResult(1002,intent);
                finish();

            }
        }, 0);

        // Initialize type certificate adapter
        typeAdapter = new CertificateAdapter2(this, certificateTypes, 0, new PermissionResultListener() {
            @Override
            public void onPermissionGranted(int position) {

            }

            @Override
            public void onPermissionDenied(int position) {
                // Both fields change before the adapter does, so a later size tap reads the new
                // list and returns the new type.
                itemsList=certificateTypes.get(position).getItems();
                type=certificateTypes.get(position).getCertificateType();
               if(commonSizeAdapter!=null){
                   commonSizeAdapter.setItems(certificateTypes.get(position).getItems());
               }
            }
        });



        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_type_certificate.setLayoutManager(horizontalLayoutManager);
        rc_type_certificate.setAdapter(typeAdapter);

        // Initialize vertical RecyclerView
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(this);
        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_common_size.setLayoutManager(verticalLayoutManager);
        rc_common_size.setAdapter(commonSizeAdapter);
    }

    /**
     * Reads the asset line by line and joins the lines without separators; line breaks in JSON
     * only fall between tokens, so the parse is unaffected. On an IOException the trace is printed
     * and the text read so far is returned.
     */
    public final String readCertificateJson() {
        StringBuilder jsonBuilder = new StringBuilder();
        try (InputStream is = getAssets().open("certificate.json");
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            String line;
            while ((line = reader.readLine()) != null) {
                jsonBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonBuilder.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1001 result from a launched screen ends this one as well, so the whole flow closes in
        // one step.
        if(resultCode==1001){
            finish();
        }
    }

    @OnClick({R.id.iv_size_close})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_size_close) {
            finish();
        }
    }
}
