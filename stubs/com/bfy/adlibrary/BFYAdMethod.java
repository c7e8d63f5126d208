package com.bfy.adlibrary;

import android.app.Activity;

import com.bfy.adlibrary.impl.RewardVideoAdCallBack;

/**
 * Stand-in for the com.bfy ad SDK (not served). No ad network can be reached, so a reward video
 * answers with an error and gives no reward. Only a test's own call to answerRewardForTest makes
 * the next videos show and close with the reward earned.
 */
public class BFYAdMethod {

    private static boolean rewarded;

    public static void answerRewardForTest(boolean reward) {
        rewarded = reward;
    }

    public static void showRewardVideoAd(Activity activity, boolean isNewUser, String adServer, String adJson,
                                         RewardVideoAdCallBack callBack) {
        if (rewarded) {
            callBack.onShowRewardVideo(true);
            callBack.onGetReward(true, 0, "", 1, "");
            callBack.onCloseRewardVideo(true);
        } else {
            callBack.onErrorRewardVideo(true, "none", -1, false);
        }
    }
}
