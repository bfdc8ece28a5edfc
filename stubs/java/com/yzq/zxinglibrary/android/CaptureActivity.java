// Stand-in for zxinglibrary: the scanner screen. There is no camera here, so the code's content is typed
// into a field; "OK" returns it as RESULT_OK with the "codedContent" extra, back cancels.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText content = new EditText(this);
        content.setHint("QR code content");
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", content.getText().toString()));
            finish();
        });
        root.addView(content);
        root.addView(ok);
        setContentView(root);
    }
}
