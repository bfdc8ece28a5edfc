// Stand-in for EasySwipeMenuLayout: which menu a row shows.
package com.guanaj.easyswipemenulibrary;

public enum State { LEFTOPEN, RIGHTOPEN, CLOSE }
