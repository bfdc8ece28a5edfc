package com.belbeto.member.pinplay.fragment;

import com.belbeto.member.pinplay.bean.UpFileBean;

import java.util.Comparator;

// Orders uploaded files when the introduce content is saved
public final class SaveIntroduceComparator implements Comparator {
   public static final SaveIntroduceComparator INSTANCE = new SaveIntroduceComparator();

   private SaveIntroduceComparator() {
   }

   /**
    * Both arguments are cast to UpFileBean; any other type throws ClassCastException. The
    * comparator is stateless, so the single INSTANCE is shared.
    */
   @Override
   public final int compare(Object first, Object second) {
      // The body of PublishIntroduceFragment.saveIntroduce's sort: ascending upload position.
      return ((UpFileBean)first).pos - ((UpFileBean)second).pos;
   }
}
