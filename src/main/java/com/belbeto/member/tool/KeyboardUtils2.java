package com.belbeto.member.tool;

import com.vallevan.baselib.tools.KeyboardUtils;

/**
 * The live pages' name for baselib's KeyboardUtils (same methods and listener type).
 */
public class KeyboardUtils2 extends KeyboardUtils {
    private KeyboardUtils2() {
    }
}
