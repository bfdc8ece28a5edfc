/*
 * Shows one top-ranked user card: avatar, a crown for the rank, nickname, and a figure line whose
 * wording depends on the user type. The view stays hidden until updateData supplies a bean. That
 * bean is kept so that taps on the contact button or on the card hand the same bean back to the
 * listener. Only type-1 users see the contact button.
 */
package com.belbeto.member.kidsparty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyHomeRankBean;
import com.belbeto.member.tool.BigDecimalUtil;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;

public class KidsPartyRankTopView extends FrameLayout {

    private RImageView ivAvater;
    private ConstraintLayout rootConstrain;
    private ImageView ivCrown;
    private TextView tvNickName;
    private TextView tvCreateNum;
    private RTextView tvContact;

    private KidsPartyHomeRankBean kidsPartyHomeRankBean;
    private KidsPartyRankTopViewListener listener;

    public void setListener(KidsPartyRankTopViewListener listener) {
        this.listener = listener;
    }

    public KidsPartyRankTopView(Context context) {
        super(context);
        init();
    }

    public KidsPartyRankTopView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public KidsPartyRankTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // Inflated without a parent and then added, so the layout root gets FrameLayout's default
        // layout params instead of the ones written on it in XML.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_rank_top_kids_party, null);
        ivAvater = inflate.findViewById(R.id.ivAvater);
        rootConstrain = inflate.findViewById(R.id.rootConstrain);
        ivCrown = inflate.findViewById(R.id.ivCrown);
        tvNickName = inflate.findViewById(R.id.tvNickName);
        tvCreateNum = inflate.findViewById(R.id.tvCreateNum);
        tvContact = inflate.findViewById(R.id.tvContact);
        addView(inflate);

        // Both click handlers read the field at tap time, so they report the bean from the latest
        // updateData call.
        tvContact.setOnClickListener(v -> {
            if (listener != null) {
                listener.onContact(kidsPartyHomeRankBean);
            }
        });

        rootConstrain.setOnClickListener(v -> {
            if (null != listener) {
                listener.onClickView(kidsPartyHomeRankBean);
            }
        });

        // While GONE the view gets no touches, so no tap reaches the listener before a bean is
        // stored.
        setVisibility(GONE);
    }

    /**
     * 更新数据
     *
     * @param kidsPartyHomeRankBean
     */
    public void updateData(KidsPartyHomeRankBean kidsPartyHomeRankBean) {
        // The bean must be non-null, since its fields are read at once. Calling again replaces
        // both the shown data and the bean given to the listener.
        setVisibility(VISIBLE);
        this.kidsPartyHomeRankBean = kidsPartyHomeRankBean;

        GlideUtil.loadCircle(getContext(),ivAvater,kidsPartyHomeRankBean.avatar);

        // Ranks 1 and 2 have their own crowns; every other rank, including 0 or anything above 3,
        // shows the third crown.
        if (kidsPartyHomeRankBean.rank == 1) {
            ivCrown.setImageResource(R.drawable.icon_crown_1);
        } else if (kidsPartyHomeRankBean.rank == 2) {
            ivCrown.setImageResource(R.drawable.icon_crown_2);
        } else {
            ivCrown.setImageResource(R.drawable.icon_crown_3);
        }

        tvNickName.setText(kidsPartyHomeRankBean.nickName);
        // Every branch sets the contact button's visibility, so a reused view never keeps it from
        // an earlier bean. For example, userType 2 with actCount 5 shows "参与活动5次" and hides the
        // button; type 3 shows totalAmount as a ¥ price via BigDecimalUtil, and any other type
        // shows the raw amount followed by 咖妃.
        if (kidsPartyHomeRankBean.userType == 1) {
            tvContact.setVisibility(VISIBLE);
            tvCreateNum.setText("成功组织" + kidsPartyHomeRankBean.actCount + "次");
        } else if (kidsPartyHomeRankBean.userType == 2) {
            tvContact.setVisibility(GONE);
            tvCreateNum.setText("参与活动" + kidsPartyHomeRankBean.actCount + "次");
        } else if (kidsPartyHomeRankBean.userType == 3) {
            tvContact.setVisibility(GONE);
            tvCreateNum.setText("¥" + BigDecimalUtil.getInstance().showPrice(kidsPartyHomeRankBean.totalAmount));
        } else {
            tvContact.setVisibility(GONE);
            tvCreateNum.setText(kidsPartyHomeRankBean.totalAmount + "咖妃");
        }

    }


    public interface KidsPartyRankTopViewListener {
        void onContact(KidsPartyHomeRankBean kidsPartyHomeRankBean);

        void onClickView(KidsPartyHomeRankBean kidsPartyHomeRankBean);
    }
}
