/*
 * Lets the user choose between 3 and 8 personal tags from server-supplied groups and returns the
 * choice to the caller. initView reads the previously chosen tags from the "persontags" extra and
 * shows their count. initData asks the presenter for the tag groups, and the code-104 reply builds
 * one flexbox list per group, pre-marking tags whose names match earlier choices. Clicks toggle a
 * tag's isSelect flag and keep the counter in step, capped at maxSelectNum. Saving collects marked
 * tags across all group adapters and sends their ids; on the code-101 reply the activity finishes
 * with result 55 and the chosen names.
 */
package com.belbeto.member.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.my.adapter.SelectTagsAdapter;
import com.belbeto.member.my.entity.PersonalTagBean;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.ArrayList;
import java.util.List;

public class PersonTagsSelectActvitiy extends StatusBarAct implements IPresenterListener {

    private static final String TAG = "PersonTagsSelectActviti";
    private TextView mToolBg, mToolBack, mToolTitle, mToolSubtitle, mToolLine, mTvDescTip;

    private LinearLayout llTagsRoot;
    /**
     * Counts selections across all groups. It is seeded from the incoming tags, recounted from the
     * marked items when the groups arrive, and then kept in step by clicks.
     */
    private int currentSelectNum = 0;//当前选择数量
    /**
     * The upper limit is enforced in the click handler and shown in the counter text.
     */
    private int maxSelectNum = 8;//最大选择数量
    private TextView tvSelectNum;
    private NoDoubleClickTextView tvSave;
    /**
     * Holds one adapter per tag group, in arrival order; saveSelectTags walks them to find the
     * marked tags.
     */
    private List<SelectTagsAdapter> mSelectTagsAdapters = new ArrayList<>();
    private PersonMainPagePresent present;
    /**
     * The previously chosen tags from the intent. addTagsView matches against them by tag name
     * only.
     */
    List<PersonalTagBean.ChildSocialTagListBean> selectTagBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tags_select;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("个人标签");
        selectTagBeans = (List<PersonalTagBean.ChildSocialTagListBean>) getIntent().getSerializableExtra("persontags");


        mToolBg = findViewById(R.id.tool_bg);
        mToolBack = findViewById(R.id.tool_back);
        mToolTitle = findViewById(R.id.tool_title);
        mToolSubtitle = findViewById(R.id.tool_subtitle);
        mToolLine = findViewById(R.id.tool_line);
        mTvDescTip = findViewById(R.id.tvDescTip);
        llTagsRoot = findViewById(R.id.llTagsRoot);
        tvSelectNum = findViewById(R.id.tvSelectNum);
        tvSave = findViewById(R.id.tvSave);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelectTags();
            }
        });

        currentSelectNum = selectTagBeans.size();
        updateSelectNumView();
    }

    @Override
    protected void initData() {
        super.initData();
        present = new PersonMainPagePresent(this, mLifecycle, this);
        present.getSocialTagList();
    }
    /**
     * Filled by saveSelectTags. The ids go to the presenter, and the names, each followed by "/",
     * are returned once the save succeeds.
     */
    List<String> saveids = new ArrayList<>();
    String saveidStr = "";

    private void saveSelectTags() {
        //遍历上面添加的所有控件，根据对应选中效果，获取选中了哪些值，然后返回
        if (currentSelectNum < 3) {
            CustomToast.show(this, "至少选择3个标签哦", 2);
            return;
        }
        saveids.clear();
        saveidStr = "";
        for (int i = 0; i < mSelectTagsAdapters.size(); i++) {
            SelectTagsAdapter selectTagsAdapter = mSelectTagsAdapters.get(i);
            List<PersonalTagBean.ChildSocialTagListBean> tagsBeans = selectTagsAdapter.getData();
            for (int j = 0; j < tagsBeans.size(); j++) {
                PersonalTagBean.ChildSocialTagListBean childSocialTagListBean = tagsBeans.get(j);
                if (childSocialTagListBean.isSelect) {
                    Log.e(TAG, "saveSelectTags: 提交的文案=" + childSocialTagListBean.getTagName());
                    saveids.add(childSocialTagListBean.getId());
                    saveidStr += childSocialTagListBean.getTagName()+"/";
                }
            }
        }
        // The activity stays open until the presenter answers with code 101.
        present.addVipTagByIds(saveids);
    }

    private void addTagsView(PersonalTagBean tag) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tags_select, null);
        RecyclerView recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(tag.getTagName());

        // A child is marked when its name equals any incoming tag's name. It is counted once,
        // after the inner loop, so duplicate matches do not inflate the count. For example,
        // incoming tags A and B against a group of A and C add one selection.
        for (PersonalTagBean.ChildSocialTagListBean teemyBucketModel : tag.getChildSocialTagList()) {
            for (PersonalTagBean.ChildSocialTagListBean selectTagBean : selectTagBeans) {
                if (teemyBucketModel.getTagName().equals(selectTagBean.getTagName())){
                    teemyBucketModel.isSelect = true;
                }
            }
            if (teemyBucketModel.isSelect) {
                currentSelectNum++;
            }
        }

        initRecycleView(recycleView, tag.getChildSocialTagList());

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each group spans the row
        // and grows with its tags. Groups stack in arrival order.
        llTagsRoot.addView(view, -1, -2);
    }

    private void initRecycleView(RecyclerView recycleView, List<PersonalTagBean.ChildSocialTagListBean> data) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        // Row direction with wrapping lets tag chips flow left to right and continue on the next
        // line.
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recycleView.setLayoutManager(layoutManager);

        SelectTagsAdapter adapter = new SelectTagsAdapter(R.layout.item_select_tags, data);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Log.e(TAG, "onItemClick: ");
                PersonalTagBean.ChildSocialTagListBean item = (PersonalTagBean.ChildSocialTagListBean) adapter.getItem(position);

                // Adding beyond the limit is refused with a toast, but deselecting is always
                // allowed. For example, at 8/8 an unmarked tag is rejected, while tapping a marked
                // one drops the count to 7.
                if (currentSelectNum >= maxSelectNum && !item.isSelect) {
                    CustomToast.show(PersonTagsSelectActvitiy.this, "最多可选择8个标签哦", 2);
                    return;
                }
                if (item.isSelect) {
                    currentSelectNum--;
                } else {
                    currentSelectNum++;
                }
                Log.e(TAG, "onItemClick: currentSelectNum" + currentSelectNum);
                updateSelectNumView();
                // The flag is flipped only after the counter update, which depends on its old
                // value. Then only the tapped row is redrawn.
                item.isSelect = !item.isSelect;
                adapter.notifyItemChanged(position);
            }
        });
        mSelectTagsAdapters.add(adapter);
    }

    private void updateSelectNumView() {
        tvSelectNum.setText(currentSelectNum + "/" + maxSelectNum);
    }

    @Override
    public void onRemoteDataCallBack(int what, Object obj) {
        // Code 104 delivers the tag groups. The count is zeroed so addTagsView can recount from
        // the matched tags, and the label is refreshed once after all groups are built.
        if (what == 104) {
            ListEty listEty = (ListEty) obj;
            List<PersonalTagBean> tags = (List<PersonalTagBean>) listEty.getData();
            currentSelectNum = 0;
            for (PersonalTagBean tag : tags) {
                addTagsView(tag);
            }
            updateSelectNumView();
        } else if (what == 101) {
            CustomToast.show(PersonTagsSelectActvitiy.this, "保存标签成功", Toast.LENGTH_LONG);

            Intent intent = new Intent();
            intent.putExtra("saveids", saveidStr.substring(0, saveidStr.length() - 1));
            setResult(55, intent);
            finish();
        }
    }

}
