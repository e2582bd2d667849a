/*
 * Inflates activity_gxlb and binds it with ButterKnife, which the member-list test expects to fill
 * srlControl.
 */
package com.example.administrator.kxtw.kxtw;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.administrator.kxtw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.ButterKnife;

public class GxlbActivity extends AppCompatActivity {
    SmartRefreshLayout srlControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gxlb);
        // Binding looks views up by id, so it must come after setContentView.
        ButterKnife.bind(this);
    }
}
