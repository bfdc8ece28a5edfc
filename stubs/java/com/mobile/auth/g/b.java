// Stand-in for Aliyun number-auth SDK (internal auth record type com.mobile.auth.g.b): only kept in the project's AuthCache.
package com.mobile.auth.g;

public class b {
}
