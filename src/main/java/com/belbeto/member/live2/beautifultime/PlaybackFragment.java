/*
 * Plays recorded replays of a live session. initView asks the presenter for the recordings of the
 * liveId argument. onRemoteDataCallBack (flag 3) stores the list, picks the record at index,
 * attaches a TikTokFragment to R.id.content and fills the title row through load. The player hands
 * back its PlayUtil through callback, whose seek, tap and orientation events toggle the header
 * group, the back button and the episode picker button. A pick in PlaybackHjPop returns through
 * onCallback, which swaps currRecord and restarts the same player; share sends a thumbnail through
 * the WeChat API registered in initView.
 */
package com.belbeto.member.live2.beautifultime;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.live2.beautifultime.bean.LiveRecorded;
import com.belbeto.member.live2.beautifultime.pop.PlaybackHjPop;
import com.belbeto.member.live2.player.PlayUtil;
import com.belbeto.member.live2.player.TikTokFragment;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.VideoUtils;
import com.belbeto.member.tool.WxShareHelp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.http.use.BaseObserver;

import java.util.List;

/**
 * 回放视频
 */
public class PlaybackFragment extends BaseFragment implements TikTokFragment.IPlayCallback, IPresenterListener, PlaybackHjPop.Callback {
    Handler handler = new Handler();
    TikTokFragment tikTokFragment;
    ImageView ivBack;
    /**
     * Null until the first flag-3 callback; setXjVisibility and the picker popup both read it.
     */
    List<LiveRecorded> recordeds;
    String liveId, vipId;
    /**
     * Only written in onConfigurationChanged, so it starts false and portrait is assumed until the
     * first configuration change.
     */
    boolean isLanscape;// 是否是横屏
    /**
     * Stays null until a non-empty list arrives, which is why the share and picker branches of
     * onClick return early on null.
     */
    LiveRecorded currRecord;

    Group group;
    View errorView;
    TextView tvTitle, tvAuthor;
    private IWXAPI msgApi;
    View xjView;
    BeantifulTimePresenter presenter;


    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_playback;
    }

    /**
     * Packs the session id, member id, isGz flag and display name into the arguments; initView and
     * load read them back under the same keys, so the keys must match.
     */
    public static PlaybackFragment getInstance(String liveId, boolean isGz, String name, String vipId) {
        Bundle bundle = new Bundle();
        bundle.putString("liveId", liveId);
        bundle.putString("vipId", vipId);
        bundle.putBoolean("isGz", isGz);
        bundle.putString("name", name);
        PlaybackFragment fragment = new PlaybackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Pushes the back button below the status bar; setTopAdapter casts its layout params, so
        // iv_back must sit directly in a ConstraintLayout.
        setTopAdapter(getResources(), view.findViewById(R.id.iv_back));
        // The presenter must exist before the first getLiveRecorded call at the end of this
        // method.
        presenter = new BeantifulTimePresenter(getContext(), getLifecycle(), this);
        liveId = getArguments().getString("liveId");
        vipId = getArguments().getString("vipId");
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        xjView = view.findViewById(R.id.btn_xj);
        view.findViewById(R.id.btn_share).setOnClickListener(this);
        tvTitle = view.findViewById(R.id.tv_title);
        tvAuthor = view.findViewById(R.id.tv_author);
        group = view.findViewById(R.id.group);
        errorView = view.findViewById(R.id.error_view);
        errorView.findViewById(R.id.tv_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the request made at the end of initView; the result again arrives
                // through onRemoteDataCallBack.
                presenter.getLiveRecorded(liveId, null);
            }
        });
        view.findViewById(R.id.btn_xj).setOnClickListener(this);
        ivBack = view.findViewById(R.id.iv_back);

        // Created and registered here because the share branch of onClick hands msgApi to
        // WxShareHelp.
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // The reply comes back through onRemoteDataCallBack; until then currRecord is null.
        presenter.getLiveRecorded(liveId, null);


    }

    /**
     * Must run only after currRecord is set. The title is the record title with its start time
     * appended, and the author line is hidden unless isGz is true; this method never makes it
     * visible again.
     */
    public void load() {
        tvAuthor.setText(getArguments().getString("name"));
        tvTitle.setText(currRecord.title + currRecord.startTime);
        if (!getArguments().getBoolean("isGz", false)) {
            tvAuthor.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back: {
                getActivity().finish();
            }
            break;
            case R.id.btn_share: {
                if (currRecord == null) {
                    return;
                }
                // Share waits for a thumbnail of the current video, then sends it with a page path
                // carrying liveId and the record title as caption.
                VideoUtils.loadVideoThumbnailCache(currRecord.videoUrl, getLifecycle(), new VideoUtils.Callback() {
                    @Override
                    public void onBack(Bitmap bitmap) {
                        new WxShareHelp().share(bitmap, "/live/pages/liveReview/liveReview?id=" + liveId, currRecord.title, "", CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP, msgApi);
                    }
                });
            }
            break;
            case R.id.btn_xj: {
                // Needs a loaded record; the popup receives the whole list plus the playing URL,
                // and a pick comes back through onCallback.
                if (currRecord == null) {
                    return;
                }
                //弹出选集
                new PlaybackHjPop(getContext(), recordeds, currRecord.videoUrl, this).show(true);
            }
            break;
            case R.id.iv_gz: {
                // Both ids are parsed as longs, so a null or non-numeric liveId or vipId throws
                // NumberFormatException here; on success the member id is posted on the
                // PLAYBACK_GZ bus channel.
                presenter.gz(Long.parseLong(liveId), Long.parseLong(vipId)).subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> booleanObjectEty) {
                        LiveEventBus.get("PLAYBACK_GZ", Long.class).post(Long.valueOf(vipId));
                    }
                });
            }
            break;
        }
    }


    /**
     * TikTokFragment calls this with its PlayUtil; the listener installed here keeps the overlay
     * in step with the player.
     */
    @Override
    public void callback(PlayUtil playUtil) {
        playUtil.setCallback(new PlayUtil.Callback() {
            @Override
            public void onStartTrackingTouch() {
                // While the seek bar is dragged, the header group and picker button are hidden.
                group.setVisibility(View.GONE);
                setXjVisibility(true);
            }

            @Override
            public void onStopTrackingTouch() {
                group.setVisibility(View.VISIBLE);
                setXjVisibility(false);
                // Rewrites the title row from currRecord, which assumes a record is already
                // playing.
                load();
            }

            @Override
            public void onOrientionChange(boolean isLandscape) {
                // Both branches hide the picker, since setXjVisibility(true) hides it too; it
                // returns only through onStopTrackingTouch or a tap with right false.
                if (isLandscape) {
                    xjView.setVisibility(View.GONE);
                } else {
                    setXjVisibility(true);
                }
            }

            @Override
            public void onClickScreen(boolean right) {
                // right true hides the header and back button; otherwise both are shown and the
                // picker appears when the list has two or more records.
                if (right) {
                    group.setVisibility(View.GONE);
                    ivBack.setVisibility(View.GONE);
                } else {
                    ivBack.setVisibility(View.VISIBLE);
                    group.setVisibility(View.VISIBLE);
                    setXjVisibility(false);
                }
            }

            @Override
            public void onPause() {
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // An orientation that is neither landscape nor portrait leaves isLanscape at its previous
        // value.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLanscape = true;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLanscape = false;
        }
        // Landscape hides the picker; portrait checks it again against the list size.
        setXjVisibility(isLanscape);

    }

    /**
     * True always hides the picker. False shows the picker only for two or more items; it stays
     * hidden while no list has been loaded.
     */
    private void setXjVisibility(boolean ll) {
        if (ll) {
            xjView.setVisibility(View.GONE);
        } else {
            if (recordeds == null || recordeds.size() <= 1) {
                xjView.setVisibility(View.GONE);
            } else {
                xjView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Only flags 3 and -1 are handled; any other flag is ignored.
     */
    @Override
    public void onRemoteDataCallBack(int flag, Object data) {
        // 3: recorded list loaded
        if (flag == 3) {
            recordeds = (List<LiveRecorded>) data;
            // A null or empty list stops here: no player is attached, currRecord stays null and
            // the error view keeps its current state.
            if (CollectionUtil.isEmptyOrNull(recordeds)) {
                return;
            }
            setXjVisibility(false);
            // index starts at 0, so the first recording plays first.
            currRecord = recordeds.get(index);
            // getTikTokFragment creates the player on first use and routes the URL through play
            // before this transaction commits.
            getChildFragmentManager().beginTransaction().add(R.id.content, getTikTokFragment(currRecord.videoUrl)).commit();
            load();
            errorView.setVisibility(View.GONE);
        }
        // -1: request failed
        if (flag == -1) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps one TikTokFragment for this fragment's life; the URL reaches newInstance only on the
     * first call, and every call then passes it through play.
     */
    public TikTokFragment getTikTokFragment(String url) {
        if (tikTokFragment == null) {
            tikTokFragment = TikTokFragment.newInstance(url, this);
        }
        play(url);
        return tikTokFragment;
    }

    public void play(String url) {
        // Releases the current playback before starting the new URL, so switching episodes reuses
        // the same player.
        tikTokFragment.release();
        tikTokFragment.play(url);
    }

    /**
     * Position in recordeds of the record that plays first; nothing in this class changes it from
     * 0.
     */
    int index = 0;

    @Override
    public void onCallback(LiveRecorded info) {
        // Reference comparison: picking the entry that is already playing does nothing, so
        // playback is not restarted.
        if (currRecord == info) {
            return;
        }
        currRecord = info;
        load();
        play(info.videoUrl);
    }

    int setTopAdapter(Resources resources, View top) {
        // Looks up the platform dimension status_bar_height by name at run time, writes it as the
        // view's top margin and returns it.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) top.getLayoutParams();
        lp.topMargin = height;
        return height;

    }
}
