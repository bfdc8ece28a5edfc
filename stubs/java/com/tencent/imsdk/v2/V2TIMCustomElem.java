// Stand-in for Tencent IM SDK (V2TIM): custom (app-defined bytes) element of a message.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private byte[] data;
    String description;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getDescription() {
        return description;
    }
}
