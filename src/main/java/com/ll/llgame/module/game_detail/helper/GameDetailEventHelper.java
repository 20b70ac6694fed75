/*
 * Posts a CommonEvents.GameScoreReadyEvent with the game's app id on the default EventBus, but
 * only for a loaded game that has score info, a score of at least 1, and an app id that
 * PriceProtectionManager reports as protected; checkAndPostAdEvent returns silently at the first
 * check that fails.
 */
package com.ll.llgame.module.game_detail.helper;

import com.proto.model.GameProto;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.game_detail.manager.PriceProtectionManager;

import org.greenrobot.eventbus.EventBus;

public class GameDetailEventHelper {

    /**
     * 检测条件并发送事件
     *
     * @param gameInfo 游戏详情
     */
    public static void checkAndPostAdEvent(GameProto.SoftData gameInfo) {
        if (gameInfo == null) {
            return;
        }

        if (!gameInfo.hasScoreInfo()) {
            return;
        }

        if (!isScoreAtLeastOne(gameInfo.getScoreInfo().getScore())) {
            return;
        }

        boolean isProtected = PriceProtectionManager.getInstance()
                .isProtected(gameInfo.getAppId());
        if (!isProtected) {
            return;
        }

        CommonEvents.GameScoreReadyEvent adEvent = new CommonEvents.GameScoreReadyEvent();
        EventBus.getDefault().post(adEvent.setAppId(gameInfo.getAppId()));
    }

    /**
     * 判断评分是否不小于1
     *
     * @param score 评分
     */
    public static boolean isScoreAtLeastOne(float score) {
        // Example: 0.9 gives false and 1.0 gives true; NaN also gives true, because NaN < 1.0F is
        // false.
        if (score < 1.0F) {
            return false;
        }

        return true;
    }
}
