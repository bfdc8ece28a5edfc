/*
 * A centered dialog that shows an invitation poster built from an InviteCodeBean.DataBean passed
 * through fragment arguments, and that can return the rendered poster as JPEG bytes. newInstance
 * stores the bean, onCreate reads it back, and bindView fills the layout. Type 3 replaces the
 * poster content with a separately inflated layout. Types 0, 1 and 2 fill the default layout with
 * their own titles, images and captions. Save draws the content view into a bitmap, passes the
 * bytes to the registered listener and dismisses; close only dismisses.
 */
package com.belbeto.member.invite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbeto.member.R;
import com.belbeto.member.invite.bean.InviteCodeBean;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.io.ByteArrayOutputStream;

public class InviteBillDialog extends BaseDialog implements View.OnClickListener {

    /**
     * This container's drawn pixels become the saved poster; for type 3 its children are replaced.
     */
    private ConstraintLayout content;
    /**
     * Set through addOnDialogClickListener; while it is null, save skips rendering and only
     * dismisses.
     */
    private IDialogClickListener mListener;
    private InviteCodeBean.DataBean mData;

    /**
     * The bean travels in the arguments Bundle, so it must be Serializable, and the framework
     * restores it when the fragment is recreated.
     */
    public static InviteBillDialog newInstance(InviteCodeBean.DataBean dataBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataBean);
        InviteBillDialog dialog = new InviteBillDialog();
        dialog.setArguments(bundle);
        return dialog;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mData is taken from the arguments here, and bindView reads it.
        mData = (InviteCodeBean.DataBean) getArguments().getSerializable("data");
    }

    @Override
    public void bindView(View v) {

        content = v.findViewById(R.id.ly_content);
        ImageView ivClose = v.findViewById(R.id.btn_close);

        v.findViewById(R.id.btn_save).setOnClickListener(this);
        ivClose.setOnClickListener(this);

        // Type 3 drops the default poster children entirely and shows a different layout in the
        // same container.
        if (mData.getInviteToType() == 3) {
            //人生玩家二期分享样式
            content.removeAllViews();
            // Inflated without a parent, so its root layout params are not applied; the params
            // built next give it full width and a 500dp height.
            View View = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_life_player2, null);
            // -1 is MATCH_PARENT for the width; the height is 500dp converted to pixels for the
            // current density.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(-1, DpSpUtils.dip2px(mContext, 500));
            ImageView iv_head = (ImageView) View.findViewById(R.id.iv_head);
            ImageView iv_qrcode = (ImageView) View.findViewById(R.id.iv_qrcode);
            ImageView iv_bg = (ImageView) View.findViewById(R.id.iv_bg);
            TextView tvName = (TextView) View.findViewById(R.id.tvName);
            TextView tv_content = (TextView) View.findViewById(R.id.tv_content);

            GlideUtil.load(mContext, iv_qrcode, mData.getGeneralCode());
            // The avatar is requested at 40x40 through getFormatUrl, and the background image
            // passes 0, 0.
            GlideUtil.load(mContext, iv_head, UrlUtil.getFormatUrl(mData.avatarUrl, 40, 40));
            GlideUtil.load(mContext, iv_bg, UrlUtil.getFormatUrl(mData.friendImage, 0, 0));
            tvName.setText(mData.nickname);
            tv_content.setText(mData.friendTitle);
            ivClose.setImageResource(R.drawable.ic_invite_dialog_close2);
            // Padding is removed so the new layout fills the container edge to edge, and the saved
            // bitmap has no border.
            content.setPadding(0, 0, 0, 0);
            content.addView(View, params);
        } else {
            ImageView img = v.findViewById(R.id.img);
            TextView title = v.findViewById(R.id.title);
            TextView title2 = v.findViewById(R.id.title2);
            TextView title3 = v.findViewById(R.id.title3);
            View title_tip_delivery_left = v.findViewById(R.id.title_tip_delivery_left);
            View title_tip_delivery_right = v.findViewById(R.id.title_tip_delivery_right);
            TextView title_tip_delivery = v.findViewById(R.id.title_tip_delivery);
            TextView title_tip2_delivery = v.findViewById(R.id.title_tip2_delivery);

            ImageView img_decorated_left = v.findViewById(R.id.img_decorated_left);
            ImageView img_decorated_right = v.findViewById(R.id.img_decorated_right);

            ImageView img_01 = v.findViewById(R.id.img01);
            ImageView img_02 = v.findViewById(R.id.img02);
            ImageView img_03 = v.findViewById(R.id.img03);

            TextView img_title_01 = v.findViewById(R.id.img_title_01);
            TextView img_title_02 = v.findViewById(R.id.img_title_02);
            TextView img_title_03 = v.findViewById(R.id.img_title_03);
            if (mData != null) {
                GlideUtil.load(mContext, img, mData.getGeneralCode());
                int inviteToType = mData.getInviteToType();
                // The current user's username goes to getMarketUserName2, which yields the name
                // placed in each title's format string.
                String username = UserInfoHelp.instance().get().getUsername();
                // Types 0, 1 and 2 each set the title, subtitle, section heading, both
                // decorations, three feature images and three captions, with "\n" splitting each
                // caption onto two lines; any other type keeps the layout defaults apart from the
                // QR code image.
                if (inviteToType == 0) {
                    title.setText(String.format("%s邀请你来联盟王子买好物", mData.getMarketUserName2(username)));
                    title2.setText("联盟王子新鲜好物享不停");
                    title3.setText("联盟王子用户享");
                    img_decorated_left.setImageResource(R.drawable.img_invite_dialog_decorated_vip);
                    img_decorated_right.setImageResource(R.drawable.img_invite_dialog_decorated_vip);
                    img_01.setImageResource(R.drawable.img_invite_dialog_vip_01);
                    img_02.setImageResource(R.drawable.img_invite_dialog_vip_02);
                    img_03.setImageResource(R.drawable.img_invite_dialog_vip_03);
                    img_title_01.setText("天天领券\n券后更低价");
                    img_title_02.setText("天天免单\n天天抢单不要钱");
                    img_title_03.setText("新鲜保质\n快速配送");
                } else if (inviteToType == 1) {
                    // Type 1 shows only the single tip line, while type 2 shows both tip lines and
                    // their side views.
                    title_tip_delivery.setVisibility(View.VISIBLE);
                    title_tip_delivery.setText("不限行业，只要你有营业执照即可加入");
                    title.setText(String.format("%s邀请你加入联盟王子开店", mData.getMarketUserName2(username)));
                    title2.setText("向全国招商入驻");
                    title3.setText("联盟王子开店即享");
                    img_decorated_left.setImageResource(R.drawable.img_invite_dialog_decorated_shop);
                    img_decorated_right.setImageResource(R.drawable.img_invite_dialog_decorated_shop);
                    img_01.setImageResource(R.drawable.img_invite_dialog_delivery_01);
                    img_02.setImageResource(R.drawable.img_invite_dialog_delivery_02);
                    img_03.setImageResource(R.drawable.img_invite_dialog_delivery_03);
                    img_title_01.setText("最快一分钟\n开店");
                    img_title_02.setText("3分钟上架\n上千商品");
                    img_title_03.setText("平台扶持送\n客户拉订单");
                } else if (inviteToType == 2) {
                    title_tip_delivery_left.setVisibility(View.VISIBLE);
                    title_tip_delivery_right.setVisibility(View.VISIBLE);
                    title_tip_delivery.setVisibility(View.VISIBLE);
                    title_tip2_delivery.setVisibility(View.VISIBLE);
                    title.setText(String.format("%s邀请你加入联盟王子骑士", mData.getMarketUserName2(username)));
                    title2.setText("成为骑士 拿高薪 赚红包");
                    title3.setText("联盟王子骑士享");
                    // Type 2 uses the same drawables as type 1 and differs only in its texts and
                    // which tips are visible.
                    img_decorated_left.setImageResource(R.drawable.img_invite_dialog_decorated_shop);
                    img_decorated_right.setImageResource(R.drawable.img_invite_dialog_decorated_shop);
                    img_01.setImageResource(R.drawable.img_invite_dialog_delivery_01);
                    img_02.setImageResource(R.drawable.img_invite_dialog_delivery_02);
                    img_03.setImageResource(R.drawable.img_invite_dialog_delivery_03);
                    img_title_01.setText("菜场单多\n赚不停");
                    img_title_02.setText("邀请骑士\n赚红包");
                    img_title_03.setText("团长活动\n赚佣金");
                }
            }
        }
    }

    public void addOnDialogClickListener(IDialogClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            if (mListener != null) {
                // The content is rendered before dismiss, while the view is still laid out.
                byte[] bytes = getViewBitmap(content);
                mListener.onBtnSave(bytes);

            }
            dismiss();
        } else if (v.getId() == R.id.btn_close) {
            dismiss();
        }
    }

    private byte[] getViewBitmap(View view) {
        // The bitmap matches the view's current size, so the view must already be measured; for
        // example, a 900x1400 px content view gives a 900x1400 ARGB_8888 bitmap of about 5 MB
        // before JPEG compression. Bitmap.createBitmap throws if either dimension is 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        if (bitmap != null) {
            ByteArrayOutputStream $bos = new ByteArrayOutputStream();
            // JPEG at quality 90 out of 100 trades some fidelity for a smaller byte array.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, $bos);// 把位图输出到指定的流
            return $bos.toByteArray();
        }
        return null;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean getCancelOutside() {
        // A touch outside the dialog cancels it, while the back key does not, because
        // getCancelBack returns false.
        return true;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_invite_bill;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    public float getPercent() {
        return 0.89f;
    }

    @Override
    protected int getAnimations() {
        return 0;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;

    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    /**
     * Receives the poster bytes produced by getViewBitmap when save is tapped.
     */
    public interface IDialogClickListener {
        void onBtnSave(byte[] bytes);
    }
}
