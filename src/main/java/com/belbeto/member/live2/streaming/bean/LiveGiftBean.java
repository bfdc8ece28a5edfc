/*
 * Read-only gift panel data: the balance as text plus a list of GiftListDTO entries. Both classes
 * are Serializable, so the panel data can be passed whole.
 */
package com.belbeto.member.live2.streaming.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/** Gift panel data: the viewer's coin balance and the gifts on offer. */
public class LiveGiftBean implements Serializable {
    /**
     * Balance is kept as a string, so comparing it with a price needs a parse first.
     */
    private String kfb;
    private List<GiftListDTO> giftList;

    public String getKfb() {
        return kfb;
    }

    public List<GiftListDTO> getGiftList() {
        return giftList;
    }

    public static class GiftListDTO implements Serializable {
        private String id;
        private String name;
        private String img;
        /**
         * The unit price is a BigDecimal, which keeps decimal coin amounts exact.
         */
        private BigDecimal kfbUnitPrice;
        /**
         * Stays a raw int here, with no boolean helper, unlike the flag of the same name in
         * LiveImGiftMsg.
         */
        private int isDouble;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public BigDecimal getKfbUnitPrice() {
            return kfbUnitPrice;
        }

        public int getIsDouble() {
            return isDouble;
        }
    }
}
