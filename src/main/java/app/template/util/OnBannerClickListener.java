/*
 * Callback receiving the carousel position of a clicked, throttled banner page.
 */
package app.template.util;

public interface OnBannerClickListener {
    void onBannerClick(int position);
}
