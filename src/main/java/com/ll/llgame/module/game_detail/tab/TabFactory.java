/*
 * Builds one detail-page tab from a type code and the game's data. Each known code picks a
 * fragment, a fixed title and the matching count text from the game record; the fragment then
 * receives the whole game serialized into its arguments. An unknown code returns an empty TabItem
 * with no fragment.
 */
package com.ll.llgame.module.game_detail.tab;

import android.os.Bundle;

import com.proto.model.GameProto;
import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.ll.llgame.module.game_detail.adapter.item.TabItem;
import com.ll.llgame.module.game_detail.view.fragment.ActivityFragment;
import com.ll.llgame.module.game_detail.view.fragment.CommentFragment;
import com.ll.llgame.module.game_detail.view.fragment.GameDetailSubBaseFragment;
import com.ll.llgame.module.game_detail.view.fragment.GiftFragment;
import com.ll.llgame.module.game_detail.view.fragment.TradeFragment;

/**
 * The type Tab factory.
 */
public class TabFactory {

  /**
   * Create tab item.
   *
   * @param type the type
   * @param soft the soft
   * @return the tab item
   */
  public static TabItem createTab(int type, GameProto.SoftData soft) {
    TabItem tabItem = new TabItem();
    GameDetailSubBaseFragment fragment = null;
    // 1 gives comments, 2 activities, 3 gifts and 4 trades. Any other code skips every setter, so
    // the returned TabItem has no tab info and no count.
    switch (type) {
      case 2:
        fragment = new ActivityFragment();
        String activityNum = soft.getActivityInfo().getCountText();
        tabItem.setTabInfo(new TabIndicator.TabInfo(type, "活动", fragment)).setCount(activityNum);
        break;
      case 1:
        fragment = new CommentFragment();
        String commentCount = soft.getCommentInfo().getTotalCount();
        tabItem.setTabInfo(new TabIndicator.TabInfo(type, "点评", fragment)).setCount(commentCount);
        break;
      case 3:
        fragment = new GiftFragment();
        String giftNum = soft.getGiftInfo().getCountText();
        tabItem.setTabInfo(new TabIndicator.TabInfo(type, "礼包", fragment)).setCount(giftNum);
        break;
      case 4:
        fragment = new TradeFragment();
        String tradeCount = soft.getTradeInfo().getTotalCount();
        tabItem.setTabInfo(new TabIndicator.TabInfo(type, "交易", fragment)).setCount(tradeCount);
        break;
      default:
    }
    // Skipped for unknown codes, since then no fragment was created.
    if (fragment != null) {
      Bundle bundle = new Bundle();
      // The full game message is stored as protobuf bytes under a fixed key, so every tab fragment
      // gets the same complete record and not just its own section.
      bundle.putByteArray("KEY_OF_GAME_SUB_SOFT_DATA", soft.toByteArray());
      fragment.setArguments(bundle);
    }
    return tabItem;
  }
}
