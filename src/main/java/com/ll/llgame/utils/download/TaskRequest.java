package com.ll.llgame.utils.download;

import com.ll.llgame.utils.download.strategy.ContinueStrategy;
import com.ll.llgame.utils.download.strategy.Strategy;
import com.proto.model.GameProto;

/**
 * A request to download a game: its data, what to do with a partial file (by default resume it),
 * and whether it was started automatically.
 */
public class TaskRequest {
    final GameProto.SoftData mSoft;
    final Strategy mStrategy;
    final boolean mIsAuto;

    private TaskRequest(Builder builder) {
        mSoft = builder.mSoft;
        mStrategy = builder.mStrategy;
        mIsAuto = builder.mIsAuto;
    }

    public static class Builder {
        private final GameProto.SoftData mSoft;
        /**
         * Resuming is the default; it holds whenever setStrategy is never called.
         */
        private Strategy mStrategy = new ContinueStrategy();
        private boolean mIsAuto;

        public Builder(GameProto.SoftData soft) {
            mSoft = soft;
        }

        public Builder setStrategy(Strategy strategy) {
            mStrategy = strategy;
            return this;
        }

        /**
         * The flag cannot be cleared once set, and a request counts as manual unless this is
         * called.
         */
        public Builder setAuto() {
            mIsAuto = true;
            return this;
        }

        /**
         * The request copies the builder's fields, so setter calls made on the builder later do
         * not change a built request.
         */
        public TaskRequest build() {
            return new TaskRequest(this);
        }
    }
}
