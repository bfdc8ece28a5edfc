/*
 * Shows a titled dialog whose body is an HTML string rendered in a WebView, with confirm and
 * cancel buttons. newInstance stores title and content in the arguments bundle, onCreate reads
 * them back, and bindView wires the buttons and loads the HTML. Confirm notifies the optional
 * listener before dismissing; cancel only dismisses. onDestroyView blanks, detaches and destroys
 * the WebView before the base teardown runs.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.DpSpUtils;

public class AgreementDialog extends com.vallevan.baselib.tools.BaseDialog implements View.OnClickListener {

    private WebView webView;
    private String title;
    private String content;
    private IDialogClickListener mListener;
    private TextView btn_ok;

    /**
     * Passing values through fragment arguments lets the framework recreate the dialog with the
     * same title and content.
     */
    public static AgreementDialog newInstance(String title, String content) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        AgreementDialog fragment = new AgreementDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_msg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        content = bundle.getString("content");
        title = bundle.getString("title");
    }

    @Override
    public void bindView(View view) {
        btn_ok = view.findViewById(R.id.ok);
        btn_ok.setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        webView = view.findViewById(R.id.web_view);
        ((TextView)view.findViewById(R.id.title)).setText(title);
        // With a null base URL the content string is rendered directly as an HTML document, and
        // relative links in it have nothing to resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    public void addOnDialogClickListener(IDialogClickListener mListener) {
        this.mListener = mListener;
    }


    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    public float getPercent() {
        return 0.81f;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        // Fixed 400 dp height, converted to pixels for the current screen density.
        return DpSpUtils.dip2px(mContext,400);
    }

    @Override
    protected int getAnimations() {
        return 0;
    }

    /**
     * Only confirm reaches the listener; if none was registered, confirm just dismisses like
     * cancel.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            if (mListener!=null){
                mListener.onSureClick();
            }
            dismiss();
        } else if (v.getId() == R.id.cancel) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // The null check and nulling keep this teardown from running twice on one WebView; it is
        // removed from its parent before destroy(), as WebView requires.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    public interface IDialogClickListener {
        void onSureClick();
    }
}
