/*
 * Shows one question from an InteractionBean as a list of options, single-choice for type 3 and
 * multiple-choice for type 4, keeping selection state on the bean's own option objects. Clicks
 * change that state, redraw the list and notify the listener; isLimit and genarateInteractionBean
 * read it back from the same bean.
 */
package com.belbeto.member.kidsparty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.adapter.QuestionInCustomAdapter;
import com.belbeto.member.kidsparty.bean.InteractionBean;
import com.belbeto.member.view.CustomDecoration;

public class CustomQuestionView extends FrameLayout {
    private RecyclerView recySelection;
    private QuestionInCustomAdapter questionAdapter;

    /**
     * Default false; changes only when setInteractionBean sees type 3 or 4, so any other type
     * keeps the previous mode.
     */
    private boolean isMultiSelection;//是否是多项
    private InteractionBean interactionBean;
    private TextView tvTitle;


    public CustomQuestionView(Context context) {
        super(context);
        init();
    }

    public CustomQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setInteractionBean(InteractionBean interactionBean) {
        this.interactionBean = interactionBean;

        if (interactionBean.getType() == 3) {//	单选按钮
            isMultiSelection = false;
            questionAdapter.setMultiSelection(false);
        } else if (interactionBean.getType() == 4) {//复选按钮
            isMultiSelection = true;
            questionAdapter.setMultiSelection(true);
        }

        // Options with selectedLimit 1 start selected and the others are cleared; in single mode
        // several can start selected until the first click.
        for (InteractionBean.ItemListBean itemListBean : interactionBean.getItemList()) {
            itemListBean.setSelected(itemListBean.getSelectedLimit() == 1);
        }
        // The adapter holds the bean's option objects, so selections made by clicks change the
        // bean itself.
        questionAdapter.setNewInstance(interactionBean.getItemList());
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_question, null);

        tvTitle = view.findViewById(R.id.tvTitle);
        recySelection = view.findViewById(R.id.recySelection);
        recySelection.setLayoutManager(new LinearLayoutManager(getContext()));

        // Built while isMultiSelection is still false; the real mode is applied later through
        // setMultiSelection.
        questionAdapter = new QuestionInCustomAdapter(isMultiSelection);
        questionAdapter.setOnItemClickListener((adapter, view1, position) -> {
            InteractionBean.ItemListBean itemListBean = questionAdapter.getData().get(position);
            // Single mode clears every option, then selects the clicked one, so clicking a
            // selected option keeps it selected; multi mode toggles.
            if (!isMultiSelection) {
                for (InteractionBean.ItemListBean itemListBean1 : questionAdapter.getData()) {
                    itemListBean1.setSelected(false);
                }
                itemListBean.setSelected(true);
            } else {
                itemListBean.setSelected(!itemListBean.isSelected());
            }
            questionAdapter.notifyDataSetChanged();

            if (mChangeListener != null) mChangeListener.onChange();
        });
        // A 1dp divider between rows; nested scrolling is off so the list scrolls with its parent.
        recySelection.addItemDecoration(new CustomDecoration(getContext(), RecyclerView.VERTICAL, R.drawable.shape_pure_eaedf0_1dp, R.color.color_eeeeee, SizeUtils.dp2px(1)));
        recySelection.setNestedScrollingEnabled(false);
        recySelection.setAdapter(questionAdapter);
        addView(view);
    }
    /**
     * Typed as CustomAdditionTextView.OnChangeListener rather than the nested interface declared
     * below, so callers must pass that type.
     */
    private CustomAdditionTextView.OnChangeListener mChangeListener;

    public void setOnChangeListener(CustomAdditionTextView.OnChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    /**
     * Returns the bean carrying whatever selections the clicks made.
     */
    public InteractionBean genarateInteractionBean() {
        return interactionBean;
    }

    /**
     * 是否需要判断值
     */
    public boolean isLimit() {
        // Example: required with three options and none selected gives true; one selected, or
        // requiredLimit other than 1, gives false.
        if(interactionBean.getRequiredLimit() == 1){
            int selectedCount = 0;
            for (InteractionBean.ItemListBean itemListBean : questionAdapter.getData()) {
                if (itemListBean.isSelected()) {
                    selectedCount++;
                }
            }
            if (selectedCount == 0) return true;
        }
        return false;

    }

    public interface OnChangeListener {
        void onChange();
    }
}
