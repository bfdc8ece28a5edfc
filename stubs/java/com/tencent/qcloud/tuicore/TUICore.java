// Stand-in for TUICore: the service registry between TUIKit components; no component (e.g. calling) is present, so calls answer null.
package com.tencent.qcloud.tuicore;

import java.util.Map;

public class TUICore {

    public static Object callService(String serviceName, String method, Map<String, Object> param) {
        return null;
    }
}
