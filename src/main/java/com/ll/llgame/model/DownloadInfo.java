/*
 * Saves download metadata and the need-update list as binary files with DataOutputStream, and
 * reads them back with DataInputStream in the same field order. save and initSoftDataFromFile
 * share one file per key in the download folder. The need-update list goes to a path the caller
 * gives, with its save time in front. Read errors give null or an empty list and write errors are
 * only logged, so no exception reaches callers.
 */
package com.ll.llgame.model;

import com.ll.llgame.core.download.task.DownloadTaskManager;
import com.proto.model.GameProto;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * What is saved beside a download: the game's title, its SoftData and whether the download was
 * started automatically. Also reads and writes the saved need-update list.
 */
public class DownloadInfo {
    public String mTitleName;
    public byte[] mSoftData;
    public boolean mIsAuto;

    private static File infoFile(String key) {
        // One file per key; for example, the key com.a.b becomes com.a.b.info in the download
        // folder.
        return new File(DownloadTaskManager.getDownloadDir(), key + ".info");
    }

    public static void save(String key, GameProto.SoftData soft, boolean isAuto) {
        // Layout: title (modified UTF-8, at most 65535 encoded bytes, else an IOException that is
        // caught below), auto flag, SoftData length, SoftData bytes.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(infoFile(key)))) {
            out.writeUTF(soft.getBase().getAppName());
            out.writeBoolean(isAuto);
            byte[] data = soft.toByteArray();
            out.writeInt(data.length);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Null when nothing is saved for the key. */
    public static DownloadInfo initSoftDataFromFile(String key) {
        File file = infoFile(key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            DownloadInfo info = new DownloadInfo();
            info.mTitleName = in.readUTF();
            info.mIsAuto = in.readBoolean();
            // A truncated file throws EOFException here or in readFully, which gives null.
            info.mSoftData = new byte[in.readInt()];
            in.readFully(info.mSoftData);
            return info;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveNeedUpdateGamesToFile(String path, List<GameProto.SoftData> games) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // Layout: save time, game count, then each game's length and bytes.
            out.writeLong(System.currentTimeMillis());
            out.writeInt(games.size());
            for (GameProto.SoftData game : games) {
                byte[] data = game.toByteArray();
                out.writeInt(data.length);
                out.write(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The saved games; their save time goes into outSaveTimes (0 when there is no readable file,
     * so the list counts as outdated).
     */
    public static ArrayList<GameProto.SoftData> loadNeedUpdateGamesFromFile(String path, ArrayList<Long> outSaveTimes) {
        ArrayList<GameProto.SoftData> games = new ArrayList<>();
        long saveTime = 0;
        File file = new File(path);
        if (file.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                long time = in.readLong();
                int count = in.readInt();
                for (int i = 0; i < count; i++) {
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    // A protobuf parse failure is also an IOException, so it lands in the catch
                    // below.
                    games.add(GameProto.SoftData.parseFrom(data));
                }
                // Set only after every entry is read, so a file that is only partly read reports
                // time 0 with an empty list.
                saveTime = time;
            } catch (IOException e) {
                e.printStackTrace();
                games.clear();
            }
        }
        // Exactly one time is appended per call, whether or not the file was read.
        outSaveTimes.add(saveTime);
        return games;
    }
}
