package com.bfy.adlibrary.impl;

/**
 * Stand-in for the com.bfy ad SDK's reward video callbacks (not served).
 */
public interface RewardVideoAdCallBack {
    void onGetReward(boolean isReward, int rewardType, String rewardName, int rewardNum, String msg);

    void onShowRewardVideo(boolean isShow);

    void onCloseRewardVideo(boolean isRewardSuccess);

    void onErrorRewardVideo(boolean hasError, String adPlatform, int errorCode, boolean splash);
}
