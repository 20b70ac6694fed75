package com.ll.llgame.utils.download.strategy;

import com.proto.model.GameProto;

import java.io.File;

/** Applies the inner strategy only to the download of the given game. */
public class SoftStrategy implements Strategy {
    private final GameProto.SoftData mSoft;
    private final Strategy mInner;

    public SoftStrategy(GameProto.SoftData soft, Strategy inner) {
        mSoft = soft;
        mInner = inner;
    }

    @Override
    public void prepare(String packageName, File file) {
        // The file of any other package is left alone, which amounts to resuming it. The match is
        // exact, case included.
        if (mSoft.getBase().getPackageName().equals(packageName)) {
            mInner.prepare(packageName, file);
        }
    }
}
