/*
 * Shows a paged grid of entries for the id passed in by the previous screen, fetched by POST from
 * Api.sFocusIndex with Volley, and lets the user add an entry through Api.sAddFriends. onCreate
 * reads user_id from default preferences and name and id from the intent, then loads page 1 and
 * wires pull-to-refresh and load-more. Both swipes go through sFocusIndex with the shared iPage
 * counter. Page 1 replaces the adapter, later pages append to it, and a successful add reloads
 * from page 1 so its 已添加 state appears. One RequestQueue serves every request until onDestroy
 * stops it.
 */
package com.example.administrator.kxtw.kxtw;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.example.administrator.kxtw.Api;
import com.example.administrator.kxtw.R;
import com.example.administrator.kxtw.StatusBarUtil;
import com.example.administrator.kxtw.dialog.HintDialog;
import com.example.administrator.kxtw.dialog.LoadingDialog;
import com.example.administrator.kxtw.fragment.QiuyingFragment_Kxtw;
import com.example.administrator.kxtw.sc_gridview.MyGridView;
import com.example.administrator.kxtw.sq_activity.TjhyActivity;
import com.example.administrator.kxtw.utils.NullTranslator;
import com.example.administrator.kxtw.yjdt_activity.QiuyingDongtaiData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.ButterKnife;

public class HylbActivity extends AppCompatActivity {
    private static final String TAG = HylbActivity.class.getSimpleName();
    private SharedPreferences pref;
    private MyAdapter_liebiao myAdapter_liebiao;
    private String sName = "";
    /**
     * Taken from the "id" intent extra and sent as saas_id on every list request.
     */
    private String sId = "";
    LoadingDialog loadingDialog;
    /**
     * Read from the default SharedPreferences key user_id; stays empty when the key is absent and
     * is sent as is.
     */
    private String sUser_id = "";
    private MyGridView mgv_qiuying_item;//表示列表
    private TextView tv_hylb_name;
    private LinearLayout ll_hylb_back;//返回
    SmartRefreshLayout srlControl;
    /**
     * Page number for the next list request; starts at 1, is stepped up by load-more and stepped
     * back when a later page fails or comes back empty.
     */
    int iPage = 1;
    /**
     * Added to the list request as search only when it is not empty.
     */
    private String sSearch = "";//搜索
    private List<QiuyingDongtaiData> mList = new ArrayList<>();
    /**
     * Created once in onCreate and shared by list and add requests; onDestroy stops it.
     */
    private RequestQueue mQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and up, the layout is drawn under the status bar with dark status-bar icons on
        // a white bar color; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setStatusBarColor(HylbActivity.this, R.color.white);//设置状态栏的底色
        }
        setContentView(R.layout.activity_hylb);
        // ButterKnife fills srlControl through HylbActivity_ViewBinding; findViewById below
        // assigns the same id again.
        ButterKnife.bind(this);

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        //user_id
        sUser_id = pref.getString("user_id","");
        // Null when the extra is absent; the value goes straight to setText.
        sName = getIntent().getStringExtra("name");//上个页面传来的name
        sId = getIntent().getStringExtra("id");

        ll_hylb_back = findViewById(R.id.ll_hylb_back);
        ll_hylb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_hylb_name = findViewById(R.id.tv_hylb_name);
        mgv_qiuying_item = findViewById(R.id.mgv_qiuying_item);
        srlControl = findViewById(R.id.srl_control);


        tv_hylb_name.setText(sName);

        iPage = 1;

        // The queue must exist before sFocusIndex runs, since that call adds the first request to
        // it.
        mQueue = Volley.newRequestQueue(HylbActivity.this);
        sFocusIndex();

        smartRefresh();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are no longer sent after
        // the screen closes.
        mQueue.stop();
        super.onDestroy();
    }
    /**
     * Registers the two swipe handlers; both depend on sFocusIndex reading iPage at the moment it
     * builds the request.
     */
    public void smartRefresh(){
        //刷新
        srlControl.setOnRefreshListener(refreshLayout -> {
            srlControl.setEnableRefresh(true);
            // Pull-to-refresh always restarts at page 1, so its response replaces the adapter
            // rather than appending.
            iPage = 1;
            sFocusIndex();
        });
        //加载下一页
        srlControl.setOnLoadmoreListener(refreshLayout -> {
            srlControl.setEnableLoadmore(true);
            // With no list shown yet (page 1 failed), load-more starts again from page 1.
            iPage = myAdapter_liebiao == null ? 1 : iPage + 1;
            sFocusIndex();

            // The load-more indicator is closed right after queuing, without waiting for the
            // reply; the response and error handlers also close it.
            srlControl.finishLoadmore();
        });
    }

    //获取列表数据
    private void sFocusIndex(){
        //提交数据
        String url = Api.sUrl + Api.sFocusIndex;
        //HashMap参数
        Map<String, String> stringParams = new HashMap<String, String>();
        // Every value is sent as a string in a flat JSON body. page comes from iPage, while type
        // and address are read from static fields of QiuyingFragment_Kxtw when the request is
        // built, so changes there affect the next load.
        stringParams.put("appId", Api.sApp_Id);//appId
        stringParams.put("user_id",sUser_id);//user_id
        stringParams.put("saas_id",sId);
        stringParams.put("page",String.valueOf(iPage));
        stringParams.put("type",String.valueOf(QiuyingFragment_Kxtw.iPosition));
        stringParams.put("address",QiuyingFragment_Kxtw.address);

        if(!sSearch.equals("")){
            stringParams.put("search",sSearch);//搜索
        }

        JSONObject jsonObject = new JSONObject(stringParams);//此处将Map转化为Json对象
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // iPage decides which indicator to close: 1 ends the refresh, any higher
                        // page ends load-more.
                        if(iPage == 1){
                            srlControl.finishRefresh();//结束刷新
                        }else {
                            srlControl.finishLoadmore();//结束加载更多
                        }
                        // Also dismisses the loading dialog opened by an add request, which
                        // reloads page 1 through this method.
                        hideDialogin();
                        System.out.println(jsonObject.toString());
                        try {
                            String message = jsonObject.getString("msg");
                            // A code above 0 counts as success; 0 or below shows msg as a failure
                            // hint.
                            int code = jsonObject.getInt("code");

                            if(code>0){
                                // Every element must carry all seven string keys; a missing one
                                // throws JSONException, which skips the whole page and leaves the
                                // grid unchanged with iPage at the requested page.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = (JSONObject) jsonArray.opt(i);
                                    String id = obj.getString("id");
                                    String nickname = obj.getString("nickname");
                                    String headimgurl = obj.getString("headimgurl");
                                    String saas = obj.getString("saas");
                                    String focus = obj.getString("focus");
                                    String url = obj.getString("url");
                                    String msgCount = obj.getString("msgCount");

                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put("id", id);
                                    hashMap.put("nickname", nickname);
                                    hashMap.put("headimgurl", headimgurl);
                                    hashMap.put("saas", saas);
                                    hashMap.put("focus", focus);
                                    hashMap.put("url", url);
                                    hashMap.put("msgCount", msgCount);
                                    arrayList.add(hashMap);
                                }
                                // Page 1 builds a fresh adapter even from an empty array, so a
                                // refresh with no rows clears the grid.
                                if(iPage == 1){
                                    gridview(arrayList);
                                }else {
                                    // An empty later page steps iPage back, so the next load-more
                                    // asks for the same page again; for example, page 3 empty sets
                                    // iPage to 2, and the next swipe requests 3 once more.
                                    if(arrayList.size() == 0){
                                        iPage--;
                                    }else {
                                        gridview1(arrayList);
                                    }
                                }
                            }else {
                                hideDialogin();
                                // Code 2 is the hint code this class uses for every failure
                                // message.
                                Hint(message,2);
                            }
                        } catch (JSONException e) {
                            // Parse failures only print the stack trace; the indicator has already
                            // been closed above.
                            e.printStackTrace();
                        }
                        Log.d(TAG, "response -> " + jsonObject.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed page ends its indicator and undoes its page step.
                if(iPage == 1){
                    srlControl.finishRefresh();//结束刷新
                }else {
                    srlControl.finishLoadmore();//结束加载更多
                    iPage--;
                }
                hideDialogin();
                error(volleyError);
            }
        });
        // Volley delivers both listeners on the main thread, so they can update views directly.
        mQueue.add(jsonObjectRequest);
    }
    //listview展示内容
    private void gridview(ArrayList<HashMap<String, String>> arrlist){
        // Replaces any previous adapter; the passed list becomes its rows, and later pages append
        // to this same list.
        myAdapter_liebiao = new MyAdapter_liebiao(HylbActivity.this);
        myAdapter_liebiao.arrlist = arrlist;
        mgv_qiuying_item.setAdapter(myAdapter_liebiao);
        myAdapter_liebiao.notifyDataSetChanged();//告诉界面更新
    }
    private void gridview1(ArrayList<HashMap<String, String>> arrayList) {
        // myAdapter_liebiao exists from a page-1 load, since load-more asks for page 1 until then.
        // Adds the new rows after the current ones.
        myAdapter_liebiao.arrlist.addAll(arrayList);
        // Attaching the same adapter again and notifying it makes the grid read the longer
        // arrlist.
        mgv_qiuying_item.setAdapter(myAdapter_liebiao);
        myAdapter_liebiao.notifyDataSetChanged();//告诉界面更新
    }


    //删除、添加好友
    private void add_del(String sAddress,String sFriendId){
        // sAddress is appended to Api.sUrl; the only caller in this class passes Api.sAddFriends.
        String url = Api.sUrl + sAddress;
        //HashMap参数
        Map<String, String> stringParams = new HashMap<String, String>();
        stringParams.put("appId", Api.sApp_Id);//appId
        stringParams.put("user_id",sUser_id);
        // friend_id is the row's id from the list response.
        stringParams.put("friend_id",sFriendId);//friend_id


        JSONObject jsonObject = new JSONObject(stringParams);//此处将Map转化为Json对象
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        hideDialogin();
                        System.out.println(jsonObject.toString());
                        try {
                            String message = jsonObject.getString("msg");
                            int code = jsonObject.getInt("code");
                            mList = new ArrayList<>();
                            if(code>0){
                                // On success this clears TjhyActivity.resultId, shows a success
                                // hint and reloads the list from page 1, so the added entry shows
                                // as added.
                                TjhyActivity.resultId = "";
                                Hint(message,3);
                                hideDialogin();
                                // A new loading dialog covers the page-1 reload, and the list
                                // response handler dismisses it.
                                dialogin("");
                                iPage = 1;
                                sFocusIndex();//刷新一下

                            }else {
                                Hint(message,2);
                            }
                        } catch (JSONException e) {
                            // A parse error here only dismisses the dialog; the list is not
                            // reloaded.
                            hideDialogin();
                            e.printStackTrace();
                        }
                        Log.d(TAG, "response -> " + jsonObject.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the dialog opened by the click is dismissed and the row keeps its 添加
                // state, so the user can tap again.
                hideDialogin();
                error(volleyError);
            }
        });
        mQueue.add(jsonObjectRequest);
    }

    //请求失败时按错误类型提示
    private void error(VolleyError volleyError){
        Log.e(TAG,volleyError.getMessage(), volleyError);
        // Each Volley error subclass maps to a fixed message; any other type shows its toString().
        if (volleyError != null) {
            if( volleyError instanceof TimeoutError){
                Hint("网络请求超时，请重试！",2);
            }else if( volleyError instanceof ServerError ){
                Hint("服务器异常",2);
            }else if( volleyError instanceof NetworkError ){
                Hint("请检查网络",2);
            }else if( volleyError instanceof ParseError ){
                Hint("数据格式错误",2);
            }else {
                Hint(volleyError.toString(),2);
            }
        }
    }
    //弹出加载数据的进度条
    private void dialogin(String s) {
        // Each call builds a new dialog and overwrites loadingDialog, so callers dismiss the
        // current one first; otherwise hideDialogin could no longer reach it.
        loadingDialog = new LoadingDialog(HylbActivity.this,R.style.dialog,s,3);//自定义dialog
        loadingDialog.show();
    }

    //隐藏加载数据的进度条
    private void hideDialogin() {
        // Skips dismissing when NullTranslator reports loadingDialog as null or empty, as on a
        // plain list load where no dialog was opened.
        if(NullTranslator.isNullEmpty(loadingDialog)){
        }else {
            loadingDialog.dismiss();
        }
    }
    //弹出提示
    protected void Hint(String text,int code){
        // Every call opens a new dialog; code is passed through unchanged, 2 for failures and 3
        // for a successful add in this class.
        HintDialog hintDialog = new HintDialog(HylbActivity.this,R.style.dialog,text,code,true);//dialog布局
        hintDialog.show();
    }

    /**
     * Adapter over the parsed rows; each row is a map of strings with keys id, nickname,
     * headimgurl, saas, focus, url and msgCount.
     */
    private class MyAdapter_liebiao extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        ArrayList<HashMap<String, String>> arrlist;
        public MyAdapter_liebiao(Context context) {
            this.context = context;
            this.inflater=LayoutInflater.from(context);
            // Starts empty, so getCount is 0 until gridview supplies the list.
            arrlist = new ArrayList<HashMap<String, String>>();

        }
        @Override
        public int getCount() {
            return arrlist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; the click handlers read rows from arrlist by position
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when one is given, and looks its children up again on
            // each call.
            if(convertView==null){
                convertView=inflater.inflate(R.layout.yjdt_txl_item,null);
            }
            CardView cv_yjdt_txl_item = convertView.findViewById(R.id.cv_yjdt_txl_item);
            TextView tv_yjdt_txl_msgCount = convertView.findViewById(R.id.tv_yjdt_txl_msgCount);
            ImageView iv_yjdt_txl_headimgurl = convertView.findViewById(R.id.iv_yjdt_txl_headimgurl);
            TextView tv_yjdt_txl_nickname = convertView.findViewById(R.id.tv_yjdt_txl_nickname);
            tv_yjdt_txl_nickname.setText(arrlist.get(position).get("nickname"));
            TextView tv_yjdt_txl_saas = convertView.findViewById(R.id.tv_yjdt_txl_saas);
            tv_yjdt_txl_saas.setText(arrlist.get(position).get("saas"));
            TextView tv_yjdt_txl_gz = convertView.findViewById(R.id.tv_yjdt_txl_gz);
            // The message count is hidden on every row.
            tv_yjdt_txl_msgCount.setVisibility(View.GONE);
            //focus为1表示已添加
            if(arrlist.get(position).get("focus").equals("1")){
                tv_yjdt_txl_gz.setBackgroundResource(R.drawable.bj_4_666666);
                tv_yjdt_txl_gz.setText("已添加");
            }else {
                tv_yjdt_txl_gz.setBackgroundResource(R.drawable.bj_4350b6_4);
                tv_yjdt_txl_gz.setText("添加");
            }
            // The image path is relative to Api.sUrl; the error mipmap shows while loading and
            // when loading fails.
            Glide.with(HylbActivity.this).load(Api.sUrl +  arrlist.get(position).get("headimgurl")).asBitmap()
                    .placeholder(R.mipmap.error).error(R.mipmap.error).dontAnimate()
                    .into(iv_yjdt_txl_headimgurl);

            // Opens GrzyActivity for the tapped row, passing that row's id.
            cv_yjdt_txl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(HylbActivity.this, GrzyActivity.class);
                    intent.putExtra("id",arrlist.get(position).get("id"));
                    startActivity(intent);

                }
            });
            tv_yjdt_txl_gz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rows not yet added send a request; any open loading dialog is dismissed
                    // before a new one is shown.
                    if(!arrlist.get(position).get("focus").equals("1")){
                        hideDialogin();
                        dialogin("");
                        add_del(Api.sAddFriends,arrlist.get(position).get("id"));
                    }
                }
            });

            return convertView;
        }

    }
}
