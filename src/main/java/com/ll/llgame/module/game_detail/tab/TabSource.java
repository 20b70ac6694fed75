package com.ll.llgame.module.game_detail.tab;

import android.content.Context;

import com.proto.model.GameProto;
import com.ll.llgame.module.game_detail.adapter.item.TabItem;
import com.ll.llgame.module.game_detail.widget.GameDetailWidget;

import java.util.List;

/**
 * The type TabSource.
 */
public interface TabSource {

  /**
   * Create bottom view.
   *
   * @param context the context
   * @param soft    the soft
   * @return the bottom view
   */
  GameDetailWidget.BottomView createBottomView(Context context, GameProto.SoftData soft);

  /**
   * Create item view list.
   *
   * @param context the context
   * @param soft    the soft
   * @return the list
   */
  List<GameDetailWidget.ItemView> createItemViews(Context context, GameProto.SoftData soft);

  /**
   * Create tab list.
   *
   * @param soft the soft
   * @return the list
   */
  List<TabItem> createTabs(GameProto.SoftData soft);
}
