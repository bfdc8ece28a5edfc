package com.belbeto.member.my;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belbeto.member.AppRun;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.PopUtil;
import com.vallevan.baselib.tools.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Test helper of the core part: the app after consent, a stored session, the My tab, dialogs. */
public final class CoreRun {
    private CoreRun() {
    }

    /** A fresh install whose user accepted the terms and has a life-circle city. */
    public static void consented() {
        AppRun.freshInstall();
        SpUtil.put("dialog", true);
        CacheHelp.instance().createLifeDefaultAddress();
        // a fresh process has no popup queue
        ReflectionHelpers.setStaticField(PopUtil.class, "popUtil", null);
        // the life tab, hosted beside the My tab, reads its feed page
        AppRun.BACKEND.put("play/live/home/search", "{\"records\":[]}");
    }

    /** A session as the login screen stores it (stubs/data/vip/login/login.json). */
    public static void loggedIn() {
        CacheHelp.instance().setData("stub-token-10001", "10001", "13800000000", "", "member10001", "测试会员", 1);
    }

    /** Starts the tabs and opens the My tab. */
    public static MainActivity myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.pass(Duration.ofSeconds(1));
        main.switchFrg(main.getIndex("frag_mine"));
        AppRun.pass(Duration.ofSeconds(1));
        return main;
    }

    /** The first fragment of the type under the manager, at any depth. */
    public static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** The last shown dialog fragment of the manager or of its children. */
    public static DialogFragment dialog(FragmentManager fm) {
        DialogFragment found = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) found = (DialogFragment) f;
            if (f.isAdded()) {
                DialogFragment child = dialog(f.getChildFragmentManager());
                if (child != null) found = child;
            }
        }
        return found;
    }
}
