package com.example.administrator.kxtw.yjdt_activity;

/**
 * The element type of HylbActivity's mList, which nothing reads.
 */
public class QiuyingDongtaiData {
}
