/*
 * Builds and sends the exchange module's network requests, one static method per command. Each
 * method fills a command-specific protobuf message from its arguments, wraps it in an ExchangeReq
 * with flag 0, the matching command number and that message, serializes the wrapper, and hands the
 * bytes with the fixed value 1523 to the inherited buildRequest. The resulting Packet.Request is
 * serialized again and passed to the NetClient singleton along with a RuleHolder route and the
 * caller's callback, and each method returns the boolean that send gives back. The methods keep no
 * state of their own and share only these helpers.
 */
package com.ll.llgame.module.exchange.request;

import android.text.TextUtils;

import com.proto.gen.Messages;
import com.proto.gen.Packet;
import com.proto.gen.ProtoDefs;
import com.proto.gen.ProtoEnums;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetClient;
import com.ll.llgame.net.BaseApi;
import config.RuleHolder;

import java.util.List;

/**
 * `交易` 模块网络请求.
 */
public class ExchangeRequests extends BaseApi {

    /**
     * Command: 51
     */
    public static boolean queryDefault(final NetCallback callback) {
        // The query takes no arguments, so the inner message is empty and command 51 alone selects
        // what is asked.
        final Messages.QueryDefaultReq innerRequest = Messages.QueryDefaultReq.newBuilder().build();

        // Every command has the same outer shape: flag 0, exactly one filled payload field and the
        // cmd value matching it. The wrapper's bytes become the body given to buildRequest.
        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setQueryDefaultReq(innerRequest).setCmd(
                51).build().toByteArray());

        // The returned boolean comes straight from NetClient.send, and callback is passed on
        // unchanged.
        return NetClient.getInstance().send(RuleHolder.EXCHANGE_SEARCH, request.toByteArray(), callback);
    }

    /**
     * Command: 49
     */
    public static boolean queryStatus(long orderId, final NetCallback callback) {
        // orderId is a long, so the full 64-bit id goes into the status query without narrowing.
        final Messages.QueryStatusReq innerRequest = Messages.QueryStatusReq.newBuilder().setOrderId(orderId).build();

        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setQueryStatusReq(innerRequest).setCmd(
                49).build().toByteArray());

        // Status queries use the EXCHANGE_RECORD route, not the search route used by queryDefault.
        return NetClient.getInstance().send(RuleHolder.EXCHANGE_RECORD, request.toByteArray(), callback);
    }

    /**
     * Command: 13
     */
    public static boolean queryByType(int typeId, final NetCallback callback) {
        // typeId is the only field in this payload.
        final Messages.QueryByTypeReq innerRequest = Messages.QueryByTypeReq.newBuilder().setTypeId(typeId).build();

        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setQueryByTypeReq(innerRequest).setCmd(
                13).build().toByteArray());

        return NetClient.getInstance().send(RuleHolder.EXCHANGE_SEARCH, request.toByteArray(), callback);
    }

    /**
     * Command: 43
     */
    public static boolean queryTimeRange(long startTime, long endTime, final NetCallback callback) {
        // Both bounds are copied unchanged, and nothing here checks their order.
        final Messages.QueryTimeRangeReq innerRequest = Messages.QueryTimeRangeReq.newBuilder().setStartTime(startTime).setEndTime(endTime).build();

        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setQueryTimeRangeReq(innerRequest).setCmd(
                43).build().toByteArray());

        // Time-range queries go to the EXCHANGE_TRADE route.
        return NetClient.getInstance().send(RuleHolder.EXCHANGE_TRADE, request.toByteArray(), callback);
    }

    /**
     * Command: 9
     */
    public static boolean queryCategory(int categoryId, int page, final NetCallback callback) {
        // Category and page are forwarded as given, with no range check.
        final Messages.QueryCategoryReq innerRequest = Messages.QueryCategoryReq.newBuilder().setCategoryId(categoryId).setPage(page).build();

        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setQueryCategoryReq(innerRequest).setCmd(
                9).build().toByteArray());

        // EXCHANGE_ACCOUNT is used by two methods here: this one and queryAccount.
        return NetClient.getInstance().send(RuleHolder.EXCHANGE_ACCOUNT, request.toByteArray(), callback);
    }

    /**
     * Command: 27
     */
    public static boolean queryByKeyword(String keyword, int page, final NetCallback callback) {
        // Protobuf string setters reject null, so a null keyword throws NullPointerException
        // before anything is sent. An empty keyword is sent as is.
        final Messages.QueryByKeywordReq innerRequest = Messages.QueryByKeywordReq.newBuilder().setKeyword(keyword).setPage(page).build();

        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setQueryByKeywordReq(innerRequest).setCmd(
                27).build().toByteArray());

        return NetClient.getInstance().send(RuleHolder.EXCHANGE_SEARCH, request.toByteArray(), callback);
    }

    /**
     * Command: 33
     */
    public static boolean queryCommentPage(int maxId, int minId, final NetCallback callback) {
        // Both ids are forwarded unchanged, with no check of how they relate.
        final Messages.QueryCommentPageReq innerRequest = Messages.QueryCommentPageReq.newBuilder().setMaxId(maxId).setMinId(minId).build();

        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setQueryCommentPageReq(innerRequest).setCmd(
                33).build().toByteArray());

        return NetClient.getInstance().send(RuleHolder.EXCHANGE_RECORD, request.toByteArray(), callback);
    }

    /**
     * Command: 53
     */
    public static boolean queryByCode(String tag, int gameId, String name, final NetCallback callback) {
        // All three values are required. A null tag or name makes its string setter throw before
        // any request is built.
        final Messages.QueryByCodeReq innerRequest = Messages.QueryByCodeReq.newBuilder().setTag(tag).setGameId(gameId).setName(name).build();

        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setQueryByCodeReq(innerRequest).setCmd(
                53).build().toByteArray());

        return NetClient.getInstance().send(RuleHolder.EXCHANGE_SEARCH, request.toByteArray(), callback);
    }

    /**
     * Command: 29
     */
    public static boolean queryWithFilter(ProtoDefs.Condition condition, final NetCallback callback) {
        // addCondition(0, ...) inserts at index 0 of a fresh, empty list, so the request carries
        // exactly one condition. A null condition makes the setter throw.
        final Messages.QueryWithFilterReq innerRequest = Messages.QueryWithFilterReq.newBuilder().addCondition(0, condition).build();

        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setQueryWithFilterReq(innerRequest).setCmd(
                29).build().toByteArray());

        return NetClient.getInstance().send(RuleHolder.EXCHANGE_TRADE, request.toByteArray(), callback);
    }

    /**
     * Command: 3
     */
    public static boolean queryPrice(int recordId, int page, final NetCallback callback) {
        // recordId is an int here, unlike the long record id taken by queryPaged.
        final Messages.QueryPriceReq innerRequest = Messages.QueryPriceReq.newBuilder().setRecordId(recordId).setPage(page).build();

        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setQueryPriceReq(innerRequest).setCmd(
                3).build().toByteArray());

        return NetClient.getInstance().send(RuleHolder.EXCHANGE_SEARCH, request.toByteArray(), callback);
    }

    /**
     * Command: 19
     */
    public static boolean queryItem(long itemId, final NetCallback callback) {
        final Messages.QueryItemReq innerRequest = Messages.QueryItemReq.newBuilder().setItemId(itemId).build();

        // The payload is set before the flag, unlike most methods here. The built message is the
        // same, because protobuf builder setter order does not change the result.
        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setQueryItemReq(innerRequest).setFlag(0).setCmd(
                19).build().toByteArray());

        return NetClient.getInstance().send(RuleHolder.EXCHANGE_SEARCH, request.toByteArray(), callback);
    }

    /**
     * Command: 35
     */
    public static boolean queryBuyerPage(int lastId, int price, final NetCallback callback) {
        // lastId and price are copied into the payload as given.
        final Messages.QueryBuyerPageReq innerRequest = Messages.QueryBuyerPageReq.newBuilder().setLastId(lastId).setPrice(price).build();

        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setQueryBuyerPageReq(innerRequest).setFlag(0).setCmd(
                35).build().toByteArray());

        // EXCHANGE_SELLER is used only here and by queryAll.
        return NetClient.getInstance().send(RuleHolder.EXCHANGE_SELLER, request.toByteArray(), callback);
    }

    /**
     * Command: 31
     */
    public static boolean submitRemark(ProtoEnums.RemarkType type, String remark, final NetCallback callback) {
        // A null RemarkType or remark makes its setter throw before sending.
        final Messages.SubmitRemarkReq innerRequest = Messages.SubmitRemarkReq.newBuilder().setType(type).setRemark(remark).build();

        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setSubmitRemarkReq(innerRequest).setCmd(
                31).build().toByteArray());

        return NetClient.getInstance().send(RuleHolder.EXCHANGE_RECORD, request.toByteArray(), callback);
    }

    /**
     * Command: 41
     */
    public static boolean queryRecordDetail(long uniqClassId, int page, int pageSize, final NetCallback callback) {
        // page and pageSize are sent unchanged, so a zero or negative size is not caught here.
        final Messages.QueryRecordDetailReq innerRequest = Messages.QueryRecordDetailReq.newBuilder().setUniqClassId(uniqClassId).setPage(page).setPageSize(pageSize).build();

        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setQueryRecordDetailReq(innerRequest).setCmd(
                41).build().toByteArray());

        return NetClient.getInstance().send(RuleHolder.EXCHANGE_RECORD, request.toByteArray(), callback);
    }

    /**
     * Command: 39
     */
    public static boolean queryRecord(long gid, int page, int pageSize, final NetCallback callback) {
        // This record query goes to EXCHANGE_TRADE, while queryRecordDetail uses EXCHANGE_RECORD.
        final Messages.QueryRecordReq innerRequest = Messages.QueryRecordReq.newBuilder().setGid(gid).setPage(page).setPageSize(pageSize).build();

        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setQueryRecordReq(innerRequest).setCmd(
                39).build().toByteArray());

        return NetClient.getInstance().send(RuleHolder.EXCHANGE_TRADE, request.toByteArray(), callback);
    }

    /**
     * Command: 37
     */
    public static boolean queryAccount(long accountId, final NetCallback callback) {
        // The account id is the only field in this payload.
        final Messages.QueryAccountReq innerRequest = Messages.QueryAccountReq.newBuilder().setAccountId(accountId).build();

        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setQueryAccountReq(innerRequest).setCmd(
                37).build().toByteArray());

        return NetClient.getInstance().send(RuleHolder.EXCHANGE_ACCOUNT, request.toByteArray(), callback);
    }

    /**
     * Command: 1
     */
    public static boolean submitItemDetail(int gameId, int moneyPerItem, int exchangeNum, String infoTitle, final NetCallback callback) {
        // The three numeric fields are always set. The title is added below only when present.
        final Messages.SubmitItemDetailReq.Builder builder = Messages.SubmitItemDetailReq.newBuilder().setGameId(gameId).setMoneyPerItem(moneyPerItem).setExchangeNum(exchangeNum);

        // TextUtils.isEmpty is true for both null and "", so a missing title leaves infoTitle
        // unset instead of making the string setter throw.
        if (!TextUtils.isEmpty(infoTitle)) {
            builder.setInfoTitle(infoTitle);
        }
        builder.build();

        // The builder itself is passed in, and the setter's Builder overload builds it at this
        // point, so the conditional title above is included.
        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setSubmitItemDetailReq(builder).setCmd(
                1).build().toByteArray());

        return NetClient.getInstance().send(RuleHolder.EXCHANGE_TRADE, request.toByteArray(), callback);
    }

    /**
     * Command: 25
     */
    public static boolean queryByName(String name, final NetCallback callback) {
        // Unlike submitItemDetail, no emptiness check guards the name, so a null name throws here.
        final Messages.QueryByNameReq innerRequest = Messages.QueryByNameReq.newBuilder().setName(name).build();

        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setQueryByNameReq(innerRequest).setCmd(
                25).build().toByteArray());

        return NetClient.getInstance().send(RuleHolder.EXCHANGE_SEARCH, request.toByteArray(), callback);
    }

    /**
     * Command: 17
     */
    public static boolean queryAll(final NetCallback callback) {
        // The inner message is empty, as in queryDefault, but this is sent as command 17 on the
        // EXCHANGE_SELLER route.
        final Messages.QueryAllReq innerRequest = Messages.QueryAllReq.newBuilder().build();

        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setQueryAllReq(innerRequest).setCmd(
                17).build().toByteArray());

        return NetClient.getInstance().send(RuleHolder.EXCHANGE_SELLER, request.toByteArray(), callback);
    }

    /**
     * Command: 23
     */
    public static boolean queryOrder(long orderId, final NetCallback callback) {
        final Messages.QueryOrderReq innerRequest = Messages.QueryOrderReq.newBuilder().setOrderId(orderId).build();

        // Takes the same kind of orderId as queryStatus, but goes as command 23 on EXCHANGE_TRADE
        // instead of command 49 on EXCHANGE_RECORD.
        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setQueryOrderReq(innerRequest).setFlag(0).setCmd(
                23).build().toByteArray());

        return NetClient.getInstance().send(RuleHolder.EXCHANGE_TRADE, request.toByteArray(), callback);
    }

    /**
     * Command: 5
     */
    public static boolean queryStock(int goodId, int orderBy, int page, final NetCallback callback) {
        // goodId, orderBy and page are all copied as given.
        final Messages.QueryStockReq innerRequest = Messages.QueryStockReq.newBuilder().setGoodId(goodId).setOrderBy(orderBy).setPage(page).build();

        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setQueryStockReq(innerRequest).setCmd(
                5).build().toByteArray());

        return NetClient.getInstance().send(RuleHolder.EXCHANGE_TRADE, request.toByteArray(), callback);
    }

    /**
     * Command: 47
     */
    public static boolean queryByRange(int price, int inside, String infoTitle, final NetCallback callback) {
        // infoTitle is set without the emptiness check used in submitItemDetail, so a null title
        // throws here.
        final Messages.QueryByRangeReq innerRequest = Messages.QueryByRangeReq.newBuilder().setPrice(price).setInside(inside).setInfoTitle(infoTitle).build();

        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setQueryByRangeReq(innerRequest).setCmd(
                47).build().toByteArray());

        return NetClient.getInstance().send(RuleHolder.EXCHANGE_TRADE, request.toByteArray(), callback);
    }

    /**
     * Command: 45
     */
    public static boolean queryPaged(long recordId, int page, int pageSize, final NetCallback callback) {
        // recordId is a long here, and page and pageSize are forwarded unchecked.
        final Messages.QueryPagedReq innerRequest = Messages.QueryPagedReq.newBuilder().setRecordId(recordId).setPage(page).setPageSize(pageSize).build();

        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setQueryPagedReq(innerRequest).setCmd(
                45).build().toByteArray());

        return NetClient.getInstance().send(RuleHolder.EXCHANGE_TRADE, request.toByteArray(), callback);
    }

    /**
     * Command: 21
     */
    public static boolean submitTagList(List<Integer> data, String tagList, final NetCallback callback) {
        // addAllData copies the list's elements. A null list or a null element makes protobuf
        // throw NullPointerException, while an empty list sends no data entries.
        final Messages.SubmitTagListReq innerRequest = Messages.SubmitTagListReq.newBuilder().addAllData(data).setTagList(tagList).build();

        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setSubmitTagListReq(innerRequest).setCmd(
                21).build().toByteArray());

        return NetClient.getInstance().send(RuleHolder.EXCHANGE_SEARCH, request.toByteArray(), callback);
    }

    /**
     * Command: 11
     */
    public static boolean submitWithNote(ProtoDefs.OrderData request_, String note, final NetCallback callback) {
        // request_ is an OrderData message embedded whole. A null one, or a null note, makes its
        // setter throw.
        final Messages.SubmitWithNoteReq innerRequest = Messages.SubmitWithNoteReq.newBuilder().setOrderData(request_).setNote(note).build();

        final Packet.Request request = buildRequest(
            1523,
            Messages.ExchangeReq.newBuilder().setFlag(0).setSubmitWithNoteReq(innerRequest).setCmd(
                11).build().toByteArray());

        return NetClient.getInstance().send(RuleHolder.EXCHANGE_TRADE, request.toByteArray(), callback);
    }

}
