/*
 * Wraps a protobuf VoucherInfo as a list item and a Parcelable. viewType chooses which status
 * toItemType reads: service status for 1 and user status for 2. getItemType instead picks the
 * holder from the voucher's own type. The parcel form holds only viewType and the serialized
 * voucher, so CREATOR rebuilds an item whose name and desc are null.
 */
package com.ll.llgame.module.voucher.view.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.proto.VoucherProto;
import com.chad.library.adapter.base.entity.BaseItem;
import com.google.protobuf.InvalidProtocolBufferException;
import com.xxlib.utils.log.Logger;

public class VoucherItem extends BaseItem implements Parcelable {
    /**
     * This is not the adapter view type: only 1 and 2 mean anything to toItemType, and any other
     * value yields -1.
     */
    private int viewType;

    private VoucherProto.VoucherInfo voucher;

    private String name;
    private String desc;

    /**
     * 按视图类型把代金券状态转换为列表项状态
     */
    public static int toItemType(VoucherItem item) {
        // Example: view type 1 with service status 1 gives 0, which GameVoucherActivity treats as
        // claimable; service status 6 gives 5.
        if (item.getViewType() == 1) {
            Logger.log("VoucherData", "service status : " + item.getVoucher().getServiceStatus());
            switch (item.getVoucher().getServiceStatus()) {
                case 1:
                    return 0;
                case 2:
                    return 4;
                case 3:
                    return 2;
                case 4:
                    return 3;
                case 5:
                    return 1;
                case 6:
                    return 5;
                default:
                    return -1;

            }
        } else if (item.getViewType() == 2) {
            Logger.log("VoucherData", "user status : " + item.getVoucher().getUserStatus());
            switch (item.getVoucher().getUserStatus()) {
                case 1:
                case 2:
                    return 6;
                case 3:
                    return 8;
                case 4:
                case 6:
                    return 7;
                case 5:
                    return 9;
                default:
                    return -1;
            }
        }

        // Also reached for a view type other than 1 or 2, so callers must treat -1 as having no
        // state.
        return -1;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public VoucherItem() {
    }

    public VoucherItem(int viewType, VoucherProto.VoucherInfo voucher) {
        this.viewType = viewType;
        this.voucher = voucher;
    }

    public VoucherItem(int viewType, VoucherProto.VoucherInfo voucher, String name, String desc) {
        this.viewType = viewType;
        this.voucher = voucher;
        this.name = name;
        this.desc = desc;
    }

    public VoucherProto.VoucherInfo getVoucher() {
        return voucher;
    }

    public void setVoucher(VoucherProto.VoucherInfo voucher) {
        this.voucher = voucher;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int getItemType() {
        // 类型2为果币卡
        return voucher.getType() == 2 ? 4 : 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(viewType);

        if(voucher != null){
            byte[] dataArray = voucher
                    .toByteArray();
            // A length prefix comes before the bytes, and 0 stands for "no voucher".
            // createFromParcel relies on that: it reads the length and reads no bytes when it is
            // 0, so none are written then.
            dest.writeInt(dataArray.length);
            if (dataArray.length > 0) {
                // Parcel.writeByteArray adds its own length ahead of the bytes, and readByteArray
                // checks it against the buffer size, so the reader must allocate exactly
                // dataArraySize bytes.
                dest.writeByteArray(dataArray);
            }
        }else{
            dest.writeInt(0);
        }
    }

    public static final Creator<VoucherItem> CREATOR = new Creator<VoucherItem>() {
        @Override
        public VoucherItem createFromParcel(Parcel source) {
            VoucherItem item = new VoucherItem();
            item.setViewType(source.readInt());

            // A value of 0 or less means no voucher bytes follow, which leaves voucher null.
            int dataArraySize = source.readInt();
            if (dataArraySize > 0) {
                byte[] dataArray = new byte[dataArraySize];
                source.readByteArray(dataArray);
                // If the bytes fail to parse, the stack trace is printed and the item is still
                // returned without a voucher.
                try {
                    item.setVoucher(
                            VoucherProto.VoucherInfo.parseFrom(dataArray));
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }

            return item;
        }

        @Override
        public VoucherItem[] newArray(int size) {
            return new VoucherItem[size];
        }
    };
}
