/*
 * Tests the member list screen HylbActivity against a local ServiceStub HTTP server, whose entries
 * each test builds and may edit between steps. Every test opens the screen through open, which
 * stores the user id in the default shared preferences and passes the title and saas id "5" as
 * extras. waitUntil then drives the main looper until the grid, the newest HintDialog text or
 * iPage reaches the expected state. Failures come from pointing Api.sUrl at a path the server
 * lacks or at a PNG, or from stopping the server, and the URL is put back before the next step.
 */
package com.example.administrator.kxtw.kxtw;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.kxtw.Api;
import com.example.administrator.kxtw.R;
import com.example.administrator.kxtw.dialog.HintDialog;
import com.example.administrator.kxtw.dialog.LoadingDialog;
import com.example.administrator.kxtw.sq_activity.TjhyActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import service.ServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs the framework code on the JVM and gives each test a fresh application and fresh
 * preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class HylbActivityTest {
    /**
     * ServiceStub keeps this same array, so edits a test makes to it, such as a new nickname or
     * added_by, show up in the next reply.
     */
    private final JSONArray entries = new JSONArray();
    private ServiceStub service;

    /** Twelve entries under saas_id 5, the second added by user 7, and one under another id. */
    @Before
    public void startService() throws Exception {
        // Entries u1 to u13: the twelve under saas_id 5 fill page one with ten rows and page two
        // with two, and u13 must never appear.
        for (int i = 1; i <= 13; i++) {
            entries.put(new JSONObject().put("id", "u" + i).put("nickname", "会员" + i)
                    .put("headimgurl", "img/" + i + ".png").put("saas", "店" + i).put("url", "")
                    .put("msgCount", "3").put("saas_id", i == 13 ? "6" : "5").put("type", "0").put("address", ""));
        }
        // Index 1 is u2, so user 7 gets focus 1 for that row.
        entries.getJSONObject(1).put("added_by", new JSONArray().put("7"));
        service = new ServiceStub(entries);
        // Port 0 lets the system choose a free port, and the screen reaches the server through the
        // static Api.sUrl.
        Api.sUrl = "http://127.0.0.1:" + service.start(0) + "/";
    }

    @After
    public void stopService() {
        // stop(0) waits for no running exchange to finish before the port is freed.
        service.stop();
    }

    private static HylbActivity open(String userId) {
        // A null id skips the write, so in a fresh test no user_id is stored at all.
        if (userId != null) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("user_id", userId).commit();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HylbActivity.class)
                .putExtra("name", "会员列表").putExtra("id", "5");
        // setup takes the activity through create, start, resume and visible, so its views are
        // laid out and can be clicked.
        return Robolectric.buildActivity(HylbActivity.class, intent).setup().get();
    }

    /** Runs the main thread until done holds, for ten seconds at most. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            // Each round first fails once the ten seconds are up, naming the newest hint to show
            // what went wrong. Then it sleeps so the server and image threads can progress, and
            // idles the looper so posted and delayed messages run. done is checked only after at
            // least one round.
            assertTrue("timed out " + lastHint(), System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (!done.getAsBoolean());
    }

    private static GridView grid(HylbActivity activity) {
        return activity.findViewById(R.id.mgv_qiuying_item);
    }

    private static int rows(HylbActivity activity) {
        return grid(activity).getAdapter() == null ? 0 : grid(activity).getAdapter().getCount();
    }

    /** The text of view id in the row shown at index row, or null while the row is not laid out. */
    private static String text(HylbActivity activity, int row, int id) {
        // getChildAt counts only the rows on screen, so row is an index among the visible
        // children, not a position in the data.
        View view = grid(activity).getChildAt(row);
        return view == null ? null : ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String lastHint() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches newest first, so a later hint wins over an earlier one; returns null when no
        // HintDialog was shown.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof HintDialog) {
                return ((TextView) shown.get(i).findViewById(R.id.tv_hint_text)).getText().toString();
            }
        }
        return null;
    }

    /** A finger drags dy pixels over the list and lets go. */
    private static void pull(HylbActivity activity, float dy) {
        long t = SystemClock.uptimeMillis();
        View view = activity.findViewById(R.id.srl_control);
        // All three events share down time t and x 50. SmartRefreshLayout acts only on the
        // release: a drag past the touch slop starts refresh when positive and load-more when
        // negative, provided the content is at the matching edge.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 200 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 200 + dy, 0));
    }

    private static void pullAtTheEnd(HylbActivity activity) throws InterruptedException {
        grid(activity).setSelection(rows(activity) - 1);
        // Selecting the last row starts a scroll, and the pull would be ignored until the grid can
        // no longer scroll down.
        waitUntil(() -> !grid(activity).canScrollVertically(1));
        pull(activity, -300);
    }

    @Test
    public void showsTheMembersOfTheIntentsId() throws Exception {
        HylbActivity activity = open("7");
        assertEquals("会员列表", ((TextView) activity.findViewById(R.id.tv_hylb_name)).getText().toString());
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        // The button text appears only once page one is bound; u1 has no added_by, so it reads 添加.
        waitUntil(() -> "添加".equals(text(activity, 0, R.id.tv_yjdt_txl_gz)));
        // Ten rows, not twelve: only page one has been fetched.
        assertEquals(10, rows(activity));
        assertEquals("会员1", text(activity, 0, R.id.tv_yjdt_txl_nickname));
        assertEquals("店1", text(activity, 0, R.id.tv_yjdt_txl_saas));
        assertEquals("已添加", text(activity, 1, R.id.tv_yjdt_txl_gz));
        // Every entry has msgCount 3, but the count badge is expected to stay GONE.
        assertEquals(View.GONE, grid(activity).getChildAt(0).findViewById(R.id.tv_yjdt_txl_msgCount).getVisibility());
        ImageView avatar = grid(activity).getChildAt(0).findViewById(R.id.iv_yjdt_txl_headimgurl);
        // ServiceStub answers each entry's headimgurl path with the same avatar.png, so the wait
        // ends when the loaded image's centre pixel matches.
        waitUntil(() -> centre(avatar) == 0xFFFF9800);
    }

    private static int centre(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // For example, a 100 by 100 bitmap is sampled at (50, 50) as an ARGB int.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void pullingDownReloadsPageOne() throws Exception {
        HylbActivity activity = open("7");
        waitUntil(() -> "会员1".equals(text(activity, 0, R.id.tv_yjdt_txl_nickname)));
        String url = Api.sUrl;
        // A path the server lacks gets a 404, which the screen is expected to report as 服务器异常.
        Api.sUrl = url + "missing/";
        pull(activity, 300);
        waitUntil(() -> "服务器异常".equals(lastHint()));
        Api.sUrl = url;
        // This is changed only on the server, so seeing it on screen proves the second pull
        // fetched again.
        entries.getJSONObject(0).put("nickname", "新会员");
        pull(activity, 300);
        waitUntil(() -> "新会员".equals(text(activity, 0, R.id.tv_yjdt_txl_nickname)));
        // Still ten rows: the refresh is expected to replace the list with page one rather than
        // add to it.
        assertEquals(10, rows(activity));
    }

    @Test
    public void pullingUpAtTheEndAppendsTheNextPage() throws Exception {
        HylbActivity activity = open("7");
        waitUntil(() -> rows(activity) == 10);
        String url = Api.sUrl;
        Api.sUrl = url + "missing/";
        pullAtTheEnd(activity);
        waitUntil(() -> "服务器异常".equals(lastHint()));
        // The failed load is expected to leave iPage at 1, so the retry asks for page 2 again.
        assertEquals(1, activity.iPage);
        Api.sUrl = url;
        pullAtTheEnd(activity);
        // Page two skips the first ten matches and returns u11 and u12, giving 10 + 2 = 12 rows.
        waitUntil(() -> rows(activity) == 12);
        pullAtTheEnd(activity);
        // iPage is already 3 right after the pull, before any reply has come in.
        assertEquals(3, activity.iPage);
        // Page three skips 20 matches and comes back empty, so iPage is expected to fall back to 2
        // and the rows stay at twelve.
        waitUntil(() -> activity.iPage == 2);
        assertEquals(12, rows(activity));
    }

    @Test
    public void pullingUpAfterAFailedFirstPageLoadsPageOne() throws Exception {
        String url = Api.sUrl;
        Api.sUrl = url + "missing/";
        HylbActivity activity = open("7");
        waitUntil(() -> "服务器异常".equals(lastHint()));
        Api.sUrl = url;
        // With no rows the grid cannot scroll either way, so the upward pull counts as being at
        // the end and reaches load-more, which is expected to fetch page one.
        pull(activity, -300);
        waitUntil(() -> "会员1".equals(text(activity, 0, R.id.tv_yjdt_txl_nickname)));
        assertEquals(10, rows(activity));
    }

    @Test
    public void addingAFriend() throws Exception {
        // Preset so the test can check it is emptied after a successful add.
        TjhyActivity.resultId = "u1";
        HylbActivity activity = open("7");
        waitUntil(() -> "添加".equals(text(activity, 0, R.id.tv_yjdt_txl_gz)));
        // Page two is loaded first, so the row count below shows that a successful add reloads the
        // list from page one.
        pullAtTheEnd(activity);
        waitUntil(() -> rows(activity) == 12);
        // Scrolls back so that on-screen row 0 is u1 again.
        grid(activity).setSelection(0);
        waitUntil(() -> "会员1".equals(text(activity, 0, R.id.tv_yjdt_txl_nickname)));
        grid(activity).getChildAt(0).findViewById(R.id.tv_yjdt_txl_gz).performClick();
        // The click is expected to show the LoadingDialog at once, before any reply.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        // addFriends put user 7 into u1's added_by, so the reloaded page has focus 1 for that row.
        waitUntil(() -> "已添加".equals(text(activity, 0, R.id.tv_yjdt_txl_gz)));
        assertEquals(10, rows(activity));
        assertEquals("添加成功", lastHint());
        assertEquals("", TjhyActivity.resultId);

        int dialogs = ShadowDialog.getShownDialogs().size();
        grid(activity).getChildAt(0).findViewById(R.id.tv_yjdt_txl_gz).performClick();
        // Clicking a row that already reads 已添加 must open no dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // This is changed only on the server, so u3's row still reads 添加 and the click reaches
        // addFriends, which answers code 0.
        entries.getJSONObject(2).put("added_by", new JSONArray().put("7"));
        grid(activity).getChildAt(2).findViewById(R.id.tv_yjdt_txl_gz).performClick();
        waitUntil(() -> "已经添加过了".equals(lastHint()));
    }

    @Test
    public void tappingACardOpensTheProfile() throws Exception {
        HylbActivity activity = open("7");
        waitUntil(() -> grid(activity).getChildCount() > 0);
        grid(activity).getChildAt(0).findViewById(R.id.cv_yjdt_txl_item).performClick();
        // Robolectric records the intent without launching the activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrzyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("u1", started.getStringExtra("id"));
    }

    @Test
    public void theBackBarFinishes() {
        HylbActivity activity = open("7");
        activity.findViewById(R.id.ll_hylb_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failuresShowAHint() throws Exception {
        open(null);
        // ServiceStub answers 请先登录 when the request's user_id is missing or empty.
        waitUntil(() -> "请先登录".equals(lastHint()));
        String url = Api.sUrl;
        Api.sUrl = url + "missing/";
        open("7");
        waitUntil(() -> "服务器异常".equals(lastHint()));
        // Each request path now falls after '?', so the server sees /img/1.png and returns PNG
        // bytes where JSON is expected.
        Api.sUrl = url + "img/1.png?";
        open("7");
        waitUntil(() -> "数据格式错误".equals(lastHint()));
        Api.sUrl = url;
        // With the server stopped the connection is refused, and that is expected to show 请检查网络.
        service.stop();
        open("7");
        waitUntil(() -> "请检查网络".equals(lastHint()));
    }

    @Test
    public void viewBindingsSetAndClearSrlControl() {
        HylbActivity hylb = open("7");
        // setup runs onCreate, whose ButterKnife.bind is expected to fill srlControl already.
        GxlbActivity gxlb = Robolectric.buildActivity(GxlbActivity.class).setup().get();
        assertNotNull(gxlb.srlControl);
        // Binding again gives each activity a new Unbinder over the same fields.
        Unbinder hylbBinding = ButterKnife.bind(hylb);
        Unbinder gxlbBinding = ButterKnife.bind(gxlb);
        assertEquals(hylb.findViewById(R.id.srl_control), hylb.srlControl);
        hylbBinding.unbind();
        gxlbBinding.unbind();
        // Unbinding sets the bound fields back to null.
        assertNull(hylb.srlControl);
        assertNull(gxlb.srlControl);
        // An Unbinder works only once, and a second unbind throws IllegalStateException.
        assertThrows(IllegalStateException.class, hylbBinding::unbind);
        assertThrows(IllegalStateException.class, gxlbBinding::unbind);
    }
}
