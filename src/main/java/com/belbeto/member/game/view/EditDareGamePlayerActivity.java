/*
 * Edits the stored list of dare-game players. Rows are loaded from DareGameUserDao into a list
 * that has a title header and a footer "add" row. Adding stops at 20 rows and deleting stops at 2;
 * a deleted row is taken out of the adapter and kept in deleteDatas with isDel set to 1.
 * Completing checks that every row has an editUsername, copies it into username, and writes both
 * the shown rows and the deleted rows on ThreadPoolManager before returning result 245. The
 * adapter's data list and deleteDatas are shared by the click handlers on the main thread and by
 * the pool tasks that write them.
 */
package com.belbeto.member.game.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.db.AppDatabase;
import com.belbeto.member.db.entity.DareGameUserEty;
import com.belbeto.member.game.adapter.GamePlayerInfoEditAdapter;
import com.belbeto.member.tool.ThreadPoolManager;
import com.vallevan.baselib.tools.CustomToast;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EditDareGamePlayerActivity extends StatusBarAct implements View.OnClickListener, OnItemClickListener, OnItemChildClickListener {
    private TextView tvComplete;
    private RecyclerView recycler;
    GamePlayerInfoEditAdapter itemInfoEditAdapter;
    /**
     * Holds rows removed on this screen so the upsert can still write them with isDel 1; it only
     * grows, one entry per accepted delete.
     */
    private List<DareGameUserEty> deleteDatas = new ArrayList<>();

    /**
     * The bundle is empty; 245 is the same number the completion path passes to setResult.
     */
    public static void toActivity(Activity activity) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, EditDareGamePlayerActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 245);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("编辑玩家");
        tvComplete = findViewById(R.id.tvComplete);
        tvComplete.setOnClickListener(this);
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the database read below fills it, so until then getData is empty
        // for add, delete and back press.
        itemInfoEditAdapter = new GamePlayerInfoEditAdapter(null);
        itemInfoEditAdapter.setOnItemClickListener(this);
        itemInfoEditAdapter.setOnItemChildClickListener(this);

        // Inflated against recycler with attachToRoot false so the views get list layout params,
        // while the adapter, not the RecyclerView, owns them as header and footer.
        View header = getLayoutInflater().inflate(R.layout.item_game_player_title, recycler, false);
        itemInfoEditAdapter.addHeaderView(header);
        View footer = getLayoutInflater().inflate(R.layout.item_game_player_bottom, recycler, false);
        View itemAdd = footer.findViewById(R.id.itemAdd);
        itemAdd.setOnClickListener(this);
        itemInfoEditAdapter.addFooterView(footer);
        recycler.setAdapter(itemInfoEditAdapter);

        // Reads all players on the io scheduler and hands the list to the main thread, where
        // setNewInstance replaces the adapter's data.
        Observable.create(new ObservableOnSubscribe<List<DareGameUserEty>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DareGameUserEty>> emitter) throws Exception {
                List<DareGameUserEty> list = AppDatabase.getInstance().DareGameUserDao().getList();
                emitter.onNext(list);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DareGameUserEty>>() {
                    @Override
                    public void accept(List<DareGameUserEty> list) throws Exception {
                        itemInfoEditAdapter.setNewInstance(list);
                    }
                });

    }

    @Override
    public void onBackPressed() {
        // Back press writes the current rows and the removed rows flagged isDel 1, without the
        // empty-name check for the current rows and without copying
        // editUsername into username. The write runs on the pool, and the activity closes without
        // waiting for it.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance().DareGameUserDao().upsert(itemInfoEditAdapter.getData());
                AppDatabase.getInstance().DareGameUserDao().upsert(deleteDatas);
            }
        });
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Routes the toolbar back button through onBackPressed so it saves the same way as system
        // back.
        if (v.getId() == R.id.tool_back) {
            onBackPressed();
        } else if (v.getId() == R.id.itemAdd) {
            // Counts data rows only, since header and footer are not in getData; with 20 rows the
            // 21st add is refused with a toast.
            if (itemInfoEditAdapter.getData().size() >= 20) {
                CustomToast.showToast(this, "最多只能增加20项目");
                return;
            }
            // New row starts with empty strings and zeros, so completion is refused until it is
            // given a name.
            itemInfoEditAdapter.addData(new DareGameUserEty("", "", 0, 0));
            itemInfoEditAdapter.notifyDataSetChanged();

        } else if (v.getId() == R.id.tvComplete) {
            // Stops at the first row with an empty editUsername; one toast is shown and nothing is
            // written.
            boolean onEmpty = false;
            for (DareGameUserEty data : itemInfoEditAdapter.getData()) {
                if (TextUtils.isEmpty(data.getEditUsername())) {
                    onEmpty = true;
                    CustomToast.showToast(this, "请输入玩家名称");
                    break;
                }
            }

            if (!onEmpty) {
                // Sets username from editUsername and type to 1 on the adapter's own row objects,
                // which the pool task then writes.
                itemInfoEditAdapter.getData().stream().forEach(dareGameUserEty -> {
                    dareGameUserEty.setUsername(dareGameUserEty.getEditUsername());
                    dareGameUserEty.setType(1);
                });

                // Both upserts finish before setResult(245) and finish are called, all on the pool
                // thread, so the result is only delivered once the rows are stored.
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        AppDatabase.getInstance().DareGameUserDao().upsert(itemInfoEditAdapter.getData());
                        AppDatabase.getInstance().DareGameUserDao().upsert(deleteDatas);
                        setResult(245);
                        finish();
                    }
                });

            }

        }

    }

    /**
     * Row taps do nothing; only child clicks on ivDel act.
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        DareGameUserEty defaultGameUserEty = (DareGameUserEty) adapter.getItem(position);
        if (view.getId() == R.id.ivDel) {
             // With exactly 2 rows the delete is refused, so at least 2 players remain; with 3
             // rows one delete succeeds and the next is refused.
             if (itemInfoEditAdapter.getData().size() == 2) {
                CustomToast.showToast(this, "至少有两位玩家选项");
            } else{
                 // The flag is set before the row leaves the adapter; after removeAt the row is
                 // written only through deleteDatas.
                 defaultGameUserEty.setIsDel(1);
                 deleteDatas.add(defaultGameUserEty);
                 itemInfoEditAdapter.removeAt(position);

             }


        }
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_edit_dare_game_player;
    }
}
