package module.game_detail.presenter;

import com.ll.llgame.module.common.event.CommonEvents;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Named by the EventBus index only, with its handlers.
 */
public class GameBoardPresenter {

    /**
     * The EventBus index names this handler, so its name and event type must stay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameBoardInfoReadyEvent(CommonEvents.BoardEvent event) {
    }
}
