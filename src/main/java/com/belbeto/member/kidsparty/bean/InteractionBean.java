package com.belbeto.member.kidsparty.bean;

import java.util.List;

/**
 * One item of an activity's sign-up form: type 1 text, 2 photos, 3 single choice, 4 multiple
 * choice, 5 programme. The member's answer is written back into content, imageUrl or the items.
 */
public class InteractionBean {
    private int type;
    private String title;
    private String intro;
    private String content;
    private List<String> imageUrl;
    private List<ItemListBean> itemList;
    private int requiredLimit;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public int getRequiredLimit() {
        return requiredLimit;
    }

    public static class ItemListBean {
        private String selectName;
        private int selectedLimit;

        /**
         * selectedLimit 1 marks the chosen option; selecting writes it, so the answer is sent back.
         */
        public boolean isSelected() {
            return selectedLimit == 1;
        }

        public void setSelected(boolean selected) {
            selectedLimit = selected ? 1 : 0;
        }

        public String getSelectName() {
            return selectName;
        }

        public int getSelectedLimit() {
            return selectedLimit;
        }
    }
}
