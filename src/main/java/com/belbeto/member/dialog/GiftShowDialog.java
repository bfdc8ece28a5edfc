/*
 * Shows a single gift's image, name and unit price in a centred card that closes from its close
 * button. Both factories place one GiftBean in the arguments under "giftBean". bindView reads it
 * back, loads the image through GlideUtil and fills the two text views.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.widget.NoDoubleClickImageView;

public class GiftShowDialog extends BaseDialog {
    private TextView tvGiftName;
    private ImageView ivGiftIcon;
    private TextView tvGiftNum;
    private NoDoubleClickImageView ivClose;
    private GiftBean giftBean;


    public static GiftShowDialog newInstance(GiftBean giftBean) {
        Bundle args = new Bundle();
        args.putSerializable("giftBean",giftBean);
        GiftShowDialog fragment = new GiftShowDialog();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Builds the GiftBean from the three strings before storing it, so bindView handles both
     * factories alike.
     */
    public static GiftShowDialog newInstance(String url,String name,String price) {
        Bundle args = new Bundle();
        GiftBean giftBean=new GiftBean( url, name, price);
        args.putSerializable("giftBean",giftBean);
        GiftShowDialog fragment = new GiftShowDialog();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void bindView(View view) {
        Bundle arguments = getArguments();
        // Without arguments there is no gift to show, so the dialog closes itself and skips
        // binding the views.
        if (arguments == null) {
            dismiss();
            return;
        }
        // The bean is read here rather than in onCreate, whose getArguments call keeps no result.
        giftBean = (GiftBean) arguments.getSerializable("giftBean");
        tvGiftName = view.findViewById(R.id.tvGiftName);
        tvGiftNum = view.findViewById(R.id.tvGiftNum);
        ivGiftIcon = view.findViewById(R.id.ivGiftIcon);

        ivClose = view.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // The image address is passed through UrlUtil.getConverImageUrl before loading.
        GlideUtil.load(getContext(), ivGiftIcon, UrlUtil.getConverImageUrl(giftBean.img));
        tvGiftName.setText(giftBean.name);
        // Shows kfbUnitPrice followed by a fixed unit suffix.
        tvGiftNum.setText(giftBean.kfbUnitPrice + "咖妃");


    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        // Height follows the content, unlike the full-screen result dialogs.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_gift_show;
    }

    @Override
    public boolean getCancelOutside() {
        // Returns true here and false from getCancelBack, the reverse of the sibling dialogs.
        return true;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }
}
