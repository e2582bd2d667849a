package com.example.administrator.kxtw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.administrator.kxtw.R;

/**
 * 加载框: a progress spinner beside text. The last argument has no use here.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId, String text, int type) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.tv_loading_text)).setText(text);
    }
}
