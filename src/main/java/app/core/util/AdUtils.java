/*
 * Shows one reward video through the ad library, with the server from BFYConfig. The library's
 * callbacks are turned into the two calls on RewardListener. Closing the video decides between
 * reward and cancel, and a video error also ends in onCancel after a retry toast.
 */
package app.core.util;

import android.app.Activity;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;

import app.core.listener.RewardListener;

/**
 * Reward video ads: the listener hears of the reward only for a video watched to the end, and
 * of a cancel otherwise.
 */
public class AdUtils {

    public static void showRewardAd(Activity activity, String adJson, boolean isNewUser, RewardListener listener, int code) {
        BFYAdMethod.showRewardVideoAd(activity, isNewUser, BFYConfig.getAdServer(), adJson, new RewardVideoAdCallBack() {
            // The reward outcome is taken from the close callback below, so this callback and the
            // show callback do nothing.
            @Override
            public void onGetReward(boolean isReward, int rewardType, String rewardName, int rewardNum, String msg) {
            }

            @Override
            public void onShowRewardVideo(boolean isShow) {
            }

            @Override
            public void onCloseRewardVideo(boolean isRewardSuccess) {
                // isRewardSuccess decides it: each close gives the listener exactly one of
                // onRewardSuccessShow or onCancel, and the toast appears only on the cancel path.
                if (isRewardSuccess) {
                    listener.onRewardSuccessShow();
                } else {
                    AppUtils.showToast(activity, "未看完，不能获得奖励！");
                    listener.onCancel();
                }
            }

            @Override
            public void onErrorRewardVideo(boolean hasError, String adPlatform, int errorCode, boolean splash) {
                // Errors also reach onCancel, so a caller that waits on the listener hears back
                // when the video cannot play.
                AppUtils.showToast(activity, activity.getString(com.vr9.cv62.tvl.R.string.try_again));
                listener.onCancel();
            }
        });
    }
}
