/*
 * Shows a swipeable guide and, once the user is on its last page and taps the button, stores the
 * "guide" preference, opens MainActivity and finishes. initView binds the pager and button, then
 * initData attaches a GuideAdapter and wires the button through initVp. A READ_PHONE_STATE request
 * is made only until a denial has been stored under "sp_guide_show_permission".
 */
package com.belbeto.member.login;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.StatusBarAct;
import com.vallevan.baselib.tools.SpUtil;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.ArrayList;

/**欢迎引导页*/
public class ActGuide extends StatusBarAct {

    private ImageView imgIndicator;
    private NoDoubleClickTextView btn;
    private ViewPager viewPager;

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        viewPager = findViewById(R.id.view_pager);
        btn = findViewById(R.id.btn);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_guide;
    }

    @Override
    protected void initData() {
        ArrayList<Integer> data = new ArrayList<>();

        // The adapter is attached before initVp adds the click handler, which reads
        // getAdapter().getCount() on every tap.
        GuideAdapter adapter = new GuideAdapter(data, this);
        viewPager.setAdapter(adapter);
        initVp();
    }

    /**
     * Asks for READ_PHONE_STATE only on API 23 and above, only while no denial is stored, and only
     * if it is not yet granted; the answer comes back to onRequestPermissionsResult under request
     * code 1000.
     */
    public void requestPhoneStatePermission(){
        boolean getGuideShowPermissionResult = (boolean) SpUtil.get("sp_guide_show_permission",false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !getGuideShowPermissionResult ) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                //弹出对话框申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1000);
            }
        }
    }

    /**
     * One denied entry is enough to store true, so later calls stop prompting; a full grant leaves
     * the flag unset, and an empty result array stores nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    SpUtil.put("sp_guide_show_permission",true);
                    return;
                }
            }
        }
    }

    private void initVp() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        btn.setOnClickListener(v -> {
            // Only the last page (or an empty pager) leads on; a tap on any other page is ignored.
            if (viewPager.getCurrentItem() >= viewPager.getAdapter().getCount() - 1) {
                toMain();
            }
        });
    }

    public void toMain() {
        // The flag is written before leaving, and finish keeps the guide out of the back stack, so
        // Back from MainActivity does not return here.
        SpUtil.put("guide", true);
        startActivity(MainActivity.class,null);
        finish();
    }

}
