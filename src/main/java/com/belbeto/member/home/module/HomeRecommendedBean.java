/*
 * Holds two public product lists, recommended and liked, with no logic.
 */
package com.belbeto.member.home.module;

import java.util.List;

public class HomeRecommendedBean {
   public List<ProductBaseData> recommendedSkuList;
   public List<ProductBaseData> likeSkuList;
}
