package app.core.listener;

/**
 * Single-method interface, so a lambda can implement it.
 */
public interface RewardListener {
    void onRewardSuccessShow();

    /** The ad was closed without the reward, or could not be shown. */
    default void onCancel() {
    }
}
