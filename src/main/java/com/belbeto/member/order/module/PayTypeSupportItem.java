/*
 * Read-only payment method entry with a dictionary value, display text and a class value.
 */
package com.belbeto.member.order.module;

import com.google.gson.annotations.SerializedName;

public class PayTypeSupportItem {
    private String payMethodDict;
    /**
     * Gson reads the JSON key "class" into this field, since class is a Java keyword.
     */
    @SerializedName("class")
    private String jsonMemberClass;
    private String payMethodText;
    public String getPayMethodDict() {
        return payMethodDict;
    }

    public String getPayMethodText() {
        return payMethodText;
    }

    public String getJsonMemberClass() {
        return jsonMemberClass;
    }



}
