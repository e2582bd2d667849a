package com.example.administrator.kxtw.fragment;

import android.support.v4.app.Fragment;

/**
 * Holds the type (iPosition) and address that the member list sends with each request.
 */
public class QiuyingFragment_Kxtw extends Fragment {
    public static int iPosition = 0;
    public static String address = "";
}
