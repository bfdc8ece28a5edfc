/*
 * Holds a card binding: cardholder and card details, bank, province and area, certificate dates,
 * and four picture URLs, plus a nested Status. Every field is private and has only a getter, so
 * nothing in this code changes a field after the object is built. Status pairs one overall int
 * with one boolean per picture.
 */
package com.belbeto.member.group.bean;

import java.io.Serializable;

/** The member's card binding at the payment provider, with the review state of each picture. */
public class HFBindInfo implements Serializable {
    private String id;
    private String cardName;
    private String cardNo;
    private String cardMobile;
    private String idcard;
    private String openBankId;
    private String openBankName;
    /**
     * Province and area each come as an id plus a display name. Read each id together with the
     * name of the same pair.
     */
    private String provId;
    private String provName;
    private String areaId;
    private String areaName;
    /**
     * The certificate dates are kept as strings, so no parsing or range check happens here.
     */
    private String certBeginDate;
    private String certEndDate;
    private String bankCardFrontImg;
    private String bankCardBackImg;
    private String idFrontImg;
    private String idBackImg;
    private Status status;

    public String getId() {
        return id;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardMobile() {
        return cardMobile;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getOpenBankId() {
        return openBankId;
    }

    public String getOpenBankName() {
        return openBankName;
    }

    public String getProvId() {
        return provId;
    }

    public String getProvName() {
        return provName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCertBeginDate() {
        return certBeginDate;
    }

    public String getCertEndDate() {
        return certEndDate;
    }

    public String getBankCardFrontImg() {
        return bankCardFrontImg;
    }

    public String getBankCardBackImg() {
        return bankCardBackImg;
    }

    public String getIdFrontImg() {
        return idFrontImg;
    }

    public String getIdBackImg() {
        return idBackImg;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Status holds one boolean per picture, named like the picture URL fields above, next to an
     * overall int status. Match each flag to its picture by that shared name.
     */
    public static class Status implements Serializable {
        private int status;
        private boolean bankCardFrontImg;
        private boolean bankCardBackImg;
        private boolean idFrontImg;
        private boolean idBackImg;

        public int getStatus() {
            return status;
        }

        public boolean isBankCardFrontImg() {
            return bankCardFrontImg;
        }

        public boolean isBankCardBackImg() {
            return bankCardBackImg;
        }

        public boolean isIdFrontImg() {
            return idFrontImg;
        }

        public boolean isIdBackImg() {
            return idBackImg;
        }
    }
}
