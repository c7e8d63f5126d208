/*
 * Shows a saved photo record as a swipeable set of pages with a "current/total" counter. initView
 * loads the photo bytes from the first LitePal IDPhoto row whose currentTime matches the "time"
 * extra, and takes the record from the "historyBean" extra. It then builds the imageBeans list
 * according to the "type" extra and the record's background color string. Background pages carry
 * the photo bytes over a drawable; type-2 pages carry byte arrays held in AppState.
 * applyStandardBackground fills a page from a fixed index table, and removeMatchingBackground
 * pulls out the page whose title equals the saved color so that page can be moved to the front.
 * The finished list goes to an ImagePagerAdapter on the ViewPager, which opens at the "position"
 * extra.
 */
package com.vr9.cv62.tvl;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.IDPhoto;
import com.vr9.cv62.tvl.bean.ImageBean;

import app.adapter.ImagePagerAdapter;
import app.core.util.UriUtils;
import app.core.util.AppState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

/**
 * All the work happens once in initView. The fields below keep its inputs and results so that
 * removeMatchingBackground and the page listener can reach them.
 */
public class ImageDetailActivity extends BaseActivity {

    @BindView(R.id.vp_detail)
    public ViewPager vp_detail;

    @BindView(R.id.tv_page_num)
    public TextView tv_page_num;

    /**
     * Pages for the pager, in display order. Only initView fills this list, and
     * removeMatchingBackground and the prepend steps edit it in place before it goes to the
     * adapter. The page counter reads its size on every page change.
     */
    public List<ImageBean> imageBeans = new ArrayList<>();
    /**
     * Page the pager jumps to after setup. It comes from the "position" extra with a default of 0,
     * and is counted in the final order, after any page has been moved to the front.
     */
    public int position = 0;
    /**
     * Photo bytes placed on every background page. They stay null when no IDPhoto row matches
     * "time" or when reading the file throws.
     */
    public byte[] imageBytes = null;
    public ImagePagerAdapter pagerAdapter;
    /**
     * First IDPhoto row whose currentTime equals the "time" extra; it stays null when the query
     * finds nothing.
     */
    public IDPhoto idPhoto;
    /**
     * When the "historyBean" extra is missing this stays null. initView then stops after loading
     * the photo bytes, so no adapter is set and the counter text is never written.
     */
    public HistoryInfo historyInfo;
    /**
     * Layout selector from the "type" extra, with a default of 0. Types 0 and 2 give a two-page
     * layout, type 1 the standard-color layout, and any other value the full set of backgrounds.
     */
    public int type;

    @Override
    public int getLayout() {
        return R.layout.activity_image_detail;
    }

    @OnClick(R.id.iv_edit_back)
    public void onViewClicked(View v) {
        // The id check keeps this handler limited to the back button, which closes the screen.
        if (v.getId() == R.id.iv_edit_back) {
            finish();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // This value is matched against the currentTime column of the IDPhoto table just below.
        String time = getIntent().getStringExtra("time");
        type = getIntent().getIntExtra("type", 0);

        position = getIntent().getIntExtra("position", 0);
        getIntent().getStringExtra("title");
        // Only the first matching row is used; an empty result leaves idPhoto and imageBytes null.
        List<IDPhoto> newsList2 = LitePal.where("currentTime=?", time).find(IDPhoto.class);
        if (newsList2.size() != 0) {
            idPhoto = newsList2.get(0);

            // A row with no file path carries its image inline as foreground bytes. Otherwise the
            // bytes are read from the file, and a failed read only prints the trace, leaving
            // imageBytes null instead of stopping setup.
            if (TextUtils.isEmpty(idPhoto.getFilePath())) {
                imageBytes = idPhoto.getForeground();
            } else {
                try {
                    imageBytes = UriUtils.readBytes(idPhoto.getFilePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // The record decides the layout. All page building, the adapter setup and the counter sit
        // inside this null check.
        historyInfo = (HistoryInfo) getIntent().getSerializableExtra("historyBean");
        if (historyInfo != null) {

            // The label lets the unknown-color case leave page building early with break
            // buildPages and go straight to the adapter setup.
            buildPages:
            if (type != 0 && type != 2) {
                // Type 1 background pages keep the type value. The shared image and the colored
                // sheets are added as separate type-2 pages.
                if (type == 1) {

                    // Type 1 with a standard color lays out the five standard backgrounds with the
                    // saved color at index 0 and the other four in the order blue, white, red,
                    // gradient, gray. The shared page follows at 5, then the extra pages. These
                    // pages get no title. Blue gives 7 pages, ending with AppState.whitePhoto.
                    if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_blue))) {

                        // Indexes 6 and 5 are tested before the background chain, so that chain
                        // only ever sees indexes 0 to 4.
                        for (int i = 0; i < 7; i++) {
                            ImageBean imageBean = null;
                            if (i == 6) {
                                imageBean = new ImageBean();
                                imageBean.setType(2);
                                imageBean.setBytes(AppState.whitePhoto);
                            } else if (i == 5) {
                                imageBean = new ImageBean();
                                imageBean.setType(2);
                                imageBean.setBytes(AppState.sharedPageBytes);
                            } else {
                                imageBean = new ImageBean();
                                imageBean.setType(type);
                                if (i == 0) {
                                    imageBean.setBackground(R.mipmap.bg_blue);
                                } else if (i == 1) {
                                    imageBean.setBackground(R.mipmap.bg_white);
                                } else if (i == 2) {
                                    imageBean.setBackground(R.mipmap.bg_red);
                                } else if (i == 3) {
                                    imageBean.setBackground(R.mipmap.bg_gradient);
                                } else if (i == 4) {
                                    imageBean.setBackground(R.mipmap.bg_gray);
                                }
                                // Every background page gets the same imageBytes array; only the
                                // drawable differs between them.
                                imageBean.setBytes(imageBytes);
                            }
                            imageBeans.add(imageBean);
                        }

                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_white))) {
                        // White also gives 7 pages, white first and blue second, ending with
                        // AppState.bluePhoto instead of AppState.whitePhoto.
                        for (int i = 0; i < 7; i++) {
                            ImageBean imageBean = null;
                            if (i == 6) {
                                imageBean = new ImageBean();
                                imageBean.setType(2);
                                imageBean.setBytes(AppState.bluePhoto);
                            } else if (i == 5) {
                                imageBean = new ImageBean();
                                imageBean.setType(2);
                                imageBean.setBytes(AppState.sharedPageBytes);
                            } else {
                                imageBean = new ImageBean();
                                imageBean.setType(type);
                                // Indexes 0 and 1 are swapped compared with the blue case, so
                                // white comes first and blue second.
                                if (i == 1) {
                                    imageBean.setBackground(R.mipmap.bg_blue);
                                } else if (i == 0) {
                                    imageBean.setBackground(R.mipmap.bg_white);
                                } else if (i == 2) {
                                    imageBean.setBackground(R.mipmap.bg_red);
                                } else if (i == 3) {
                                    imageBean.setBackground(R.mipmap.bg_gradient);
                                } else if (i == 4) {
                                    imageBean.setBackground(R.mipmap.bg_gray);
                                }
                                imageBean.setBytes(imageBytes);
                            }
                            imageBeans.add(imageBean);
                        }
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_red))) {
                        // Red, blue-white and gray-white each give 8 pages: the saved color first,
                        // then the other four standard backgrounds, then the shared page, the blue
                        // and the white sheet at 5, 6 and 7.
                        for (int i = 0; i < 8; i++) {
                            ImageBean imageBean = null;
                            if (i == 7) {
                                imageBean = new ImageBean();
                                imageBean.setType(2);
                                imageBean.setBytes(AppState.whitePhoto);
                            } else if (i == 6) {
                                imageBean = new ImageBean();
                                imageBean.setType(2);
                                imageBean.setBytes(AppState.bluePhoto);
                            } else if (i == 5) {
                                imageBean = new ImageBean();
                                imageBean.setType(2);
                                imageBean.setBytes(AppState.sharedPageBytes);
                            } else {
                                imageBean = new ImageBean();
                                imageBean.setType(type);
                                // Red takes index 0, and blue and white follow at 1 and 2; the
                                // gradient and gray stay at 3 and 4.
                                if (i == 1) {
                                    imageBean.setBackground(R.mipmap.bg_blue);
                                } else if (i == 2) {
                                    imageBean.setBackground(R.mipmap.bg_white);
                                } else if (i == 0) {
                                    imageBean.setBackground(R.mipmap.bg_red);
                                } else if (i == 3) {
                                    imageBean.setBackground(R.mipmap.bg_gradient);
                                } else if (i == 4) {
                                    imageBean.setBackground(R.mipmap.bg_gray);
                                }
                                imageBean.setBytes(imageBytes);
                            }
                            imageBeans.add(imageBean);
                        }
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_blue_white))) {
                        // Blue-white puts the gradient page first, followed by blue, white, red
                        // and gray.
                        for (int i = 0; i < 8; i++) {
                            ImageBean imageBean = null;
                            if (i == 7) {
                                imageBean = new ImageBean();
                                imageBean.setType(2);
                                imageBean.setBytes(AppState.whitePhoto);
                            } else if (i == 6) {
                                imageBean = new ImageBean();
                                imageBean.setType(2);
                                imageBean.setBytes(AppState.bluePhoto);
                            } else if (i == 5) {
                                imageBean = new ImageBean();
                                imageBean.setType(2);
                                imageBean.setBytes(AppState.sharedPageBytes);
                            } else {
                                imageBean = new ImageBean();
                                imageBean.setType(type);
                                if (i == 1) {
                                    imageBean.setBackground(R.mipmap.bg_blue);
                                } else if (i == 2) {
                                    imageBean.setBackground(R.mipmap.bg_white);
                                } else if (i == 3) {
                                    imageBean.setBackground(R.mipmap.bg_red);
                                } else if (i == 0) {
                                    imageBean.setBackground(R.mipmap.bg_gradient);
                                } else if (i == 4) {
                                    imageBean.setBackground(R.mipmap.bg_gray);
                                }
                                imageBean.setBytes(imageBytes);
                            }
                            imageBeans.add(imageBean);
                        }
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_gray_white))) {
                        // Gray-white puts the gray page first, followed by blue, white, red and
                        // the gradient.
                        for (int i = 0; i < 8; i++) {
                            ImageBean imageBean = null;
                            if (i == 7) {
                                imageBean = new ImageBean();
                                imageBean.setType(2);
                                imageBean.setBytes(AppState.whitePhoto);
                            } else if (i == 6) {
                                imageBean = new ImageBean();
                                imageBean.setType(2);
                                imageBean.setBytes(AppState.bluePhoto);
                            } else if (i == 5) {
                                imageBean = new ImageBean();
                                imageBean.setType(2);
                                imageBean.setBytes(AppState.sharedPageBytes);
                            } else {
                                imageBean = new ImageBean();
                                imageBean.setType(type);
                                if (i == 1) {
                                    imageBean.setBackground(R.mipmap.bg_blue);
                                } else if (i == 2) {
                                    imageBean.setBackground(R.mipmap.bg_white);
                                } else if (i == 3) {
                                    imageBean.setBackground(R.mipmap.bg_red);
                                } else if (i == 4) {
                                    imageBean.setBackground(R.mipmap.bg_gradient);
                                } else if (i == 0) {
                                    imageBean.setBackground(R.mipmap.bg_gray);
                                }
                                imageBean.setBytes(imageBytes);
                            }
                            imageBeans.add(imageBean);
                        }
                    } else {

                        // Any other color builds the same eight-page tail, but through
                        // applyStandardBackground, so pages 0 to 4 come out as blue, white, red,
                        // gradient and gray with titles set. For a saved bg_hailan color, the list
                        // ends with nine pages after the prepend below: hailan, blue, white, red,
                        // gradient, gray, the shared page, the blue sheet and the white sheet.
                        for (int i = 0; i < 8; i++) {
                            ImageBean imageBean = null;
                            if (i == 7) {
                                imageBean = new ImageBean();
                                imageBean.setType(2);
                                imageBean.setBytes(AppState.whitePhoto);
                            } else if (i == 6) {
                                imageBean = new ImageBean();
                                imageBean.setType(2);
                                imageBean.setBytes(AppState.bluePhoto);
                            } else if (i == 5) {
                                imageBean = new ImageBean();
                                imageBean.setType(2);
                                imageBean.setBytes(AppState.sharedPageBytes);
                            } else {
                                imageBean = new ImageBean();
                                imageBean.setType(type);
                                // Only indexes 0 to 4 reach this call, because 5 to 7 are handled
                                // above.
                                applyStandardBackground(i, imageBean);
                                imageBean.setBytes(imageBytes);
                            }
                            imageBeans.add(imageBean);
                        }

                        // One more page for the saved color itself. It is built before its
                        // drawable is known and is put in front of the others once the color has
                        // been matched.
                        ImageBean imageBean = null;
                        imageBean = new ImageBean();
                        imageBean.setType(type);
                        imageBean.setBytes(imageBytes);
                        // Stays empty until a color matches, and then becomes the front page's
                        // title.
                        String title12 = "";
                        // Colors are matched by comparing the stored string with the current
                        // resource text, so a record only matches if its saved string equals that
                        // text exactly.
                        if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_subai))) {
                            imageBean.setBackground(R.mipmap.bg_subai);
                            title12 = getResources().getString(R.string.bg_subai);
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_runhuang))) {
                            imageBean.setBackground(R.mipmap.bg_runhuang);
                            title12 = getResources().getString(R.string.bg_runhuang);
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_taihui))) {
                            imageBean.setBackground(R.mipmap.bg_tanhui);
                            title12 = getResources().getString(R.string.bg_taihui);
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_hailan))) {
                            imageBean.setBackground(R.mipmap.bg_hailan);
                            title12 = getResources().getString(R.string.bg_hailan);
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_lenghui))) {
                            imageBean.setBackground(R.mipmap.bg_lenghui);
                            title12 = getResources().getString(R.string.bg_lenghui);
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_yahong))) {
                            imageBean.setBackground(R.mipmap.bg_yahong);
                            title12 = getResources().getString(R.string.bg_yahong);
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_chunlan))) {
                            imageBean.setBackground(R.mipmap.bg_chunlan);
                            title12 = getResources().getString(R.string.bg_chunlan);
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_jiaohei))) {
                            imageBean.setBackground(R.mipmap.bg_jiaohei);
                            title12 = getResources().getString(R.string.bg_jiaohei);
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_shelv))) {
                            imageBean.setBackground(R.mipmap.bg_shelv);
                            title12 = getResources().getString(R.string.bg_shelv);
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_lengzi))) {
                            imageBean.setBackground(R.mipmap.bg_lengzi);
                            title12 = getResources().getString(R.string.bg_lengzi);
                        } else {
                            if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_blue))) {
                                imageBean.setBackground(R.mipmap.bg_blue);
                                title12 = getResources().getString(R.string.standard_blue);
                            } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_white))) {
                                imageBean.setBackground(R.mipmap.bg_white);
                                title12 = getResources().getString(R.string.standard_white);
                            } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_red))) {
                                imageBean.setBackground(R.mipmap.bg_red);
                                title12 = getResources().getString(R.string.standard_red);
                            } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_blue_white))) {
                                imageBean.setBackground(R.mipmap.bg_gradient);
                                title12 = getResources().getString(R.string.standard_blue_white);
                            } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_gray_white))) {
                                imageBean.setBackground(R.mipmap.bg_gray);
                                title12 = getResources().getString(R.string.standard_gray_white);
                            } else {
                                // unknown color: prepend the page without a title
                                Collections.reverse(imageBeans);
                                // Reversing, appending and reversing back puts the new page at
                                // index 0 and keeps the others in order. For example, [A, B, C]
                                // becomes [C, B, A], then [C, B, A, X], then [X, A, B, C].
                                imageBeans.add(imageBean);
                                Collections.reverse(imageBeans);
                                // Leaving the labeled block skips the title line and the second
                                // prepend below and continues at the adapter setup. An unknown
                                // color therefore gives nine pages, with a first page that has no
                                // title and no drawable set.
                                break buildPages;
                            }
                        }

                        // Reached only after a color has matched, because the break above jumps
                        // past this line.
                        imageBean.setTitle(title12);
                        // prepend the page with the saved background
                        Collections.reverse(imageBeans);
                        // This is the same reverse, append, reverse step as in the unknown-color
                        // case. With the eight pages above it makes nine, with the titled
                        // saved-color page at index 0.
                        imageBeans.add(imageBean);
                        Collections.reverse(imageBeans);


                    }

                } else {
                    // The saved-color page. Each color case builds it after its loop, because
                    // removeMatchingBackground needs the titled pages to exist first.
                    ImageBean currentBean;
                    // Reached when type is anything other than 0, 1 or 2.
                    if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_blue))) {
                        // Blue gives 18 pages, with AppState.whitePhoto at 16 and AppState.redPhoto
                        // at 17.
                        for (int i = 0; i < 18; i++) {
                            ImageBean pageBean = null;
                            // Indexes 0 to 14 go through applyStandardBackground, giving fifteen
                            // titled background pages, and index 15 is the shared page. Only the
                            // colored sheets after it differ between the color cases.
                            if (i == 16) {
                                pageBean = new ImageBean();
                                pageBean.setType(2);
                                pageBean.setBytes(AppState.whitePhoto);
                            } else if (i == 17) {
                                pageBean = new ImageBean();
                                pageBean.setType(2);
                                pageBean.setBytes(AppState.redPhoto);
                            } else if (i == 15) {
                                pageBean = new ImageBean();
                                pageBean.setType(2);
                                pageBean.setBytes(AppState.sharedPageBytes);
                            } else {
                                pageBean = new ImageBean();
                                // Pages in this branch are always type 1, whatever value type
                                // holds.
                                pageBean.setType(1);
                                applyStandardBackground(i, pageBean);
                                pageBean.setBytes(imageBytes);
                            }
                            imageBeans.add(pageBean);
                        }
                        currentBean = new ImageBean();
                        currentBean.setType(1);
                        // This removes the titled blue page at index 0 and returns its drawable,
                        // then rebuilds it here without a title. After the prepend, blue is still
                        // first and the count stays at 18.
                        currentBean.setBackground(removeMatchingBackground());
                        currentBean.setBytes(imageBytes);
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_white))) {
                        // White gives 18 pages, with AppState.bluePhoto at 16 and
                        // AppState.redPhoto at 17.
                        for (int i = 0; i < 18; i++) {
                            ImageBean pageBean = null;
                            if (i == 16) {
                                pageBean = new ImageBean();
                                pageBean.setType(2);
                                pageBean.setBytes(AppState.bluePhoto);
                            } else if (i == 17) {
                                pageBean = new ImageBean();
                                pageBean.setType(2);
                                pageBean.setBytes(AppState.redPhoto);
                            } else if (i == 15) {
                                pageBean = new ImageBean();
                                pageBean.setType(2);
                                pageBean.setBytes(AppState.sharedPageBytes);
                            } else {
                                pageBean = new ImageBean();
                                pageBean.setType(1);
                                applyStandardBackground(i, pageBean);
                                pageBean.setBytes(imageBytes);
                            }
                            imageBeans.add(pageBean);
                        }
                        currentBean = new ImageBean();
                        currentBean.setType(1);
                        // Here the white page at index 1 is removed and moved to the front. The
                        // order becomes white, blue, red, gradient, gray, and then the named
                        // colors.
                        currentBean.setBackground(removeMatchingBackground());
                        currentBean.setBytes(imageBytes);
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_red))) {
                        // Red gives 18 pages, with AppState.bluePhoto at 16 and AppState.whitePhoto
                        // at 17, and no red sheet.
                        for (int i = 0; i < 18; i++) {
                            ImageBean pageBean = null;
                            if (i == 16) {
                                pageBean = new ImageBean();
                                pageBean.setType(2);
                                pageBean.setBytes(AppState.bluePhoto);
                            } else if (i == 17) {
                                pageBean = new ImageBean();
                                pageBean.setType(2);
                                pageBean.setBytes(AppState.whitePhoto);
                            } else if (i == 15) {
                                pageBean = new ImageBean();
                                pageBean.setType(2);
                                pageBean.setBytes(AppState.sharedPageBytes);
                            } else {
                                pageBean = new ImageBean();
                                pageBean.setType(1);
                                applyStandardBackground(i, pageBean);
                                pageBean.setBytes(imageBytes);
                            }
                            imageBeans.add(pageBean);
                        }
                        currentBean = new ImageBean();
                        currentBean.setType(1);
                        // The red page at index 2 is removed and moved to the front. The order
                        // becomes red, blue, white, gradient, gray, and then the named colors.
                        currentBean.setBackground(removeMatchingBackground());
                        currentBean.setBytes(imageBytes);
                    } else {
                        // Any other saved color gets a 19-page loop, with the blue, white and red
                        // sheets at 16, 17 and 18.
                        for (int i = 0; i < 19; i++) {
                            ImageBean pageBean = null;
                            if (i == 17) {
                                pageBean = new ImageBean();
                                pageBean.setType(2);
                                pageBean.setBytes(AppState.whitePhoto);
                            } else if (i == 16) {
                                pageBean = new ImageBean();
                                pageBean.setType(2);
                                pageBean.setBytes(AppState.bluePhoto);
                            } else if (i == 18) {
                                pageBean = new ImageBean();
                                pageBean.setType(2);
                                pageBean.setBytes(AppState.redPhoto);
                            } else if (i == 15) {
                                pageBean = new ImageBean();
                                pageBean.setType(2);
                                pageBean.setBytes(AppState.sharedPageBytes);
                            } else {
                                pageBean = new ImageBean();
                                pageBean.setType(1);
                                applyStandardBackground(i, pageBean);
                                pageBean.setBytes(imageBytes);
                            }
                            imageBeans.add(pageBean);
                        }
                        currentBean = new ImageBean();
                        currentBean.setType(1);
                        // If one of the fifteen titles equals the saved color, that page moves to
                        // the front and the count stays at 19. If none does, nothing is removed,
                        // the bg_subai fallback drawable is returned, and the list grows to 20.
                        currentBean.setBackground(removeMatchingBackground());
                        currentBean.setBytes(imageBytes);
                    }
                    // prepend the page with the saved background
                    Collections.reverse(imageBeans);
                    // The same reverse, append, reverse step as in type 1, so currentBean lands at
                    // index 0.
                    imageBeans.add(currentBean);
                    Collections.reverse(imageBeans);
                }
            } else {
                // Types 0 and 2 show just two pages: the record's own image as a type-0 page, then
                // the shared page. The IDPhoto bytes are not used here.
                ImageBean imageBean = new ImageBean();
                imageBean.setType(0);
                // The record's bytes come inline from getImg when no file path is stored, and from
                // the file otherwise. If the read fails, the page is still added, just without
                // bytes set.
                if (TextUtils.isEmpty(historyInfo.getFilePath())) {
                    imageBean.setBytes(historyInfo.getImg());
                } else {
                    try {
                        imageBean.setBytes(UriUtils.readBytes(historyInfo.getFilePath()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                imageBeans.add(imageBean);


                // The shared page always follows as page two, so this layout shows "1/2" at the
                // start.
                ImageBean imageBean2 = new ImageBean();
                imageBean2.setType(2);
                imageBean2.setBytes(AppState.sharedPageBytes);
                imageBeans.add(imageBean2);

            }


            // The record's pay type and pixel size go to the adapter along with the finished list;
            // nothing below changes the list again.
            pagerAdapter = new ImagePagerAdapter(this, imageBeans, historyInfo.getPayType(), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            vp_detail.setAdapter(pagerAdapter);


            // The counter starts at page 1 of the full count. For example, the unknown-color
            // type-1 case shows "1/9".
            tv_page_num.setText("1/" + imageBeans.size());


            // Only page selection matters here; the scroll callbacks are left empty.
            vp_detail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    // arg0 is zero-based, so page index 0 of an 18-page list shows as "1/18".
                    tv_page_num.setText((arg0 + 1) + "/" + imageBeans.size());
                }
            });

            // This runs after the listener is added, so the counter can follow the jump to the
            // requested page.
            vp_detail.setCurrentItem(position);
        }

    }

    // Removes the page whose title matches the saved background color and returns its background.
    public final int removeMatchingBackground() {
        // Fallback drawable returned when no page title equals the saved color; in that case the
        // list is left unchanged.
        int background = R.mipmap.bg_subai;

        // The loop walks the live list. Pages without a title, such as the type-2 sheets and
        // untitled saved-color pages, are never matched.
        for (int i = 0; i < imageBeans.size(); i++) {
            if (!TextUtils.isEmpty(imageBeans.get(i).getTitle())) {
                if (imageBeans.get(i).getTitle().equals(historyInfo.getBackgroundColor())) {
                    background = imageBeans.get(i).getBackground();
                    // The matching page's drawable is kept before the page is removed, so the
                    // caller can rebuild that page at the front.
                    imageBeans.remove(i);
                }
            }
        }
        return background;
    }

    /**
     * Maps an index to one of fifteen backgrounds and sets the page's drawable and title. Indexes
     * 0 to 4 are blue, white, red, the gradient and gray, and 5 to 14 are the named colors from
     * bg_subai to bg_lengzi. Any other index returns at once and leaves the page untouched; the
     * callers only pass 0 to 14.
     */
    public final void applyStandardBackground(int index, ImageBean bean) {
        Resources resources;
        int stringRes;

        if (index == 0) {
            bean.setBackground(R.mipmap.bg_blue);
            resources = getResources();
            stringRes = R.string.standard_blue;
        } else if (index == 1) {
            bean.setBackground(R.mipmap.bg_white);
            resources = getResources();
            stringRes = R.string.standard_white;
        } else if (index == 2) {
            bean.setBackground(R.mipmap.bg_red);
            resources = getResources();
            stringRes = R.string.standard_red;
        } else if (index == 3) {
            bean.setBackground(R.mipmap.bg_gradient);
            resources = getResources();
            stringRes = R.string.standard_blue_white;
        } else if (index == 4) {
            bean.setBackground(R.mipmap.bg_gray);
            resources = getResources();
            stringRes = R.string.standard_gray_white;
        } else if (index == 5) {
            bean.setBackground(R.mipmap.bg_subai);
            resources = getResources();
            stringRes = R.string.bg_subai;
        } else if (index == 6) {
            bean.setBackground(R.mipmap.bg_runhuang);
            resources = getResources();
            stringRes = R.string.bg_runhuang;
        } else if (index == 7) {
            bean.setBackground(R.mipmap.bg_tanhui);
            resources = getResources();
            stringRes = R.string.bg_taihui;
        } else if (index == 8) {
            bean.setBackground(R.mipmap.bg_hailan);
            resources = getResources();
            stringRes = R.string.bg_hailan;
        } else if (index == 9) {
            bean.setBackground(R.mipmap.bg_lenghui);
            resources = getResources();
            stringRes = R.string.bg_lenghui;
        } else if (index == 10) {
            bean.setBackground(R.mipmap.bg_yahong);
            resources = getResources();
            stringRes = R.string.bg_yahong;
        } else if (index == 11) {
            bean.setBackground(R.mipmap.bg_chunlan);
            resources = getResources();
            stringRes = R.string.bg_chunlan;
        } else if (index == 12) {
            bean.setBackground(R.mipmap.bg_jiaohei);
            resources = getResources();
            stringRes = R.string.bg_jiaohei;
        } else if (index == 13) {
            bean.setBackground(R.mipmap.bg_shelv);
            resources = getResources();
            stringRes = R.string.bg_shelv;
        } else if (index == 14) {
            bean.setBackground(R.mipmap.bg_lengzi);
            resources = getResources();
            stringRes = R.string.bg_lengzi;
        } else {
            // Returning early also keeps the title line from using resources and stringRes, which
            // are only assigned in the branches above.
            return;
        }

        // The title is the same resource string that initView compares with the saved color, which
        // is what lets removeMatchingBackground find this page.
        bean.setTitle(resources.getString(stringRes));
    }
}
