/*
 * Gives the download tests a real HTTP endpoint, so downloads go through the app's own network
 * code. The state shared between the test thread and the handler threads is the ranges list and a
 * one-shot gate. Once release() or stop() opens the gate, it stays open for every request that is
 * waiting or comes later.
 */
package com.ll.llgame.utils.download;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * A small HTTP server on 127.0.0.1 for the download tests: it serves one byte array in 4 KB
 * pieces, honours "Range: bytes=N-", and can hold a full download after a number of bytes until
 * release() is called. Records the Range header of every request ("" for none).
 */
public class LocalFileServer {
    /**
     * Filled with (i * 31 + 7) cast to a byte, a repeating pattern that is not constant, so a byte
     * written at the wrong offset shows up in the byte-for-byte comparisons.
     */
    public final byte[] data;
    /**
     * Synchronized because handler threads append to it while the test thread reads it.
     */
    public final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    private final int mHoldAfter;
    private final long mPieceDelayMs;
    /**
     * Count 1, so a single countDown opens it for good.
     */
    private final CountDownLatch mGate = new CountDownLatch(1);
    private final HttpServer mServer;

    public LocalFileServer(int size, int holdAfter, long pieceDelayMs) throws IOException {
        data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (i * 31 + 7);
        }
        mHoldAfter = holdAfter;
        mPieceDelayMs = pieceDelayMs;
        // Port 0 lets the system pick a free port; url() reads the port back from the bound
        // address.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each request its own thread, so a held request does not block a
        // later one such as a resume with a Range header.
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String url(String name) {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/" + name;
    }

    public void release() {
        mGate.countDown();
    }

    public void stop() {
        release();
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        ranges.add(range == null ? "" : range);
        // Strips the prefix and the dash, so "bytes=16384-" becomes 16384.
        int start = range == null ? 0 : Integer.parseInt(range.replace("bytes=", "").replace("-", ""));
        if (start > 0) {
            exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + (data.length - 1) + "/" + data.length);
        }
        // The body length is whatever is left: for 64 KB from 16,384 that is 65,536 - 16,384 =
        // 49,152 bytes, sent with status 206.
        exchange.sendResponseHeaders(start > 0 ? 206 : 200, data.length - start);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int pos = start; pos < data.length; pos += 4096) {
                // Holds only on requests from offset 0, at the piece that starts at mHoldAfter.
                // With 4 KB pieces and 16,384 this happens before the fifth piece; a value that is
                // not a multiple of 4096 never matches.
                if (start == 0 && mHoldAfter >= 0 && pos == mHoldAfter) {
                    // Flushing first makes sure the client has received every byte before the
                    // hold.
                    out.flush();
                    // Waits at most 10 seconds and then carries on sending, released or not.
                    mGate.await(10, TimeUnit.SECONDS);
                }
                out.write(data, pos, Math.min(4096, data.length - pos));
                out.flush();
                Thread.sleep(mPieceDelayMs);
            }
        } catch (IOException | InterruptedException e) {
            // The client went away (a paused download).
        }
        exchange.close();
    }
}
