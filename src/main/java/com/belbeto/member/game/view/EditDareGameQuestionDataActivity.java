/*
 * Edits two question lists, truth rows with dareOrTruth 0 and dare rows with 1, each in its own
 * RecyclerView and adapter with a titled header and an "add" footer. initView builds both
 * adapters, and initData then loads each list from DareGameQuestionDao on the io scheduler,
 * seeding two blank rows when a list is empty. Deleting a row flags it with isDel 1, writes that
 * list, re-reads it from the database and replaces the adapter data. Completing checks
 * editQuestionText across both lists, copies it into questionText, writes the rows on
 * ThreadPoolManager, stores topic type 1 in CacheHelp and closes; the use-default button stores
 * type 0 and closes without writing.
 */
package com.belbeto.member.game.view;

import android.content.Context;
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
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.db.AppDatabase;
import com.belbeto.member.db.entity.DareGameQustionEty;
import com.belbeto.member.game.adapter.GameQuestionInfoEditAdapter;
import com.belbeto.member.tool.CacheHelp;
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
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class EditDareGameQuestionDataActivity extends StatusBarAct implements View.OnClickListener {
    private TextView tvComplete;
    private TextView tvUseDefault;

    private RecyclerView recyclerTruth;
    private RecyclerView recyclerDare;
    GameQuestionInfoEditAdapter questionTruthAdapter;
    GameQuestionInfoEditAdapter questionDareAdapter;

    /**
     * Started without a request code; on leaving, the screen's choice is recorded only through the
     * topic type stored in CacheHelp.
     */
    public static void toActivity(Context context) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, EditDareGameQuestionDataActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Once both lists have loaded, back press replaces the whole table: deleteAll, then upsert
        // of both lists as they stand.
        // There is no empty-text check, and editQuestionText is not copied into questionText. The
        // activity closes without waiting for the pool task.
        if (questionTruthAdapter.getData().isEmpty() || questionDareAdapter.getData().isEmpty()) {
            // If either list is still empty, for example before its load has arrived, nothing is
            // written, so deleteAll never runs without rows to put back.
            super.onBackPressed();
            return;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // deleteAll runs first, so stored rows that are absent from both adapters are gone
                // after the write; the upsert then stores dare rows followed by truth rows.
                AppDatabase.getInstance().DareGameQuestionDao().deleteAll();
                List<DareGameQustionEty> collect = Stream.concat(questionDareAdapter.getData().stream(), questionTruthAdapter.getData().stream()).collect(Collectors.toList());

                AppDatabase.getInstance().DareGameQuestionDao().upsert(collect);
            }
        });
        super.onBackPressed();
    }

    private void initRecyclerTruth() {
        recyclerTruth.setLayoutManager(new LinearLayoutManager(this));
        // The first argument is the dareOrTruth value; 0 marks this adapter as the truth list.
        questionTruthAdapter = new GameQuestionInfoEditAdapter(0, null);
        questionTruthAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        questionTruthAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                DareGameQustionEty dareGameQustionEty = (DareGameQustionEty) adapter.getItem(position);
                if (view.getId() == R.id.ivDel) {
                    // Each list keeps at least 2 rows; a delete at exactly 2 is refused with a
                    // toast.
                    if (questionTruthAdapter.getData().size() == 2) {
                        CustomToast.showToast(EditDareGameQuestionDataActivity.this, "真心话和大冒险至少两项");
                    } else {
                        // The row stays in the adapter data with the flag set; whether it still
                        // shows after the reload depends on what getList(0) returns.
                        dareGameQustionEty.setIsDel(1);
                        Observable.create(new ObservableOnSubscribe<List<DareGameQustionEty>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<DareGameQustionEty>> emitter) throws Exception {
                                // Writes every row of the truth list as it stands, including added
                                // rows not yet completed, not just the flagged one.
                                AppDatabase.getInstance().DareGameQuestionDao().upsert(questionTruthAdapter.getData());
                                // The re-read list replaces the adapter data, so later edits act
                                // on the objects returned by the database rather than the earlier
                                // ones.
                                List<DareGameQustionEty> list = AppDatabase.getInstance().DareGameQuestionDao().getList(0);
                                emitter.onNext(list);
                                emitter.onComplete();
                            }
                        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<List<DareGameQustionEty>>() {
                                    @Override
                                    public void accept(List<DareGameQustionEty> list) throws Exception {
                                        questionTruthAdapter.setNewInstance(list);
                                    }
                                });


                    }
                }
            }
        });

        // Reuses the player title layout and sets its tvTitle to the truth heading.
        View header = getLayoutInflater().inflate(R.layout.item_game_player_title, recyclerTruth, false);
        TextView tvTitle = header.findViewById(R.id.tvTitle);
        tvTitle.setText("真心话");
        questionTruthAdapter.addHeaderView(header);
        View footer = getLayoutInflater().inflate(R.layout.item_game_player_bottom, recyclerTruth, false);
        View itemAdd = footer.findViewById(R.id.itemAdd);
        itemAdd.setOnClickListener(v -> {
            addNewData(questionTruthAdapter, 0);
        });
        questionTruthAdapter.addFooterView(footer);
        recyclerTruth.setAdapter(questionTruthAdapter);
    }

    /**
     * Adds a blank row of the given dareOrTruth type unless the list already holds 100 rows; each
     * list has its own cap, so the two lists can hold up to 200 rows together.
     */
    private void addNewData(GameQuestionInfoEditAdapter adapter, int dareOrTruth) {
        if (adapter.getData().size() >= 100) {
            CustomToast.showToast(this, "最多只能增加100项目");
            return;
        }
        // Empty question text means completion is refused until the row is filled in.
        adapter.addData(new DareGameQustionEty("", "", 0, 0, 1, dareOrTruth));

        // Redraws the whole list after the append.
        adapter.notifyDataSetChanged();


    }

    private void initRecyclerDare() {
        recyclerDare.setLayoutManager(new LinearLayoutManager(this));
        // dareOrTruth 1 makes this adapter the dare list; its delete handler mirrors the truth one
        // but writes and reloads type 1.
        questionDareAdapter = new GameQuestionInfoEditAdapter(1, null);
        questionDareAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        questionDareAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                DareGameQustionEty defaultGameUserEty = (DareGameQustionEty) adapter.getItem(position);
                if (view.getId() == R.id.ivDel) {
                    if (questionDareAdapter.getData().size() == 2) {
                        CustomToast.showToast(EditDareGameQuestionDataActivity.this, "真心话和大冒险至少两项");
                    } else {
                        defaultGameUserEty.setIsDel(1);
                        Observable.create(new ObservableOnSubscribe<List<DareGameQustionEty>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<DareGameQustionEty>> emitter) throws Exception {
                                // Writes every row of the dare list, then re-reads type 1 rows for
                                // the adapter.
                                AppDatabase.getInstance().DareGameQuestionDao().upsert(questionDareAdapter.getData());
                                List<DareGameQustionEty> list = AppDatabase.getInstance().DareGameQuestionDao().getList(1);
                                emitter.onNext(list);
                                emitter.onComplete();
                            }
                        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<List<DareGameQustionEty>>() {
                                    @Override
                                    public void accept(List<DareGameQustionEty> list) throws Exception {
                                        questionDareAdapter.setNewInstance(list);
                                    }
                                });
                    }
                }
            }
        });
        View header = getLayoutInflater().inflate(R.layout.item_game_player_title, recyclerDare, false);
        TextView tvTitle = header.findViewById(R.id.tvTitle);
        // Same title layout as the truth header, with the dare heading.
        tvTitle.setText("大冒险");
        questionDareAdapter.addHeaderView(header);
        View footer = getLayoutInflater().inflate(R.layout.item_game_player_bottom, recyclerDare, false);
        View itemAdd = footer.findViewById(R.id.itemAdd);
        itemAdd.setOnClickListener(v -> {
            addNewData(questionDareAdapter, 1);

        });
        questionDareAdapter.addFooterView(footer);
        recyclerDare.setAdapter(questionDareAdapter);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("自定义题库");

        tvComplete = findViewById(R.id.tvComplete);
        tvUseDefault = findViewById(R.id.tvUseDefault);
        tvUseDefault.setOnClickListener(this);
        tvComplete.setOnClickListener(this);

        recyclerTruth = findViewById(R.id.recyclerTruth);
        recyclerDare = findViewById(R.id.recyclerDare);
        // Both adapters are created here; initData passes them to initQuestionData, so it needs
        // initView to have run first.
        initRecyclerTruth();
        initRecyclerDare();

    }

    /**
     * Loads one list by dareOrTruth on the io scheduler and sets it on the given adapter on the
     * main thread.
     */
    private void initQuestionData(int dareOrTruth, GameQuestionInfoEditAdapter adapter) {
        Observable.create(new ObservableOnSubscribe<List<DareGameQustionEty>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DareGameQustionEty>> emitter) throws Exception {
                List<DareGameQustionEty> list = AppDatabase.getInstance().DareGameQuestionDao().getList(dareOrTruth);
                // On a first open with an empty table, each type gets two blank rows, which are
                // written and read back, so the lists start at the 2-row floor that delete
                // enforces.
                if (list.size() == 0) {
                    List<DareGameQustionEty> dareGameQustionEtyList = new ArrayList<>();
                    dareGameQustionEtyList.add(new DareGameQustionEty("", "", 0, 0, 1, dareOrTruth));
                    dareGameQustionEtyList.add(new DareGameQustionEty("", "", 0, 0, 1, dareOrTruth));
                    AppDatabase.getInstance().DareGameQuestionDao().upsert(dareGameQustionEtyList);

                    list = AppDatabase.getInstance().DareGameQuestionDao().getList(dareOrTruth);
                }

                emitter.onNext(list);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DareGameQustionEty>>() {
                    @Override
                    public void accept(List<DareGameQustionEty> list) throws Exception {
                        adapter.setNewInstance(list);
                    }
                });
    }

    @Override
    protected void initData() {
        // Truth and dare load as two independent streams; either can arrive first.
        initQuestionData(0, questionTruthAdapter);
        initQuestionData(1, questionDareAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tool_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tvUseDefault) {
            // Stores type 0 and closes without writing, so edits made on this screen are not saved
            // by this path.
            CacheHelp.instance().savetruthOrDareTopicType(0);
            finish();
        } else if (v.getId() == R.id.tvComplete) {
            boolean onEmpty = false;
           // Truth rows are checked before dare rows; the first row with empty editQuestionText
           // chooses the toast by its dareOrTruth, and the loop stops there.
           for(DareGameQustionEty dareGameQustionEty :Stream.concat(questionTruthAdapter.getData().stream(), questionDareAdapter.getData().stream()).collect(Collectors.toList())){
                if (TextUtils.isEmpty(dareGameQustionEty.getEditQuestionText())) {
                    onEmpty = true;
                    CustomToast.showToast(this, dareGameQustionEty.getDareOrTruth() == 0 ? "请输入真心话题目": "请输入大冒险题目");
                    break;
                }
            }


            if (!onEmpty) {
                // A new list holding the same row objects, so the setters below change the
                // adapters' rows too.
                List<DareGameQustionEty> collect = Stream.concat(questionTruthAdapter.getData().stream(), questionDareAdapter.getData().stream()).collect(Collectors.toList());

                collect.forEach(dareGameQustionEty ->{
                    dareGameQustionEty.setQuestionText(dareGameQustionEty.getEditQuestionText());
                    dareGameQustionEty.setType(1);
                });

                // Unlike back press, this path does not call deleteAll; only upsert runs, then the
                // topic type and finish are set from the pool thread once the write is done.
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        AppDatabase.getInstance().DareGameQuestionDao().upsert(collect);
                        CacheHelp.instance().savetruthOrDareTopicType(1);

                        finish();

                    }
                });

            }

        }

    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_edit_dare_game_question_data;
    }
}
