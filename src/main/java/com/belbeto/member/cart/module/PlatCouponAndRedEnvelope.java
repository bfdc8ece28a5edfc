/*
 * Recommendation response that pairs a suggested platform coupon with a suggested red packet.
 * Either one may be null, as the sample's recommendRedPacketVO shows, so callers must check before
 * use. The getters drop the "VO" suffix of the field names: getRecommendPlatCoupon returns
 * recommendPlatCouponVO and getRecommendRedPacket returns recommendRedPacketVO.
 */
package com.belbeto.member.cart.module;

public class PlatCouponAndRedEnvelope {

    /**
     * recommendRedPacketVO : null
     * recommendPlatCouponVO : {"platCoupon":{"vipUserCouponId":"3c7b818ac7fa4316a163a5663c3d6751","couponPrice":780,"couponId":"f4e3b3ed57ac4aaf9de25ee675610637","platCouponShopList":[{"shopId":"50766a6f944ecb1e01947336465f6b72","shopPrice":2580,"useCouponPrice":500},{"shopId":"20115f460ba54ee4b3e0aed889b9e9c9","shopPrice":1219,"useCouponPrice":280}]},"recommendMessage":"","whereGoMessage":""}
     */

    private RedPacketData recommendRedPacketVO;
    private PlatCouponData recommendPlatCouponVO;

    public PlatCouponData getRecommendPlatCoupon() {
        return recommendPlatCouponVO;
    }

    public RedPacketData getRecommendRedPacket() {
        return recommendRedPacketVO;
    }

    /**
     * Wraps the coupon itself together with two message strings; in the sample both messages are
     * empty, so display code should allow empty text.
     */
    public static class PlatCouponData {
        /**
         * platCoupon : {"vipUserCouponId":"3c7b818ac7fa4316a163a5663c3d6751","couponPrice":780,"couponId":"f4e3b3ed57ac4aaf9de25ee675610637","platCouponShopList":[{"shopId":"50766a6f944ecb1e01947336465f6b72","shopPrice":2580,"useCouponPrice":500},{"shopId":"20115f460ba54ee4b3e0aed889b9e9c9","shopPrice":1219,"useCouponPrice":280}]}
         * recommendMessage :
         * whereGoMessage :
         */
        private PlatCoupon platCoupon;
        private String recommendMessage;
        private String whereGoMessage;

        public String getWhereGoMessage() {
            return whereGoMessage;
        }

        public String getRecommendMessage() {
            return recommendMessage;
        }

        public PlatCoupon getPlatCoupon() {
            return platCoupon;
        }
    }

    /**
     * Red packet recommendation holding its id, amount and name, readable only through the three
     * getters.
     */
    public static class RedPacketData {
        private String id;
        private long redPacketPrice;
        private String redPacketName;

        public String getId() {
            return id;
        }

        public long getRedPacketPrice() {
            return redPacketPrice;
        }

        public String getRedPacketName() {
            return redPacketName;
        }
    }
}
