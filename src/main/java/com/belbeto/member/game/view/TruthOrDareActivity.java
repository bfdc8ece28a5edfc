/*
 * Runs a local truth-or-dare game over a player list kept in the app database. initUser loads the
 * players on a pool thread, seeding three defaults when the table is empty, then hands the list to
 * TruthOrDareView on the UI thread. The start button spins the view to a random player index. The
 * view's listener disables the start, custom-topic and edit-player controls in onStart and
 * re-enables them in onEnd. onEnd then opens a choice popup followed by a topic popup, whose
 * actions can reload players, reopen the choice or close the screen. A no-network overlay with a
 * retry button is toggled by checkNetWorkStates, and onResume refreshes the label naming the
 * current topic library.
 */
package com.belbeto.member.game.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.belbeto.member.R;
import com.belbeto.member.base.Constants;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.db.AppDatabase;
import com.belbeto.member.db.entity.DareGameUserEty;
import com.belbeto.member.game.adapter.TruthOrDareProvider;
import com.belbeto.member.game.dialog.TruthOrDareChoosePopup;
import com.belbeto.member.game.dialog.TruthOrDareTopicPopup;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ThreadPoolManager;
import com.belbeto.member.view.BaseEmptyLayout;
import com.belbeto.member.view.truthDare.TruthOrDareView;
import com.vallevan.baselib.http.utils.NetworkUtils;
import com.vallevan.baselib.tools.LogUtil;
import com.vallevan.baselib.tools.StatusBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TruthOrDareActivity extends StatusBarAct implements View.OnClickListener {

    /**
     * Written on a worker thread in initUser. It stays null until the first load finishes, which
     * is why onClick checks it before spinning.
     */
    private List<DareGameUserEty> boxes;
    /**
     * One Random instance is reused for every spin.
     */
    private Random random = new Random();
    private ImageView ivBack;
    private TextView tvBarTitle, tvUserTopicType;
    private TruthOrDareView truthOrDareView;
    private LottieAnimationView lottieBg;
    private BaseEmptyLayout emptyLayout;
    /**
     * Player picked by the last spin. The reselect action reopens the choice popup for this same
     * player.
     */
    private DareGameUserEty currentUserEty;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        ConstraintLayout llgroupheard = (ConstraintLayout) findViewById(R.id.lltoolbar);
        // Pads the toolbar by the status bar height so its content sits below the status bar.
        llgroupheard.setPadding(0, StatusBar.getStatusBarHeight(this), 0, 0);

        lottieBg = findViewById(R.id.lottie_bg);
        // A repeat count of -1 makes Lottie loop the background animation indefinitely. onDestroy
        // stops it.
        play(lottieBg, "anim_truthgame_bg.json", -1);

        tvUserTopicType = findViewById(R.id.tvUserTopicType);
        tvBarTitle = findViewById(R.id.tvBarTitle);
        ivBack = findViewById(R.id.tool_back);
        ivBack.setOnClickListener(this);

        View llCustomTopic = findViewById(R.id.llCustomTopic);
        llCustomTopic.setOnClickListener(this);


        View btnStart = findViewById(R.id.btnStart);
        btnStart.setOnClickListener(this);

        View llEditPlayer = findViewById(R.id.llEditPlayer);
        llEditPlayer.setOnClickListener(this);

        truthOrDareView = findViewById(R.id.truthOrDareView);
        truthOrDareView.init(new TruthOrDareProvider<DareGameUserEty>());

        truthOrDareView.setListener(new TruthOrDareView.onTruthOrDareStatusListener<DareGameUserEty>() {
            @Override
            public void onStart() {
                // Locks the start, topic and player controls while the view is spinning, so a new
                // spin or an edit cannot begin mid-spin.
                findViewById(R.id.btnStart).setEnabled(false);
                findViewById(R.id.llCustomTopic).setEnabled(false);
                findViewById(R.id.llEditPlayer).setEnabled(false);
            }

            @Override
            public void onEnd(DareGameUserEty object) {
                LogUtil.e("yxw", "获奖:" + object.getUsername());
                // Saved so the topic popup's reselect action can show the choice popup again for
                // the same player.
                currentUserEty = object;
                findViewById(R.id.btnStart).setEnabled(true);
                findViewById(R.id.llCustomTopic).setEnabled(true);
                findViewById(R.id.llEditPlayer).setEnabled(true);
                showTruthOrDareChoosePop(object);

            }
        });
        initUser();

        emptyLayout = findViewById(R.id.empty);
        emptyLayout.setEmptyImg(R.drawable.img_network_error, 260, 180, 180);
        emptyLayout.setEmptyTv("暂无网络哦", "#666666", 13, 10);
        //Button
        emptyLayout.setEmptyButton("刷新看看", (v) -> {
            // Retry only rechecks connectivity and toggles the overlay. No data is reloaded.
            checkNetWorkStates();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lottieBg != null) {
            // Drops listeners and stops the endless animation when the activity is destroyed.
            lottieBg.removeAllAnimatorListeners();
            lottieBg.cancelAnimation();
        }
    }

    private void play(LottieAnimationView lottieView, String animStr, int repeatCount) {
        // Cancels any running animation before loading a new file, so the old one does not keep
        // playing.
        lottieView.cancelAnimation();
        lottieView.setAnimation(animStr);
        lottieView.setRepeatCount(repeatCount);
        lottieView.playAnimation();
    }

    private void initUser() {

        // Database reads and writes run on the pool thread instead of the UI thread.
        ThreadPoolManager.getInstance().execute(() -> {

            //读取玩家列表，为空时写入默认玩家
            boxes = AppDatabase.getInstance().DareGameUserDao().getPlayerList();

            // On an empty table, three default players are upserted and the list is read again, so
            // boxes holds the stored rows rather than the unsaved objects.
            if (boxes.size() == 0) {
                List<DareGameUserEty> userData = new ArrayList<>();
                userData.add(new DareGameUserEty("安欣", "安欣", 1, 0));
                userData.add(new DareGameUserEty("高启强", "高启强", 1, 0));
                userData.add(new DareGameUserEty("孟钰", "孟钰", 1, 0));
                AppDatabase.getInstance().DareGameUserDao().upsert(userData);
                boxes = AppDatabase.getInstance().DareGameUserDao().getPlayerList();
            }

            // setData touches the view, so it is posted back to the UI thread.
            this.runOnUiThread(() -> {
                truthOrDareView.setData(boxes);
            });

        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tool_back) {
            finish();
        } else if (view.getId() == R.id.btnStart) {
            // Skips the spin when the list is unloaded or empty, since Random.nextInt(0) throws.
            // With 3 players the index is 0, 1 or 2.
            if (boxes == null || boxes.isEmpty()) return;
            truthOrDareView.start(random.nextInt(boxes.size()));
        } else if (view.getId() == R.id.llEditPlayer) {
            EditDareGamePlayerActivity.toActivity(this);
        } else if (view.getId() == R.id.llCustomTopic) {
            EditDareGameQuestionDataActivity.toActivity(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the players only when both the request code and the result code are 245. Any
        // other result leaves the list as it is.
        if (requestCode == 245 && resultCode == 245) {
            initUser();
        }
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the topic type on every resume, so a change made on the custom-topic screen
        // shows up on return.
        reFreshTopicType();
    }

    private void reFreshTopicType() {
        int truthOrDareTopicType = CacheHelp.instance().getTruthOrDareTopicType();
        // A stored type of 0 shows the default-library label, and any other value shows the
        // custom-library label.
        tvUserTopicType.setText(truthOrDareTopicType == 0 ? "当前使用默认题库" : "当前使用自定义题库");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_truth_or_dare;
    }

    @Override
    protected void initData() {
        checkNetWorkStates();
    }

    private void checkNetWorkStates() {
        // With no network the back icon turns black, the title turns dark and the overlay is
        // shown. Otherwise the icon and title turn white and the overlay is hidden.
        if (NetworkUtils.NetworkType.NETWORK_NO == NetworkUtils.getNetworkType(TruthOrDareActivity.this)) {
            ivBack.setColorFilter(Color.parseColor("#FF000000"));
            tvBarTitle.setTextColor(ContextCompat.getColor(this, R.color.color_2e3238));
            emptyLayout.show();

        } else {
            ivBack.setColorFilter(Color.parseColor("#FFFFFFFF"));
            tvBarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
            emptyLayout.gone();
        }
    }

    private void showTruthOrDareChoosePop(DareGameUserEty object) {

        // The choice popup's callback value selects the topic type for the second popup.
        TruthOrDareChoosePopup.show(TruthOrDareActivity.this, object, Constants.DARE_GAME_FROM_MAIN, true, new PopCallback<Integer>() {
            @Override
            public void callback(Integer integer) {
                int topicType = integer;
                // Only 1 is kept, and every other value becomes 0. For example, 1 stays 1 while 2
                // or 0 gives 0.
                if (topicType != 1) {
                    topicType = 0;
                }
                TruthOrDareTopicPopup.show(TruthOrDareActivity.this, topicType, Constants.DARE_GAME_FROM_MAIN, true, new PopCallback<Integer>() {
                    @Override
                    public void callback(Integer integer) {
                        // A null result is ignored. Otherwise the value is the id of the view that
                        // was tapped in the topic popup.
                        if (integer == null) return;
                        if (integer == R.id.ivAgain) {
                            //再来一次
                            initUser();
                        } else if (integer == R.id.tvReSelect) {
                            //返回
                            showTruthOrDareChoosePop(currentUserEty);
                        } else if (integer == R.id.tvExit) {
                            //退出
                            finish();
                        }
                    }
                });

            }
        });
    }

    /**
     * Starts the game with an empty extras bundle, since the screen needs no parameters.
     */
    public static void toActivity(Context context) {
        Bundle mBun = new Bundle();
        Intent mIntent = new Intent(context, TruthOrDareActivity.class);
        mIntent.putExtras(mBun);
        context.startActivity(mIntent);
    }
}
