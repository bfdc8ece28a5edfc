/*
 * One page of address results: the records plus a flag for whether another page follows.
 */
package com.belbeto.member.address.entity;

import java.util.List;

public class AddressEty {
    private boolean hasNextPage;
    private List<AddressData> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<AddressData> getList() {
        return list;
    }
}
