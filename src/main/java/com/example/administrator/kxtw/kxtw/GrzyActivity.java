package com.example.administrator.kxtw.kxtw;

import android.support.v7.app.AppCompatActivity;

/**
 * 个人主页, opened from a row of the member list with the extra "id".
 */
public class GrzyActivity extends AppCompatActivity {
}
