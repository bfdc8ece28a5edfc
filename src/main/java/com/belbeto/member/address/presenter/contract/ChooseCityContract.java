/*
 * Extends the presenter listener with typed success and failure callbacks for loading the city
 * list.
 */
package com.belbeto.member.address.presenter.contract;

import com.belbeto.member.address.entity.IndexBean;
import com.belbeto.member.network.IPresenterListener;

import java.util.ArrayList;

public interface ChooseCityContract extends IPresenterListener {

    void onRemoteGetCityListSuccess(ArrayList<IndexBean> indexList);

    void onRemoteGetCityListFail(String message);
}
