/*
 * Sends one feedback as a FeedbackReq under command 1509. The contact type is always set, and each
 * other field only when it is non-null. The serialized request is wrapped in a Packet.Request and
 * posted to the server URL.
 */
package com.ll.llgame.request;

import com.app.proto.FeedbackProto;
import com.ll.llgame.net.BaseApi;
import com.proto.model.PicProto;
import com.proto.model.net.NetCallbackWrapper;
import com.proto.model.net.NetClient;
import com.protocol.model.RequestProto;

import java.util.ArrayList;

import config.RuleHolder;

/**
 * Sends a feedback; the reply is a FeedbackProto.FeedbackResponse.
 */
public class FeedbackApi extends BaseApi {
    public static final int CMD = 1509;

    public static boolean send(FeedbackProto.FeedbackCategory category, String content, String qq,
            String contact, int contactType, ArrayList<PicProto.PicInfo> pics,
            NetCallbackWrapper callback) {
        RequestProto.FeedbackReq.Builder req = RequestProto.FeedbackReq.newBuilder()
                .setContactType(contactType);
        // These null checks keep nulls out of the protobuf setters, which throw on null. A skipped
        // field keeps its default value.
        if (category != null) {
            req.setCategory(category);
        }
        if (content != null) {
            req.setContent(content);
        }
        if (qq != null) {
            req.setQq(qq);
        }
        if (contact != null) {
            req.setContact(contact);
        }
        if (pics != null) {
            req.addAllPics(pics);
        }
        // Returns NetClient's result for this send.
        return NetClient.getInstance().send(RuleHolder.SERVER_URL,
                buildRequest(CMD, req.build().toByteArray()).toByteArray(), callback);
    }
}
