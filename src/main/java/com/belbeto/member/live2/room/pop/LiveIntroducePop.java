/*
 * Lets the anchor edit a live room's title and cover image in a popup. On creation it binds the
 * views and wires the listeners. It then asks the presenter, which has this popup as its listener,
 * for the current intro by stream id. The reply returns through onRemoteDataCallBack and fills in
 * the title and cover. A cover picked from SelectPicturePopup is kept in file and previewed, while
 * cover holds the value loaded from the server; submit hands both to the presenter's save.
 */
package com.belbeto.member.live2.room.pop;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.base.ActivityResultBus;
import com.belbeto.member.dialog.SelectPicturePopup;
import com.belbeto.member.live2.room.bean.LiveBroadcast;
import com.belbeto.member.live2.room.presenter.LiveIntroducePresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.KeyboardUtils2;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import java.io.File;
import java.util.ArrayList;

//主播直播间简介
public class LiveIntroducePop extends LivePopup implements IPresenterListener {
    private View ivEdit, layoutHasCover, layoutEmptyCover;
    private EditText etTitle;
    private ImageView ivCover, ivDel;
    private LiveIntroducePresenter presenter;
    private LiveBean liveBean;
    private File file;
    private String cover;

    /**
     * Builds the popup with no shadow, destroys it on dismiss, and turns off auto focus so the
     * title field does not take focus when the popup opens.
     */
    public static void show(Context context, LiveBean liveBean) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .autoFocusEditText(false);
        LiveIntroducePop pop = new LiveIntroducePop(context,liveBean);
        pop.show(builder);
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_introduce;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_introduce;
    }

    public LiveIntroducePop(Context context, LiveBean liveBean) {
        super(context);
        this.liveBean = liveBean;
    }

    /**
     * Creates the presenter on first use and then reuses it, so the initial load and every submit
     * go through one instance tied to this popup's lifecycle.
     */
    public LiveIntroducePresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveIntroducePresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without a bean there is no stream or anchor id to load or save, so the popup closes
        // before any view is bound or any listener is set.
        if (liveBean == null) {
            dismiss();
            return;
        }
        etTitle = findViewById(R.id.et_title);
        layoutHasCover = findViewById(R.id.layout_has_cover);
        layoutEmptyCover = findViewById(R.id.layout_empty_cover);
        ivCover = findViewById(R.id.iv_cover);
        ivDel = findViewById(R.id.iv_del);
        ivEdit =   findViewById(R.id.iv_edit);
        // Caps the title at 12 characters; setFilters replaces any filters the layout declared on
        // this field.
        etTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        findViewById(R.id.layout_cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveEventBus.get("allow_background").post(true);
                // A null file from the picker leaves the earlier choice and preview as they were;
                // otherwise the file is kept for submit and its absolute path is previewed.
                SelectPicturePopup.show(getContext(),file -> {
                    if (file == null) {
                        return;
                    }
                    LiveIntroducePop.this.file = file;
                    if(file != null){
                        setCover(file.getAbsolutePath());
                    }
                });
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the picked file, which is null if none was chosen, and the loaded cover
                // string, which is null until data arrives. The popup stays open here and closes
                // only when the presenter calls back with -102.
                getPresenter().save(liveBean.getAnchorId(),liveBean.getStreamId(),etTitle.getText().toString(),file,cover);

            }
        });
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etTitle.setText("");
            }
        });
        etTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils2.showSoftInput(etTitle);
            }
        });
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils2.showSoftInput(etTitle);
            }
        });
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is updated only while the field is focusable, so text changes
                // after the keyboard hides and focusability is turned off do not bring it back.
                if(etTitle.isFocusable()){
                    ivDel.setVisibility(editable.length() > 0?View.VISIBLE:View.GONE);
                }
            }
        });
        etTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus swaps the two icons: while editing, the edit icon hides and the clear icon
                // shows if there is text; without focus, only the edit icon shows.
                if(hasFocus){
                    ivEdit.setVisibility(View.GONE);
                    ivDel.setVisibility(etTitle.getText().length() > 0?View.VISIBLE:View.GONE);
                }else{
                    ivDel.setVisibility(View.GONE);
                    ivEdit.setVisibility(View.VISIBLE);
                }
            }
        });
        // The context must be an Activity or the cast throws. A keyboard height of 0 means the
        // keyboard is hidden, and the title field is then made non-focusable, including in touch
        // mode.
        KeyboardUtils2.registerSoftInputChangedListener(((Activity)getContext()).getWindow(), etTitle,new KeyboardUtils2.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (height == 0) {
                    etTitle.setFocusable(false);
                    etTitle.setFocusableInTouchMode(false);
                }
            }
        });
        // Requested only after every listener is in place; the answer arrives later in
        // onRemoteDataCallBack as type -100.
        getPresenter().getData(liveBean.getStreamId());

    }

    /**
     * Fills the title and previews a non-empty cover, which is turned into a full URL by UrlUtil
     * for display only. The raw cover value is what save receives. An empty cover leaves the
     * empty-cover layout showing.
     */
    private void setContent(LiveBroadcast liveBroadcast){
        if(liveBroadcast == null){
            return;
        }
        etTitle.setText(liveBroadcast.getTitle());
        if(etTitle.isFocusable()){
            ivDel.setVisibility(etTitle.length() > 0?View.VISIBLE:View.GONE);
        }
        cover = liveBroadcast.getCover();
        if(!TextUtils.isEmpty(cover)){
            setCover( UrlUtil.getConverImageUrl(cover));
        }
    }

    /**
     * Accepts a local file path or a URL, swaps the empty placeholder for the cover layout, and
     * loads the image with Glide; nothing here switches back to the placeholder.
     */
    private void setCover(String path){
        layoutHasCover.setVisibility(View.VISIBLE);
        layoutEmptyCover.setVisibility(View.GONE);
        GlideUtil.load(getContext(),ivCover,path);
    }

    private Observer<ArrayList> observerUpload;
    private Observer<ActivityResultBus> observerResult;


    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        // Type -100 must carry a LiveBroadcast or the cast throws; -102 closes the popup; any
        // other type is ignored.
        switch (type){
            case -100:
                //回显直播间简介
                LiveBroadcast liveBroadcast = (LiveBroadcast) data;
                if(liveBroadcast == null){
                    return;
                }
                setContent(liveBroadcast);
                break;
            case -102:
                dismiss();
                break;
        }
    }


    @Override
    public void destroy() {
        super.destroy();

    }
}
