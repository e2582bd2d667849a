/*
 * A GridView that only passes its XML attributes through the constructor that layout inflation
 * calls.
 */
package com.example.administrator.kxtw.sc_gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
