/*
 * Maps integer order-item statuses to display labels and next-step statuses for buyer and manager
 * order views. For unknown codes, the buyer methods return an empty string, getManageItemStateStr
 * returns a single space, and the manager button methods return null. The shared instance is
 * created lazily by getInstance.
 */
package com.dorrerio.agate.utils;

public class OrderUtils {
    private static OrderUtils orderUtils;
    private int nextStepStatus;
    private OrderUtils() {
    }
    public static OrderUtils getInstance() {
        if (orderUtils == null)
            orderUtils = new OrderUtils();
        return orderUtils;
    }

    /**
     * Statuses 2 and 3 share one label, as do 4 and 6. Status 5 has a state label here but gets
     * the empty string from the gray and red button methods below.
     */
    public String getOrderItemStateStr(int orderItemStatus) {
        switch (orderItemStatus) {
            case 0:
                return "等待付款";
            case 5:
                return "等待发货";
            case 1:
                return "等待收货";
            case 2:
            case 3:
                return "交易成功";
            case 4:
            case 6:
                return "交易关闭";
        }
        return "";
    }

    public String getOrderItemGrayStr(int orderItemStatus) {
        switch (orderItemStatus) {
            case 1:
                return "查看物流";
            case 2:
                return "评价商品";
            case 3:
                return "查看评价";
            case 4:
            case 6:
                return "重新购买";
            case 0:
                return "取消订单";
        }
        return "";
    }

    public String getOrderItemRedStr(int orderItemStatus) {
        switch (orderItemStatus) {
            case 0:
                return "立即付款";
            case 1:
                return "确认收货";
            case 2:
            case 3:
                return "再次购买";
            case 4:
            case 6:
                return "删除订单";
        }
        return "";
    }

    /**
     * 管理者订单
     * @param orderItemStatus
     */
    public CharSequence getManageItemStateStr(int orderItemStatus) {
        // Unlike the buyer mapping, statuses 1 and 2 have no label here and fall through to a
        // single space.
        switch (orderItemStatus) {
            case 0:
                return "等待付款";
            case 5:
                return "等待发货";
            case 3:
                return "交易成功";
            case 4:
            case 6:
                return "交易关闭";
        }
        return " ";
    }

    /**
     * 管理者订单
     * @param orderItemStatus
     */
    public CharSequence getManageItemRedStr(int orderItemStatus) {
        // Only statuses 0 and 5 give text; the listed statuses 3, 4 and 6 return null, the same as
        // any unknown code.
        switch (orderItemStatus) {
            case 3:
            case 4:
            case 6:
                return null;
            case 0:
                return "改价";
            case 5:
                return "发货";
        }
        return null;
    }

    /**
     * 管理者订单
     * @param orderItemStatus
     */
    public CharSequence getManageItemGrayStr(int orderItemStatus) {
        // Only status 0 gives text; every other status returns null.
        switch (orderItemStatus) {
            case 3:
            case 4:
            case 5:
            case 6:
                return null;
            case 0:
                return "关闭订单";
        }
        return null;
    }

    /**
     * 拍卖判断是否可以重新购买竞价
     * @param orderItemStatus
     * @param orderJoinStatus
     * @return
     */
    public boolean isOrderAuctionBoughtAgain(int orderItemStatus, int orderJoinStatus) {
        // True only when the item status is 2 and the join status is 2 or 3. For example, (2, 3)
        // gives true and (3, 2) gives false.
        return orderItemStatus == 2
                && (orderJoinStatus == 2
                || orderJoinStatus == 3);
    }

    /**
     * 下一步状态
     * @param orderItemStatus
     * @return
     */
    public int getNextStepStatus(int orderItemStatus) {
        // Status 0 goes to 5, statuses 1 and 5 go to 2, and statuses 2 and 3 go to 3. Statuses 4
        // and 6 map to themselves, and any unknown status is returned unchanged.
        switch (orderItemStatus) {
            case 0:
                return 5;
            case 1:
            case 5:
                return 2;
            case 2:
            case 3:
                return 3;
            case 4:
                return 4;
            case 6:
                return 6;
        }
        return orderItemStatus;
    }
}
