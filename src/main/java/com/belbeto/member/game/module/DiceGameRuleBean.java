/*
 * Serializable pair of public head and tail strings; the no-argument constructor leaves both null.
 */
package com.belbeto.member.game.module;

import java.io.Serializable;

public class DiceGameRuleBean implements Serializable {
    public String head;
    public String tail;

    public DiceGameRuleBean() {
    }

    public DiceGameRuleBean(String head, String tail) {
        this.head = head;
        this.tail = tail;
    }
}
