package com.ll.llgame.utils;

import com.google.protobuf.ByteString;
import com.ll.llgame.net.BaseApi;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetClient;
import com.protocol.model.RequestProto;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import config.RuleHolder;

/**
 * Uploads local pictures; the reply is an UploadProto.UploadResult with the pictures' URLs.
 */
public class ImageUploader extends BaseApi {
    public static final int CMD = 1512;

    /**
     * Returns false, sends nothing and tells the callback's onFailure (with no result), when a
     * picture cannot be read.
     */
    public static boolean upload(List<String> paths, NetCallback callback) {
        RequestProto.UploadReq.Builder req = RequestProto.UploadReq.newBuilder();
        // Every picture is read fully into memory before sending. An empty list sends a request
        // with no pictures.
        for (String path : paths) {
            File file = new File(path);
            try (FileInputStream in = new FileInputStream(file)) {
                req.addPics(ByteString.readFrom(in));
            } catch (IOException e) {
                // The first unreadable file stops the upload, and the pictures already read are
                // dropped.
                callback.onFailure(null);
                return false;
            }
        }
        return NetClient.getInstance().send(RuleHolder.SERVER_URL,
                buildRequest(CMD, req.build().toByteArray()).toByteArray(), callback);
    }
}
