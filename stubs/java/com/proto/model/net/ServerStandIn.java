/*
 * Stand-in for the app's server (it cannot be had): an in-process receiver of every request that
 * NetClient sends. It records each request and answers with the reply queued for the request's
 * command; with nothing queued it answers as an unreachable server does. It computes nothing.
 */
package com.proto.model.net;

import com.google.protobuf.InvalidProtocolBufferException;
import com.proto.gen.Packet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public final class ServerStandIn {
    /** Error code of a request that reached no server. */
    public static final int UNREACHABLE = -1;

    /** One received request: its route and the command and body of its packet. */
    public static final class Call {
        public final String route;
        public final int command;
        public final byte[] body;

        Call(String route, int command, byte[] body) {
            this.route = route;
            this.command = command;
            this.body = body;
        }
    }

    private static final List<Call> sCalls = new ArrayList<>();
    private static final Map<Integer, Queue<NetResult>> sReplies = new HashMap<>();

    private ServerStandIn() {
    }

    /** Queues a reply message for the next request with this command; it arrives as onSuccess data. */
    public static synchronized void queueReply(int command, Object reply) {
        queue(command, new NetResult(reply, 0));
    }

    /** Queues a failure with this error code for the next request with this command. */
    public static synchronized void queueFailure(int command, int code) {
        queue(command, new NetResult(null, code));
    }

    public static synchronized List<Call> getCalls() {
        return new ArrayList<>(sCalls);
    }

    public static synchronized void reset() {
        sCalls.clear();
        sReplies.clear();
    }

    private static void queue(int command, NetResult result) {
        Queue<NetResult> queue = sReplies.get(command);
        if (queue == null) {
            queue = new ArrayDeque<>();
            sReplies.put(command, queue);
        }
        queue.add(result);
    }

    static synchronized NetResult receive(String route, byte[] bytes) {
        int command = UNREACHABLE;
        byte[] body = bytes;
        try {
            Packet.Request packet = Packet.Request.parseFrom(bytes);
            command = packet.getCmd();
            body = packet.getBody().toByteArray();
        } catch (InvalidProtocolBufferException e) {
            // Not a packet: recorded with its raw bytes, answered as unreachable.
        }
        sCalls.add(new Call(route, command, body));
        Queue<NetResult> queue = sReplies.get(command);
        NetResult reply = queue == null ? null : queue.poll();
        return reply != null ? reply : new NetResult(null, UNREACHABLE);
    }
}
