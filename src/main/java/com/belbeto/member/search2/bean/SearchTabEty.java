package com.belbeto.member.search2.bean;

import androidx.fragment.app.Fragment;

/** One tab of the search screen and the page class it shows. */
public class SearchTabEty {
    public int tab;
    public String title;
    public Class<? extends Fragment> fragment;
}
