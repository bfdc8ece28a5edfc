/*
 * Edits a form made of question items of five kinds: text, image, single choice, multiple choice
 * and a column with a description. Each row writes its edits straight back into its
 * ItemInteractBean through focus-scoped text watchers and radio listeners. Choice rows host a
 * nested KidActChooseAdapter that is created once per holder and shares one view pool. setModify
 * switches every row to a read-only mode. The add methods append items, removeItem rebinds the
 * rows that shift up, and hasEmpty flags blank titles and options, then redraws so their hints are
 * highlighted.
 */
package com.belbeto.member.kidsparty.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.ChoiceBean;
import com.belbeto.member.kidsparty.bean.ItemChoiceInteractBean;
import com.belbeto.member.kidsparty.bean.ItemColumnBean;
import com.belbeto.member.kidsparty.bean.ItemImgBean;
import com.belbeto.member.kidsparty.bean.ItemInputBean;
import com.belbeto.member.kidsparty.bean.ItemInteractBean;
import com.belbeto.member.kidsparty.bean.ItemMultiInteractBean;
import com.belbeto.member.kidsparty.bean.ItemSingleInteractBean;

public class ActivityInfoEdit2Adapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements View.OnClickListener{

    /**
     * Shared by every nested choice list, so option rows can be recycled from one choice question
     * into another.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    /**
     * When true, the form is read-only: delete does nothing, text fields and the add-option button
     * are disabled, and the required radios can't be clicked.
     */
    private boolean isModify = false;

    public ActivityInfoEdit2Adapter() {
        addItemType(1, R.layout.item_kid_form_text);
        addItemType(2, R.layout.item_kid_form_img);
        addItemType(3, R.layout.item_kid_form_single);
        addItemType(4, R.layout.item_kid_form_multi);
        addItemType(5, R.layout.item_kid_form_colum);
    }

    /**
     * Every bound row reads the flag during convert, so the whole list is redrawn.
     */
    public void setModify(boolean modify) {
        isModify = modify;
        notifyDataSetChanged();
    }

    @Override protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Only types 3 and 4 get a nested list. It is built here once per holder rather than on
        // each bind, and convert fetches it back from the content view's tag.
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        switch (viewType) {
            case 3:
            case 4:
                // The choice list adapter is kept on the content view so convert can reuse it
                KidActChooseAdapter adapter = new KidActChooseAdapter();
                View lineForm = holder.getView(R.id.content);
                lineForm.setTag(adapter);
                RecyclerView recyclerView = holder.getView(R.id.rv_choice);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(adapter);
                recyclerView.setRecycledViewPool(viewPool);
                break;
        }
        return holder;
    }


    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // The tag holds the position at bind time so onClick knows which item to remove.
        // removeItem rebinds the shifted rows so these tags stay current.
        holder.getView(R.id.iv_del).setTag(holder.getAdapterPosition());
        holder.getView(R.id.iv_del).setOnClickListener(isModify ? null : this);
        holder.setText(R.id.tv_index, (holder.getAdapterPosition() + 1) + "");
        // Every item must be an ItemInteractBean or this cast throws. sort is kept one-based and
        // equal to the shown index; for example, the third row shows "3" and gets sort 3.
        ItemInteractBean itemInteractBean = (ItemInteractBean) item;
        itemInteractBean.sort = holder.getAdapterPosition() + 1;
        switch (item.getItemType()) {
            case 1:
                convertText(holder, item);
                break;
            case 2:
                convertImg(holder, item);
                break;
            case 3:
                convertSingleChoice(holder, item);
                break;
            case 4:
                convertMultiChoice(holder, item);
                break;
            case 5:
                convertColumn(holder, item);
                break;
        }
    }

    private void convertMultiChoice(BaseViewHolder holder, MultiItemEntity item) {
        ItemMultiInteractBean multiChoiceBean = (ItemMultiInteractBean) item;
        convertInput(holder, (ItemInteractBean) item);
        // The adapter is the one stored on the content view in onCreateDefViewHolder, now loaded
        // with this item's options.
        KidActChooseAdapter adapter = (KidActChooseAdapter) holder.getView(R.id.content).getTag();
        adapter.setNewInstance(multiChoiceBean.itemList);
        adapter.setModify(isModify);
        adapter.notifyDataSetChanged();
        holder.getView(R.id.tv_add_choice).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                adapter.addItem();
                // The bean's list is pointed at the adapter's data, so the added option belongs to
                // this item.
                multiChoiceBean.itemList = adapter.getData();
            }
        });
        holder.getView(R.id.tv_add_choice).setEnabled(!isModify);
        convertChoice(holder, multiChoiceBean.requiredLimit, new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                multiChoiceBean.requiredLimit = checkedId == R.id.rb_must ? 1 : 0;
            }
        });
    }

    private void convertSingleChoice(BaseViewHolder holder, MultiItemEntity item) {
        ItemSingleInteractBean itemSingleInteractBean = (ItemSingleInteractBean) item;
        convertInput(holder, (ItemInteractBean) item);
        KidActChooseAdapter adapter = (KidActChooseAdapter) holder.getView(R.id.content).getTag();
        adapter.setNewInstance(itemSingleInteractBean.itemList);
        adapter.setModify(isModify);
        adapter.notifyDataSetChanged();
        holder.getView(R.id.tv_add_choice).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                adapter.addItem();
                // After the option is added, focus moves to the outer list.
                getRecyclerView().requestFocus();
            }
        });
        holder.getView(R.id.tv_add_choice).setEnabled(!isModify);
        convertChoice(holder, itemSingleInteractBean.requiredLimit, new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                itemSingleInteractBean.requiredLimit = checkedId == R.id.rb_must ? 1 : 0;
            }
        });
    }

    private void convertText(BaseViewHolder holder, MultiItemEntity item) {
        ItemInputBean inputBean = (ItemInputBean) item;
        convertInput(holder, (ItemInteractBean) item);
        // Text and image items share the same shape: a title plus a required switch. A checked
        // "must" button stores 1, otherwise 0.
        convertChoice(holder, inputBean.requiredLimit, new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                inputBean.requiredLimit = checkedId == R.id.rb_must ? 1 : 0;
            }
        });
    }

    private void convertImg(BaseViewHolder holder, MultiItemEntity item) {
        ItemImgBean itemImgBean = (ItemImgBean) item;
        convertInput(holder, (ItemInteractBean) item);
        convertChoice(holder, itemImgBean.requiredLimit, new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                itemImgBean.requiredLimit = checkedId == R.id.rb_must ? 1 : 0;
            }
        });
    }

    private void convertChoice(BaseViewHolder holder, int requiredLimit, RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        // A recycled row still holds the listener of the item it showed before, which setChecked
        // would fire and so overwrite that item's requiredLimit.
        ((RadioGroup) holder.getView(R.id.rg_choice)).setOnCheckedChangeListener(null);
        // Only a limit of exactly 1 checks "must"; 0 or any other value checks "not must".
        if (1 == requiredLimit) {
            ((RadioButton) holder.getView(R.id.rb_must)).setChecked(true);
        } else {
            ((RadioButton) holder.getView(R.id.rb_not_must)).setChecked(true);
        }
        RadioGroup rgChoice = holder.getView(R.id.rg_choice);
        // The listener is attached only after the stored state is shown, so showing that state
        // never writes back into the bean.
        rgChoice.setOnCheckedChangeListener(onCheckedChangeListener);
        if (isModify) {
            // In modify mode the buttons are only made unclickable, and the checked one is also
            // marked selected.
            setUnable(rgChoice);
        }
    }

    private void convertColumn(BaseViewHolder holder, MultiItemEntity item) {
        ItemColumnBean itemColumnBean = (ItemColumnBean) item;
        convertInput(holder, itemColumnBean);
        final EditText etDsc = holder.getView(R.id.et_dsc);
        // A row rebound while focused still holds the watcher of the item it showed before, which
        // setText would fire and so overwrite that item's intro.
        etDsc.removeTextChangedListener((TextWatcher) etDsc.getTag(R.id.et_dsc));
        final TextView tvCount = holder.getView(R.id.tv_count);
        etDsc.setText(itemColumnBean.intro);
        if (isModify) {
            etDsc.setEnabled(false);
        } else {
            // check is set by hasEmpty. A flagged item whose intro is still empty gets the
            // highlight hint colour until it is typed into.
            if (itemColumnBean.check && TextUtils.isEmpty(itemColumnBean.intro)) {
                etDsc.setHintTextColor(Color.parseColor("#FFF96791"));
            } else {
                etDsc.setHintTextColor(Color.parseColor("#999999"));
            }
        }
        // Column items have no required switch and are always forced to required on every bind.
        itemColumnBean.requiredLimit = 1;
        final TextWatcher watcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                itemColumnBean.check = false;
                etDsc.setHintTextColor(Color.parseColor("#999999"));
                itemColumnBean.intro = s.toString();
                // The counter shows typed length against 50; for example, 12 characters gives
                // "12/50". It changes only when the text changes.
                tvCount.setText(s.length() + "/50");
            }
        };
        etDsc.setTag(R.id.et_dsc, watcher);
        // Only the focused field listens, so recycled views don't write into other items
        etDsc.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                etDsc.addTextChangedListener(watcher);
            } else {
                etDsc.removeTextChangedListener(watcher);
            }
        });
        etDsc.setText(itemColumnBean.intro);
        // A field that is already focused won't get another focus event, so its watcher is
        // attached here directly.
        if (etDsc.hasFocus()) etDsc.addTextChangedListener(watcher);
    }

    /**
     * Every child of the group is cast to RadioButton, so the group must hold only radio buttons.
     */
    private void setUnable(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setClickable(false);
            if (((RadioButton) radioGroup.getChildAt(i)).isChecked()) {
                radioGroup.getChildAt(i).setSelected(true);
            }
        }
    }

    private void convertInput(BaseViewHolder holder, ItemInteractBean item) {
        // The old watcher is dropped and the new one stored before setText, so loading this item's
        // title can't write into another item.
        setTextWatcher(holder, item);
        EditText etInput = holder.getView(R.id.et_input);
        etInput.setText(item.title);
        // Same focused-field case as the column description: the focus listener won't fire again,
        // so the stored watcher is attached now.
        if (etInput.hasFocus()) etInput.addTextChangedListener((TextWatcher) etInput.getTag(R.id.et_input));
        if (isModify) {
            etInput.setEnabled(false);
        } else {
            // Highlights the hint only for a title that hasEmpty flagged and that is still empty.
            if (item.check && TextUtils.isEmpty(item.title)) {
                etInput.setHintTextColor(Color.parseColor("#FFF96791"));
            } else {
                etInput.setHintTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * Same focus-scoped watcher as the column description. Typing clears the check flag and stores
     * the text as title. The watcher is kept in the field's tag so a later bind can drop it.
     */
    public void setTextWatcher(BaseViewHolder holder, final ItemInteractBean item) {
        final EditText etInput = holder.getView(R.id.et_input);
        // A row rebound while focused still holds the watcher of the item it showed before, which
        // the setText in convertInput would fire and so overwrite that item's title.
        etInput.removeTextChangedListener((TextWatcher) etInput.getTag(R.id.et_input));
        final TextWatcher watcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                item.check = false;
                etInput.setHintTextColor(Color.parseColor("#999999"));
                item.title = s.toString();
            }
        };
        etInput.setTag(R.id.et_input, watcher);
        // Replacing the focus listener on each bind ties it to the watcher of the item now shown.
        etInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                etInput.addTextChangedListener(watcher);
            } else {
                etInput.removeTextChangedListener(watcher);
            }
        });
    }

    public void addInputItem() {
        // Each add appends one new bean at the end and notifies only that position; its index and
        // sort are set when it is bound.
        getData().add(new ItemInputBean());
        notifyItemInserted(getData().size() - 1);
    }

    public void addPicItem() {
        getData().add(new ItemImgBean());
        notifyItemInserted(getData().size() - 1);
    }

    public void addSingleItem() {
        getData().add(new ItemSingleInteractBean());
        notifyItemInserted(getData().size() - 1);
    }

    public void addMultiItem() {
        getData().add(new ItemMultiInteractBean());
        notifyItemInserted(getData().size() - 1);
    }

    public void addColumnItem() {
        getData().add(new ItemColumnBean());
        notifyItemInserted(getData().size() - 1);
    }

    /**
     * Rows after pos shift up one place, so they are rebound to refresh their delete tags, index
     * labels and sort. For example, with 5 items, removing pos 1 leaves 4 and rebinds positions 1
     * to 3. Removing the last item leaves pos equal to size, so nothing is rebound.
     */
    public void removeItem(int pos) {
        getData().remove(pos);
        notifyItemRemoved(pos);
        if (pos < getData().size()) {
            notifyItemRangeChanged(pos, getData().size() - pos);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_del) {
            // The tag is the Integer position set in convert.
            removeItem((Integer) v.getTag());
        }
    }

    /**
     * Flags every item with an empty title and, for choice items, every option with an empty
     * selectName, and returns true if any were found. An empty list returns false. Flags are only
     * set here, never cleared; typing clears them. The full redraw lets convert paint the flagged
     * hints in the highlight colour.
     */
    public boolean hasEmpty() {
        boolean haveEmpty = false;
        for (MultiItemEntity item : getData()) {
            if (item instanceof ItemInteractBean) {
                ItemInteractBean itemInteractBean = ((ItemInteractBean) item);
                if (TextUtils.isEmpty(itemInteractBean.title)) {
                    itemInteractBean.check = true;
                    haveEmpty = true;
                }
                if (itemInteractBean instanceof ItemChoiceInteractBean) {
                    for (ChoiceBean choiceBean : ((ItemChoiceInteractBean) itemInteractBean).itemList) {
                        if (TextUtils.isEmpty(choiceBean.selectName)) {
                            choiceBean.check = true;
                            haveEmpty = true;
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
        return haveEmpty;
    }
}
