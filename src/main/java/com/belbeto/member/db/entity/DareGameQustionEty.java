package com.belbeto.member.db.entity;

/**
 * A question of the offline truth-or-dare game (table DareGameQustionEty). dareOrTruth is 0 for
 * truth and 1 for dare. editQuestionText holds the text being edited; questionText is the saved
 * one. type 1 marks a saved question, isDel 1 a removed one, custom 1 one written by the user.
 */
public class DareGameQustionEty {
    private long id;
    private String questionText;
    private String editQuestionText;
    private int type;
    private int isDel;
    private int custom;
    private int dareOrTruth;

    public DareGameQustionEty(String questionText, String editQuestionText, int type, int isDel, int custom, int dareOrTruth) {
        this.questionText = questionText;
        this.editQuestionText = editQuestionText;
        this.type = type;
        this.isDel = isDel;
        this.custom = custom;
        this.dareOrTruth = dareOrTruth;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getEditQuestionText() {
        return editQuestionText;
    }

    public void setEditQuestionText(String editQuestionText) {
        this.editQuestionText = editQuestionText;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getCustom() {
        return custom;
    }

    public int getDareOrTruth() {
        return dareOrTruth;
    }
}
