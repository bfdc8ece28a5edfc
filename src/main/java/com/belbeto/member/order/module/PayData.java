/*
 * Read-only payment response holder: signed data, a long return code with message, transaction
 * data, message id, display data and version, exposed through getters only.
 */
package com.belbeto.member.order.module;

public class PayData {
    private String signData;
    private long returnCode;
    private String returnMsg;
    private String tranData;
    private String msgId;
    private DisplayData displayData;
    private String version;

    public String getSignData() {
        return signData;
    }

    public long getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public String getTranData() {
        return tranData;
    }

    public String getMsgId() {
        return msgId;
    }

    public DisplayData getDisplayData() {
        return displayData;
    }

    public String getVersion() {
        return version;
    }
}
