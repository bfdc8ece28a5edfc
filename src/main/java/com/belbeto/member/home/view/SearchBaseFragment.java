/*
 * Base for search result fragments: getBundle builds the arguments, initData copies the search key
 * and type into public fields, and every onResume calls reload().
 */
package com.belbeto.member.home.view;

import android.os.Bundle;

import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.vallevan.baselib.base.BaseFragment;

public abstract class SearchBaseFragment extends BaseFragment {

    private static final String KEY = "key";
    private static final String TYPE = "type";
    public String key;
    public int indexFlag;

    public static Bundle getBundle(int type, String key) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putString(KEY, key);
        return bundle;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Arguments, as built by getBundle, must be set before initData runs; setKey can later
        // replace the key for the next reload.
        key = getArguments().getString(KEY);
        indexFlag = getArguments().getInt(TYPE);
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 刷新列表
     */
    public abstract void reload(OnSuccessListener<Boolean> listener);

    /**
     * 刷新列表
     */
    public abstract void reload();

    /**
     * 清除数据
     */
    public abstract void clearListData();
}
