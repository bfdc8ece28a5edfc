/*
 * Full-screen popup that shows a new version's name and HTML description, then either installs a
 * package that is already downloaded or downloads it first and installs it afterwards. show builds
 * the popup so that back presses and outside taps cannot dismiss it, bound to the host lifecycle.
 * onCreate checks for the file with AppUpdate.fileExists. If the file is there, the button
 * installs it; otherwise the button hides the text and calls AppUpdate.update, turning progress
 * values into percentages and restoring the original view on failure. installApp opens the file
 * with an ACTION_VIEW intent for the APK mime type, using a FileProvider uri on Android 7 and
 * above.
 */
package com.belbeto.member.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.belbeto.member.R;
import com.belbeto.member.base.bean.NewVersionInfo;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.ruffian.library.widget.RTextView;

import java.io.File;

public class AppUpdateDialog extends FullScreenPopupView {

    /**
     * Only the close button or code can dismiss the popup, and isDestroyOnDismiss tears it down
     * when it closes.
     */
    public static void show(Context context, Lifecycle lifecycle,NewVersionInfo info,PopCallback<String> callback) {
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .customHostLifecycle(lifecycle)
                .asCustom(new AppUpdateDialog(context,lifecycle,info,callback))
                .show();
    }

    private NewVersionInfo mData;
    private PopCallback<String> callback;
    /**
     * Passed to AppUpdate.update so the download is cancelled when this lifecycle is destroyed.
     */
    private Lifecycle lifecycle;

    public AppUpdateDialog(Context context,Lifecycle lifecycle, NewVersionInfo mData, PopCallback<String> callback) {
        super(context);
        this.mData = mData;
        this.callback = callback;
        this.lifecycle=lifecycle;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // With no data, the layout stays unfilled and no button gets a listener.
        if (mData == null) return;
        TextView tvVersionName = findViewById(R.id.tv_version_name);
        TextView tv_content = findViewById(R.id.tv_content);
        RTextView btn_update = findViewById(R.id.btn_update);
        ProgressBar progressBar = findViewById(R.id.progress);
        TextView progress_tv = findViewById(R.id.progress_tv);
        TextView btn_close = findViewById(R.id.btn_close);
        btn_close.setOnClickListener(v -> dismiss());
        // The close button is shown only when the force flag is 0; any other value hides it, so
        // the user can only update.
        btn_close.setVisibility(mData.getForceUpdateFlag() == 0 ? VISIBLE : GONE);

        tvVersionName.setText(mData.getVersionName());
        tv_content.setText(Html.fromHtml(mData.getUpgradeDesc()));
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Posted because getLineCount is 0 until the text is laid out; a single line is then
        // centred.
        tv_content.post(() -> {
            if (tv_content.getLineCount() == 1) tv_content.setGravity(Gravity.CENTER);
        });

        progressBar.setMax(100);
        AppUpdate appUpdate = new AppUpdate(getContext());

        // The file is checked once when the popup is created, at the path that AppUpdate.download
        // writes to.
        File exists = appUpdate.fileExists(mData.getDownloadUrl());
        if (exists != null) {
            btn_update.setText("立即安装");
            btn_update.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    installApp(exists);
                }
            });
        } else {
            btn_update.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //立即更新
                    btn_close.setVisibility(GONE);
                    // The description and button are made invisible rather than gone, so they keep
                    // their space while the progress bar shows.
                    tv_content.setVisibility(INVISIBLE);
                    btn_update.setVisibility(INVISIBLE);
                    progressBar.setVisibility(VISIBLE);
                    progress_tv.setVisibility(VISIBLE);
                    // Uses the same AppUpdate instance that did the file check.
                    appUpdate.update(lifecycle, mData.getDownloadUrl(), new PopCallback<Float>() {
                        @Override
                        public void callback(Float value) {
                            // -2 means the download failed, so the starting view comes back and
                            // the close button again follows the force flag.
                            if (value == -2F) {
                                btn_close.setVisibility(mData.getForceUpdateFlag() == 0 ? VISIBLE : GONE);
                                tv_content.setVisibility(VISIBLE);
                                btn_update.setVisibility(VISIBLE);
                                progressBar.setVisibility(GONE);
                                progress_tv.setVisibility(GONE);
                            } else {
                                // Converts the fraction to a percent, e.g. 0.37 becomes 37 and is
                                // shown as "37%".
                                int old = Math.round(100 * value);
                                progressBar.setProgress(old);
                                progress_tv.setText(old + "%");
                            }
                        }

                        @Override
                        public void callback(Float value, Object object) {
                            //下载完成
                            if (value == -1) {
                                File file = new File((String) object);
                                installApp(file);
                            }
                        }
                    });
                }
            });
        }

    }

    private void installApp(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On Android 7 and above, the content uri needs a read grant for the installer that
        // receives the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        }
        // Marks the data as an APK so the system package installer handles it.
        intent.setDataAndType(getUriForFile(file), "application/vnd.android.package-archive");
        getContext().startActivity(intent);
    }


    /**
     * A null file gives a null uri; on Android 7 and above, the authority must match a
     * FileProvider declared as the package name + ".fileProvider", otherwise
     * FileProvider.getUriForFile throws.
     */
    private Uri getUriForFile(File file) {
        if (file == null) {
            return null;
        }

        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = getContext().getPackageName() + ".fileProvider";
            fileUri = FileProvider.getUriForFile(getContext(), authority, file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_app_update;
    }
}
