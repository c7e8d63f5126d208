/*
 * Callback that receives the position of the chosen list item.
 */
package app.core.util;

/**
 * Told which list item was chosen.
 */
public interface OnItemSelectListener {
    void onSelect(int position);
}
