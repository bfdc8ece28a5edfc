/*
 * A card view that shows one chosen activity and reports taps on its close icon. Every constructor
 * calls init, so the child views exist before updateActView fills the poster, title, time and
 * address from a MatchActAssignBean. The only outward signal is the optional listener, which the
 * close icon invokes. When no listener is set, close taps do nothing.
 */
package com.belbeto.member.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbeto.member.R;
import com.belbeto.member.match.entity.MatchActAssignBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.GlideUtil;

/**
 * @describe:展示所选活动的视图
 */
public class ArtSelectActivityView extends FrameLayout {

    private RImageView ivCover;
    private TextView tvTitle,tvTime,tvAddress;
    private ImageView ivClose;
    /**
     * Public, and also settable through the setter below. It is used only by the close icon, which
     * passes code 200 and null data; while it is null, close taps are ignored.
     */
    public IPresenterListener iPresenterListener;

    public void setiPresenterListener(IPresenterListener iPresenterListener) {
        this.iPresenterListener = iPresenterListener;
    }

    public ArtSelectActivityView(@NonNull Context context) {
        super(context);
        init();
    }

    public ArtSelectActivityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArtSelectActivityView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * The layout is inflated with attachToRoot true, so its views become children of this frame
     * and can be found with this view's findViewById.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_art_related_activity, this, true);
        ivCover = findViewById(R.id.ivCover);
        tvTitle = findViewById(R.id.tvTitle);
        tvTime = findViewById(R.id.tvTime);
        tvAddress = findViewById(R.id.tvAddress);
        ivClose = findViewById(R.id.ivClose);

        // The close icon's handler is registered through AppUtils.preventRepeatedClick rather than
        // directly with setOnClickListener.
        AppUtils.preventRepeatedClick(ivClose, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iPresenterListener!=null){
                    iPresenterListener.onRemoteDataCallBack(200,null);
                }
            }
        });

    }

    /**
     * bean must not be null. Its poster URL is first converted by UrlUtil and then loaded rounded
     * with radius 6. The time and address get fixed label prefixes, and string concatenation turns
     * a null value into the text "null".
     */
    public void updateActView(MatchActAssignBean bean){
        GlideUtil.loadRounded(getContext(),ivCover, UrlUtil.getConversionUrl(bean.getPosterUrl()),6);
        tvTitle.setText(bean.getThemeName());
        tvTime.setText("举办时间："+bean.getHoldTimeStr());
        tvAddress.setText("直播地址："+bean.getActPlaceAddr());
    }
}
