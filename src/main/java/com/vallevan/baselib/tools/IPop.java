/*
 * A popup that can be shown and dismissed and is ranked by priority. It has a show listener and a
 * dismiss callback that receives the popup itself.
 */
package com.vallevan.baselib.tools;

public interface IPop {
    void popShow();
    
    void popDismiss();
    
    int getPriority();
    
    void setShowListener(IShow showListener);
    
    void setDismissListener(DismissListener dismissListener);
    
    interface IShow {
        int getPriority();
        
        @IPopType
        int getType();
        
        void show();
    }
    
    interface DismissListener {
        void onDismiss(IPop pop);
    }
}
