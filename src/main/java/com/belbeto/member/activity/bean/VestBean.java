/*
 * Read-only serializable holder of a ticker entry's title and head picture, with values filled
 * from outside.
 */
package com.belbeto.member.activity.bean;

import java.io.Serializable;

/** A "someone just bought" ticker entry. */
public class VestBean implements Serializable {
    private String title;
    private String headPic;

    public String getTitle() {
        return title;
    }

    public String getHeadPic() {
        return headPic;
    }
}
