/*
 * Serializable holder of a public int total and a List of Strings.
 */
package com.belbeto.member.game.module;

import java.io.Serializable;
import java.util.List;

public class InviteListBean implements Serializable {

    public int total;
    public List<String> list;

}
