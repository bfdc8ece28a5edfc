/*
 * Binds each home play entry to a rounded icon, a theme title and a progress line that depends on
 * how many people are still needed.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MyHomePlayBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class MyHomePlayAdapter extends BaseQuickAdapter<MyHomePlayBean, BaseViewHolder> {

    public MyHomePlayAdapter(int layoutResId, @Nullable List<MyHomePlayBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyHomePlayBean item) {

        GlideUtil.loadRounded(getContext(),(ImageView)helper.getView(R.id.ivIcon), UrlUtil.getConverImageUrl(item.icon),10);
        helper.setText(R.id.tvTitle, item.themeName);
        // A remainNum of 3 shows "还差3人拼成" with ivFir visible. Zero or a negative count shows "已成团"
        // and hides ivFir. Both branches set the visibility because holders are reused.
        if(item.remainNum>0){
            helper.setText(R.id.tvSurlpNum,"还差"+item.remainNum+"人拼成");
            helper.setGone(R.id.ivFir,false);
        }else {
            helper.setText(R.id.tvSurlpNum,"已成团");
            helper.setGone(R.id.ivFir,true);
        }
    }
}
