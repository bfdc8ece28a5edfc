/*
 * Base IPop.IShow reporting priority 0 and type 2 unless a subclass overrides.
 */
package com.belbeto.member.tool;

import com.vallevan.baselib.tools.IPop;

public abstract class AbstractShow implements IPop.IShow {
    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getType() {
        return 2;
    }
}
