/*
 * One page of addresses from the list request, with a flag for whether a later page exists.
 */
package com.belbeto.member.address;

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
