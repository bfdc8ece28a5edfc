package com.belbeto.member.game.module;

/**
 * A game topic (truth-or-dare or masked-game question); selected marks the picked one.
 */
public class GameTopicBean {
    private String question;
    private boolean selected;

    public String getQuestion() {
        return question;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
