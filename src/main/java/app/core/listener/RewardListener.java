package app.core.listener;

/**
 * Single-method interface, so a lambda can implement it.
 */
public interface RewardListener {
    void onRewardSuccessShow();
}
