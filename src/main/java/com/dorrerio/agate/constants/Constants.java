/*
 * Shared application constants: string identifiers for group chats and a chat room, SDK settings,
 * and nested groups of integer codes. Fields declared in an interface are implicitly public,
 * static and final, so each value is fixed at compile time. RoleType codes are compared with the
 * stored user type in AppContent, where -1 stands for an unknown type that falls outside the 0 to
 * 3 range defined here.
 */
package com.dorrerio.agate.constants;

public interface Constants {
    public static final String AFTERSALES_GROUP_ID = "a4dc8e8af48c2d300570d032c9aa9400";
    public static final String AUCTION_GROUP_ID = "a74b140c0c31d1f11480960ca9bc72d9";
    public static final String AUCTION_ROOM_ID = "AUCTION_ROOM_CHAT";
    public static final String AUCTION_ROOM_NAME = "AUCTION_ROOM_CHAT";
    public static final boolean CLOSE_SECOND = false;
    public static final String CROWDFUND_GROUP_ID = "0e73319c9aaf1436a48642098e5ff89c";
    public static final String MEIQIA_KEY = "YOUR_MEIQIA_KEY";
    public static final String OTHERS_GROUP_ID = "fd654b94ba6d19b0ef9f07c82d245ae4";
    public static final String PRODUCT_GROUP_ID = "71d51b59f1b9b4573944156b436e656d";
    public static final String TIM_SDK_ADMIN_INDENTIFIER = "admin";
    public static final String TIM_SDK_ADMIN_USER_SIG = "YOUR_TIM_SDK_ADMIN_USER_SIG";
    public static final int TIM_SDK_APPID = 0;

    /**
     * Codes 0 to 7 for agreement and introduction pages, each distinct.
     */
    public interface AgreementType {
        public static final int ABOUT_US = 4;
        public static final int COUPON_INTRO = 3;
        public static final int EVALUATE_INTRO = 6;
        public static final int INVITE_INTRO = 7;
        public static final int INVOICE_INTRO = 5;
        public static final int POINTS_INTRO = 2;
        public static final int USER_AGREEMENT = 0;
        public static final int VIP_INTRO = 1;
    }

    /**
     * Codes 0 to 2 for discovery categories.
     */
    public interface DiscoverType {
        public static final int CONTENT = 0;
        public static final int PRODUCTION = 1;
        public static final int TOPIC = 2;
    }

    /**
     * Codes 0 to 7 for jump targets, each distinct.
     */
    public interface JumpType {
        public static final int AUCTION = 2;
        public static final int CONTENT = 0;
        public static final int CROWD_FUNDING = 3;
        public static final int EXCHANGE = 4;
        public static final int IMAGE = 5;
        public static final int PRODUCT = 1;
        public static final int TOPIC = 6;
        public static final int WEB = 7;
    }

    public interface LoginType {
        public static final int PASSWORD = 0;
        public static final int SMS = 1;
        public static final int WX = 2;
    }

    /**
     * Codes 0 to 6, declared in alphabetical order rather than numeric order, so compare against
     * the named constants and not their position.
     */
    public interface OrderStatus {
        public static final int CANCELED = 4;
        public static final int CLOSED = 6;
        public static final int COMPLETED = 3;
        public static final int NOT_EVALUATE = 2;
        public static final int NOT_PAID = 0;
        public static final int NOT_RECEIVED = 1;
        public static final int NOT_SEND = 5;
    }

    /**
     * Two payment codes: 0 and 1.
     */
    public interface PayType {
        public static final int ALI_PAY = 0;
        public static final int WX_PAY = 1;
    }

    /**
     * Codes 0 to 3; AppContent's isCraftsman treats both 1 and 2 as craftsman roles.
     */
    public interface RoleType {
        public static final int AUCTIONEER = 3;
        public static final int CONTENT = 1;
        public static final int NORMAL = 0;
        public static final int PRODUCTION = 2;
    }
}
