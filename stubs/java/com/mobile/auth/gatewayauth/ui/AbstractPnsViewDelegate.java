// Stand-in for Aliyun number-auth SDK (AbstractPnsViewDelegate): binds a custom auth-page layout; the page is never shown here, so no view is ever bound.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return null;
    }
}
