/*
 * A bottom popup with a numeric keypad: onCreate sets up the confirm button and a 3-column grid of
 * twelve keys built by createInputItemList. A digit tap appends to tvNum only while the resulting
 * number stays between 1 and maxInputNum. "del" removes the last digit and the blank "empty" key
 * does nothing. Confirming dismisses the popup and passes the current text, unparsed, to the
 * listener. The type value only chooses the hint wording, and the two-argument constructor keeps
 * type 0 and a cap of 99.
 */
package com.belbeto.member.home.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.view.PlayGridDivider;

import java.util.ArrayList;
import java.util.List;

public class InputNumView extends BottomPopupView {

    public static final int INPUT_NUM_PERSON = 0;   //拼团人数
    public static final int INPUT_NUM_GIFT = 1;    //赠送数量

    private RecyclerView recycleView;
    private TextView tvNum;
    private TextView tvSure;
    private InputNumViewListener inputNumViewListener;

    /**
     * Upper limit that both the hint and the digit check read. The two-argument constructor leaves
     * it at 99.
     */
    private int maxInputNum = 99;
    /**
     * 0拼团人数，1赠送数量
     */
    private int type;

    /**
     * The values must be stored before the popup is shown, because onCreate reads type and
     * maxInputNum when it builds the hint.
     */
    public InputNumView(@NonNull Context context, int type, int maxInputNum, InputNumViewListener inputNumViewListener) {
        super(context);
        this.maxInputNum = maxInputNum;
        this.inputNumViewListener = inputNumViewListener;
        this.type = type;
    }

    /**
     * Because type stays 0, this popup uses the INPUT_NUM_PERSON hint wording.
     */
    public InputNumView(@NonNull Context context, InputNumViewListener inputNumViewListener) {
        super(context);
        this.inputNumViewListener = inputNumViewListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView has to run first, because initRecycleView uses recycleView, which only initView
        // assigns.
        initView();
        initRecycleView();
    }

    private void initView() {
        tvNum = (TextView) findViewById(R.id.tvNum);
        tvSure = (TextView) findViewById(R.id.tvSure);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        tvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before dismiss(), so the listener always receives the value
                // that was on screen at the tap.
                String temp = tvNum.getText().toString();
                dismiss();
                if (inputNumViewListener != null) {
                    inputNumViewListener.onSure(temp);
                }
            }
        });
        // Both hints insert maxInputNum into the text and differ only in the unit word.
        if (type == INPUT_NUM_PERSON) {
            tvNum.setHint(String.format("最多设置%s人", maxInputNum));
        } else {
            tvNum.setHint(String.format("最多设置%s个", maxInputNum));
        }
    }

    private void initRecycleView() {
        // Twelve keys in 3 columns give four rows: 1-3, 4-6, 7-9, then blank, 0 and delete.
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycleView.addItemDecoration(new PlayGridDivider(SizeUtils.dp2px(6), SizeUtils.dp2px(7), false));
        InputNumAdapter rvAdapter = new InputNumAdapter(createInputItemList());
        recycleView.setAdapter(rvAdapter);

        rvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                InputItem inputItem = (InputItem) adapter.getItem(position);

                // The blank bottom-left cell only fills the grid and must not change the input.
                if ("empty".equals(inputItem.num)) {
                    return;
                }

                if ("del".equals(inputItem.num)) {
                    String temp = tvNum.getText().toString();
                    // There is nothing to delete, so the confirm button stays disabled.
                    if (temp.isEmpty()) {
                        tvSure.setEnabled(false);
                        return;
                    }
                    // Deleting the only digit leaves an empty field, so confirming is disabled
                    // again.
                    if (temp.length() == 1) {
                        tvNum.setText("");
                        tvSure.setEnabled(false);
                        return;
                    }
                    tvNum.setText(temp.substring(0, temp.length() - 1));
                } else {
                    // The digit is appended first and the candidate is checked afterwards. With
                    // max 99 and text "9", tapping 9 gives "99", which is accepted. Another 9
                    // gives "999", which is over the cap, so the text stays "99". On an empty
                    // field "0" parses to 0 and is rejected, so a number never starts with zero.
                    String temp = tvNum.getText().toString() + inputItem.num;
                    if ((Integer.parseInt(temp) > 0) && (Integer.parseInt(temp) <= maxInputNum)) {
                        tvNum.setText(temp);
                        tvSure.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * num doubles as a key code: the adapter and the click handler recognise the sentinel values
     * "empty" and "del" by string comparison. letter is only display text under the digit.
     */
    private List<InputItem> createInputItemList() {
        List<InputItem> inputItemList = new ArrayList<>();
        inputItemList.add(new InputItem("1", ""));
        inputItemList.add(new InputItem("2", "ABC"));
        inputItemList.add(new InputItem("3", "DEF"));
        inputItemList.add(new InputItem("4", "GHI"));
        inputItemList.add(new InputItem("5", "JKL"));
        inputItemList.add(new InputItem("6", "MNO"));
        inputItemList.add(new InputItem("7", "PQRS"));
        inputItemList.add(new InputItem("8", "TUV"));
        inputItemList.add(new InputItem("9", "WXYZ"));
        inputItemList.add(new InputItem("empty", ""));
        inputItemList.add(new InputItem("0", ""));
        inputItemList.add(new InputItem("del", ""));
        return inputItemList;
    }

    public class InputNumAdapter extends BaseQuickAdapter<InputItem, BaseViewHolder> {
        public InputNumAdapter(@Nullable List<InputItem> list) {
            super(R.layout.item_input_num, list);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, InputItem item) {
            // The delete key hides the digit background and shows its icon. The blank key hides
            // both, leaving an empty cell. Digit keys show their number and letters.
            if ("del".equals(item.num)) {
                holder.setGone(R.id.clBg, true);
                holder.setGone(R.id.ivDel, false);
            } else if ("empty".equals(item.num)) {
                holder.setGone(R.id.clBg, true);
                holder.setGone(R.id.ivDel, true);
            } else {
                holder.setGone(R.id.clBg, false);
                holder.setGone(R.id.ivDel, true);
                holder.setText(R.id.tvNum, item.num);
                holder.setText(R.id.tvLetter, item.letter);
            }
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_input_num;
    }

    public class InputItem {

        public InputItem(String num, String letter) {
            this.num = num;
            this.letter = letter;
        }

        public String num;
        public String letter;
    }

    /**
     * 输入数字回调
     */
    public interface InputNumViewListener {
        /**
         * Receives the text exactly as shown in tvNum. The receiver does any parsing.
         */
        void onSure(String numStr);
    }


}
