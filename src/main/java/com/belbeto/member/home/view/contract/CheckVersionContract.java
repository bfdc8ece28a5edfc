package com.belbeto.member.home.view.contract;

import com.belbeto.member.base.bean.NewVersionInfo;
import com.belbeto.member.network.IPresenterListener;

/**
 * Listener of the version check: a newer version or the reason the check failed, plus the
 * presenter's other results.
 */
public interface CheckVersionContract extends IPresenterListener {
    void onRemoteCheckVersionSuccess(NewVersionInfo versionInfo);

    void onRemoteCheckVersionFail(String error);
}
