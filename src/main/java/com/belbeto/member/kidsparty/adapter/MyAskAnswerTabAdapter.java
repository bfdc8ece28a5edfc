/*
 * Supplies a fixed three-tab strip from typeName: setData rebuilds the tabs unselected and hands
 * them to the adapter, and convert shows each bean's select flag through the view's selected
 * state.
 */
package com.belbeto.member.kidsparty.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

public class MyAskAnswerTabAdapter extends BaseQuickAdapter<MyAskAnswerTabAdapter.TabNameBean, BaseViewHolder> {
    String[] typeName={"全部","我的问题","我的回答"};
    List<TabNameBean> tabList=new ArrayList<>();
    public MyAskAnswerTabAdapter() {
        super(R.layout.item_question_tab);
        addChildClickViewIds(R.id.ivSharePost);
    }
    public void setData(){
        tabList.clear();
        // The bound 3 matches typeName's length, and tabList is cleared first, so repeated calls
        // still leave exactly three tabs, all unselected.
        for (int i = 0; i < 3; i++) {
            TabNameBean tabBean=new TabNameBean();
            tabBean.setName(typeName[i]);
            tabBean.setSelect(false);
            tabList.add(tabBean);
        }
        setList(tabList);
    }
    @Override
    protected void convert(BaseViewHolder helper, TabNameBean ety) {
        RTextView rtvTabName=(RTextView)helper.getView(R.id.tv_type);
        helper.setText(R.id.tv_type,ety.getName());
        rtvTabName.setSelected(ety.isSelect());
    }

    /**
     * Holds one tab's label and selection; a change to isSelect shows only after that row is
     * rebound.
     */
    public static class TabNameBean{
        String name;
        boolean isSelect;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
