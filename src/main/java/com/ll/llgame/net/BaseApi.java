package com.ll.llgame.net;

import com.google.protobuf.ByteString;
import com.proto.gen.Packet;

/**
 * Base of the request classes: wraps a request body under its command id.
 */
public class BaseApi {

    /**
     * The body is copied into the packet, so later changes to the array do not reach it.
     */
    public static Packet.Request buildRequest(int cmd, byte[] body) {
        return Packet.Request.newBuilder()
                .setCmd(cmd)
                .setBody(ByteString.copyFrom(body))
                .build();
    }
}
