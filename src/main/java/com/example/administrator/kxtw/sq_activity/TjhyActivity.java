package com.example.administrator.kxtw.sq_activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 添加好友. resultId is cleared when a friend is added.
 */
public class TjhyActivity extends AppCompatActivity {
    public static String resultId = "";
}
