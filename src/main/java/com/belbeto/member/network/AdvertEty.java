/*
 * Holds an advert URL string, exposed only through its getter.
 */
package com.belbeto.member.network;

public class AdvertEty {
    String url;
    public String getUrl() {
        return url;
    }
}
