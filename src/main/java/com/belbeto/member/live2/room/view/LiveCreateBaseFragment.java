/*
 * Base screen for preparing a live room before going on air. It reads a LiveRoomParam from the
 * arguments and shares it with the subclass's presenter. It then fills a cover image and a title
 * field from the LiveBeforeInfoBean that arrives through onRemoteDataCallBack. Title edits and a
 * newly picked cover picture are written back into that bean, so it holds the user's current
 * choices. A child fragment in the fragment_play container is swapped or reused through
 * showFragment, and its camera flag feeds getCameraType.
 */
package com.belbeto.member.live2.room.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.KeyboardUtils;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.SelectPicturePopup;
import com.belbeto.member.live2.room.bean.LiveBeforeInfoBean;
import com.belbeto.member.live2.room.bean.LiveOpenBroadcast;
import com.belbeto.member.live2.room.bean.LiveRoomParam;
import com.belbeto.member.live2.room.presenter.LiveCreateLiveBasePresenter;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.KeyboardUtils2;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.GlideUtil;

import java.io.File;

/**
 * Subclasses supply the presenter, and presenter results come back through the IPresenterListener
 * callback.
 */
public abstract class LiveCreateBaseFragment extends BaseFragment implements IPresenterListener {
    public static final String EXTRA_DATA = "data";

    /**
     * Pre-live room details; this stays null until code -100 delivers them, and the listeners here
     * skip their updates while it is null.
     */
    public LiveBeforeInfoBean infoBean;

    public static Bundle getBundle(LiveRoomParam param) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATA, param);
        return bundle;
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments, neither the room parameter nor topHeight is set, so liveRoomParam
        // stays null and topHeight stays 0.
        if (getArguments() != null) {
            liveRoomParam = (LiveRoomParam) getArguments().getSerializable(EXTRA_DATA);
            // A missing parameter is replaced by an empty one, so the presenter gets an object
            // rather than null.
            if (liveRoomParam == null) liveRoomParam = new LiveRoomParam();
            // The presenter and this fragment hold the same object, so a change made through
            // either is seen by both.
            getPresenter().liveRoomParam = liveRoomParam;
            // getInt yields 0 when the key is absent, which adds no extra padding in initView.
            topHeight = getArguments().getInt("topHeight");
        }
    }

    /**
     * The child fragment currently shown in fragment_play; showFragment reuses it when the same
     * class is requested again.
     */
    private LiveBaseFragment playFragment;

    private View layoutHasCover;
    private View layoutEmptyCover;
    private ImageView ivCover;
    private View ivEdit;
    private View ivEditDel;
    private EditText etName;
    public LiveRoomParam liveRoomParam;
    /**
     * The last picture picked from the cover popup.
     */
    private File file;

    private String coverUrl;
    private int topHeight;
    private View layoutTop;

    @Override
    protected void initView(View view) {
        super.initView(view);
        View layoutContent = view.findViewById(R.id.layout_content);
        // Pushes the content below the top area by topHeight; for example, an existing top padding
        // of 16 px plus a topHeight of 48 gives 64.
        layoutContent.setPadding(
                view.getPaddingLeft(),
                layoutContent.getPaddingTop() + topHeight,
                layoutContent.getPaddingRight(),
                layoutContent.getPaddingBottom()
        );
        layoutTop = view.findViewById(R.id.layout_top);
        etName = view.findViewById(R.id.et_name);
        layoutHasCover = view.findViewById(R.id.layout_has_cover);
        layoutEmptyCover = view.findViewById(R.id.layout_empty_cover);
        ivCover = view.findViewById(R.id.iv_cover);
        ivEdit = view.findViewById(R.id.iv_edit);

        ivEditDel = view.findViewById(R.id.iv_edit_del);
        // Caps the room title at 12 characters.
        etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

        addOnClickListener(R.id.layout_cover, R.id.et_name, R.id.iv_edit, R.id.iv_edit_del);
    }


    public void initListener() {
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {//判断是否是“完成”键
                    // Hides the keyboard and consumes the Done action; any other action returns
                    // false so the default handling runs.
                    KeyboardUtils.hideSoftInput(etName);
                    return true;
                }
                return false;
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors every edit into the bean so its title follows the field; edits made
                // before the bean arrives are not stored.
                if (infoBean != null) infoBean.setRoomTitle(s.toString());
            }
        });
        KeyboardUtils2.registerSoftInputChangedListener(getActivity().getWindow(), etName, new KeyboardUtils2.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A height of 0 is taken as the keyboard closing, and making the field unfocusable
                // there drops its focus, which lets the focus listener restore the hint and the
                // edit icon.
                if (height == 0) {
                    etName.setFocusable(false);
                    etName.setFocusableInTouchMode(false);
                }
            }
        });
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the field has focus, the hint is cleared and the delete icon replaces the
                // edit icon; losing focus reverses both.
                if (hasFocus) {
                    etName.setHint("");
                    ivEditDel.setVisibility(View.VISIBLE);
                    ivEdit.setVisibility(View.GONE);
                } else {
                    etName.setHint("给你的直播间取个名字吧～");
                    ivEditDel.setVisibility(View.GONE);
                    ivEdit.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    public void reloadLiveData(LiveOpenBroadcast options) {
        // Forwards only the anchor ID, push URL and live type from the options to the presenter.
        getPresenter().getLiveData(
                options.getAnchorId(),
                options.getPushUrl(),
                options.getLiveType()
        );
    }

    private void setCover(String url) {
        // An empty or null URL leaves the empty-cover placeholder in place.
        if (TextUtils.isEmpty(url)) return;

        layoutHasCover.setVisibility(View.VISIBLE);
        layoutEmptyCover.setVisibility(View.GONE);
        GlideUtil.load(getContext(), ivCover, url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_name:
            case R.id.iv_edit:
                KeyboardUtils2.showSoftInput(etName);
                break;
            case R.id.iv_edit_del:
                // Clearing the text also clears the bean's title through the text watcher.
                etName.setText("");
                break;
            case R.id.layout_cover:
                SelectPicturePopup.show(getContext(), new OnSuccessListener<File>() {
                    @Override
                    public void onSuccess(File file) {
                        // A null file is ignored; otherwise the picture is kept, shown as the
                        // cover and stored in the bean, so setInfoData prefers it over the remote
                        // cover.
                        if (file != null) {
                            LiveCreateBaseFragment.this.file = file;
                            if (LiveCreateBaseFragment.this.file != null) {
                                setCover(LiveCreateBaseFragment.this.file.getAbsolutePath());
                            }
                            if (infoBean != null) infoBean.setFile(file);
                        }
                    }
                });
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    public abstract LiveCreateLiveBasePresenter getPresenter();

    public void setInfoData() {
        if (infoBean == null) return;
        // A locally picked file wins over the server cover URL, so refilling the views does not
        // undo the user's choice.
        coverUrl = infoBean.getFile() != null ? infoBean.getFile().getAbsolutePath() : infoBean.getRoomCover();
        setCover(coverUrl);

        // Setting the text fires the text watcher, which writes the same title back into infoBean.
        etName.setText(infoBean.getRoomTitle());

        // The top layout becomes visible only once room data has been applied.
        layoutTop.setVisibility(View.VISIBLE);
    }


    public void showFragment(Class<? extends LiveBaseFragment> zClass, Bundle bundle) {
        if (zClass == null) return;
        FragmentTransaction fragmentTransaction = getFragmentTransaction();
        // Requesting the class already shown reuses that instance: its data is reset with null and
        // onViewInter is called, while the new bundle and the transaction go unused.
        if (playFragment != null && playFragment.getClass() == zClass) {
            playFragment.setData(null);
            playFragment.onViewInter();
        } else {
            try {
                // Creates the fragment through its public no-argument constructor and passes the
                // bundle as its arguments.
                playFragment = zClass.newInstance();
                playFragment.setArguments(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (playFragment == null) return;
            // Replaces the previous child in fragment_play, using the fade set on the transaction.
            fragmentTransaction.replace(R.id.fragment_play, playFragment);
            fragmentTransaction.commit();
        }
    }

    private FragmentTransaction getFragmentTransaction() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The fade in and fade out animations apply to every swap made through this transaction.
        fragmentTransaction.setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
        return fragmentTransaction;
    }

    public void onShowDialog(String msg, CommonDialog.onCenterOnClickListener listener) {

        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitleContent("温馨提示", msg, Gravity.CENTER);
        dialog.setCenterButton("我知道了");
        dialog.setCenterOnClickListener(listener);

        // Outside taps and the back key are disabled, so the dialog stays open until the user
        // presses the button.
        dialog.show(new XPopup.Builder(getContext()).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false));
    }


    @Override
    public void onRemoteDataCallBack(int m, Object arg) {
        switch (m) {
            // Code -100 carries the pre-live info, which is stored and pushed into the views;
            // other codes and payload types are ignored.
            case -100:
                if (arg instanceof LiveBeforeInfoBean) {
                    infoBean = (LiveBeforeInfoBean) arg;
                    if (infoBean == null) return;
                    setInfoData();
                }
                break;
        }
    }

    // 0 = front camera, 1 = back camera
    protected int getCameraType() {
        // Defaults to the front camera unless the current child is the anchor play fragment, whose
        // own flag then decides.
        boolean isFrontCamera = true;
        if (playFragment instanceof LivePlayAnchorFragment) {
            isFrontCamera = ((LivePlayAnchorFragment) playFragment).isFrontCamera;
        }
        return isFrontCamera ? 0 : 1;
    }
}
