package com.example.administrator.kxtw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.administrator.kxtw.R;

/**
 * 提示框: shows text on red for an error (code 2) or on green for a success (code 3).
 */
public class HintDialog extends Dialog {

    public HintDialog(Context context, int themeResId, String text, int code, boolean cancelable) {
        super(context, themeResId);
        setContentView(R.layout.dialog_hint);
        TextView tv_hint_text = findViewById(R.id.tv_hint_text);
        tv_hint_text.setText(text);
        tv_hint_text.setBackgroundResource(code == 3 ? R.color.hint_success : R.color.hint_error);
        setCancelable(cancelable);
    }
}
