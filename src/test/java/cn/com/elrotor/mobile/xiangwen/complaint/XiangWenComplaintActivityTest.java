/*
 * Robolectric tests of the complaint form. setUp opens the form with cid 2 for a signed-in user
 * and waits for the realm and region caches that the pickers read. Helpers type into fields, drive
 * the picker dialogs by position and hand the activity file selections the way the picture picker
 * would return them. The tests cover validation order, submitting with and without attachments, a
 * retry after a refused submit, failed uploads and the limits on pictures and video.
 */
package cn.com.elrotor.mobile.xiangwen.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.util.CommonDialog;
import cn.com.elrotor.mobile.testing.StandIn;
import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.common.selectview.realm.RealmDataUtil;
import cn.com.elrotor.mobile.xiangwen.common.selectview.region.RegionDataUtil;

import com.ess.filepicker.activity.SelectPictureActivity;
import com.ess.filepicker.model.EssFile;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class XiangWenComplaintActivityTest {
    private static final String ADD_POST = "xw/question/addPost.html";
    private StandInServer server;
    private XiangWenComplaintActivity activity;

    @Before
    public void setUp() {
        server = StandIn.server();
        StandIn.signIn("10001", "standin-token-10001");
        // The cid extra is sent back unchanged as the post's cid "2".
        activity = Robolectric.buildActivity(XiangWenComplaintActivity.class,
                new Intent().putExtra("cid", "2")).setup().get();
        // The pickers build their wheels from these two caches, so tapping them earlier would find
        // no data.
        StandIn.await(() -> RealmDataUtil.realmLiveData.getValue() != null
                && RegionDataUtil.regionLiveData.getValue() != null);
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private void submitExpecting(String toast) {
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Opens a picker, taps row `row` of each wheel from the second on, and confirms. */
    private void pick(int button, int... rows) {
        activity.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker's root has the top bar at child 0, whose child 2 confirms, and the wheels row
        // at child 1. Wheel 0 is never tapped: rows[i] goes to wheel i + 1, and with no rows the
        // picker confirms its default selection.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        for (int i = 0; i < rows.length; i++) {
            ((ListView) wheels.getChildAt(i + 1)).performItemClick(null, rows[i], rows[i]);
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
    }

    private void fillForm(String title) {
        type(R.id.tvTitle, title);
        type(R.id.tvContent, "快递丢件");
        type(R.id.tvName, "张三");
        type(R.id.tvPhoneNumber, "13800000000");
        pick(R.id.btnSelectRealm);
        // Row 1 of the second and third wheels gives the location text "湖南省株洲市天元区" and areaId
        // 430211, as the submit test checks.
        pick(R.id.btnSelectLocation, 1, 1);
        type(R.id.tvUnit, "某快递公司");
        ((TextView) activity.findViewById(R.id.cbAgreement)).performClick();
    }

    private static Intent selection(String... names) throws IOException {
        ArrayList<EssFile> files = new ArrayList<>();
        for (String name : names) {
            // Each file holds its own name as content, so the tests can read an upload back and
            // tell which file it was.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(name.getBytes());
            }
            files.add(new EssFile(file));
        }
        // The selection is wrapped under the picker's result key, as SelectPictureActivity returns
        // it.
        return new Intent().putParcelableArrayListExtra(SelectPictureActivity.EXTRA_RESULT_SELECTION, files);
    }

    private RecyclerView.Adapter<?> tiles(int recyclerView) {
        return ((RecyclerView) activity.findViewById(recyclerView)).getAdapter();
    }

    private void tapTile(int recyclerView, int position, int view) {
        RecyclerView rv = activity.findViewById(recyclerView);
        // The layout pass creates the view holders; without it, findViewHolderForAdapterPosition
        // returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
    }

    @Test
    public void checksStopAtTheFirstEmptyFieldAndSendNothing() {
        int sent = server.requests(ADD_POST).size();
        // Submit stays disabled until the agreement is ticked.
        assertFalse(activity.findViewById(R.id.btnSubmit).isEnabled());
        ((TextView) activity.findViewById(R.id.cbAgreement)).performClick();
        assertTrue(activity.findViewById(R.id.btnSubmit).isEnabled());
        // Each tap reports only the first empty field, in the order title, content, name, phone,
        // realm, region, unit. No post is ever sent, as the final count shows.
        submitExpecting("投诉主题不能为空");
        type(R.id.tvTitle, "t");
        submitExpecting("投诉内容不能为空");
        type(R.id.tvContent, "c");
        submitExpecting("投诉人姓名不能为空");
        type(R.id.tvName, "n");
        submitExpecting("联系电话不能为空");
        type(R.id.tvPhoneNumber, "1");
        submitExpecting("请选择投诉领域");
        pick(R.id.btnSelectRealm);
        submitExpecting("请选择事发地区");
        pick(R.id.btnSelectLocation);
        submitExpecting("涉及单位不能为空");
        assertEquals(sent, server.requests(ADD_POST).size());
    }

    @Test
    public void submitWithoutFilesSendsEveryFieldAndCloses() {
        fillForm("无附件投诉");
        ((TextView) activity.findViewById(R.id.sbContact)).performClick();
        assertEquals("网络购物", ((TextView) activity.findViewById(R.id.tvRealm)).getText().toString());
        assertEquals("湖南省株洲市天元区", ((TextView) activity.findViewById(R.id.tvLocation)).getText().toString());
        // Picked values take the same text colour as typed ones.
        int typed = ((TextView) activity.findViewById(R.id.tvTitle)).getCurrentTextColor();
        assertEquals(typed, ((TextView) activity.findViewById(R.id.tvRealm)).getCurrentTextColor());
        assertEquals(typed, ((TextView) activity.findViewById(R.id.tvLocation)).getCurrentTextColor());
        activity.findViewById(R.id.btnSubmit).performClick();
        StandIn.await(() -> activity.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> posts = server.requests(ADD_POST);
        Map<String, String> post = posts.get(posts.size() - 1);
        assertEquals("无附件投诉", post.get("title"));
        // With no attachments, photo and video go out as empty strings, and authToken is the
        // signed-in user's token.
        assertEquals("2|快递丢件|张三|13800000000|1|430211|0|某快递公司|||standin-token-10001",
                String.join("|", post.get("cid"), post.get("content"), post.get("name"), post.get("mobile"),
                        post.get("hangye"), post.get("areaId"), post.get("allow_contact"), post.get("danwei"),
                        post.get("photo"), post.get("video"), post.get("authToken")));
    }

    @Test
    public void submitWithFilesUploadsThemFirst() throws IOException {
        fillForm("带附件投诉");
        // Request code 10001 delivers pictures and 10002 delivers video.
        activity.onActivityResult(10001, Activity.RESULT_OK, selection("a.jpg", "b.jpg"));
        activity.onActivityResult(10002, Activity.RESULT_OK, selection("c.mp4"));
        // Requests to "/" are the file uploads: three files add three requests.
        int uploads = server.requests("/").size();
        activity.findViewById(R.id.btnSubmit).performClick();
        StandIn.await(() -> activity.isFinishing());
        assertEquals(uploads + 3, server.requests("/").size());
        List<Map<String, String>> posts = server.requests(ADD_POST);
        Map<String, String> post = posts.get(posts.size() - 1);
        assertEquals("带附件投诉", post.get("title"));
        // photo is a JSON array of URLs in pick order. Reading each URL back returns its file's
        // name, which ties each URL to the right upload.
        String[] photos = new Gson().fromJson(post.get("photo"), String[].class);
        assertEquals(2, photos.length);
        assertEquals("a.jpg", read(photos[0]));
        assertEquals("b.jpg", read(photos[1]));
        assertEquals("c.mp4", read(post.get("video")));
    }

    @Test
    public void aRetryAfterARefusedSubmitSendsOnlyTheFilesStillPicked() throws IOException {
        // With the expired token, the submit is refused with the login toast.
        StandIn.signIn("10001", "expired-token");
        fillForm("重试投诉");
        activity.onActivityResult(10001, Activity.RESULT_OK, selection("a.jpg", "b.jpg"));
        activity.onActivityResult(10002, Activity.RESULT_OK, selection("c.mp4"));
        activity.findViewById(R.id.btnSubmit).performClick();
        StandIn.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        int uploads = server.requests("/").size();
        // Position 0 of each list is the add tile, so deleting position 1 once for the video and
        // twice for the pictures removes every picked file.
        tapTile(R.id.videoRecyclerView, 1, R.id.iv_del);
        tapTile(R.id.pictureRecyclerView, 1, R.id.iv_del);
        tapTile(R.id.pictureRecyclerView, 1, R.id.iv_del);
        StandIn.signIn("10001", "standin-token-10001");
        activity.findViewById(R.id.btnSubmit).performClick();
        StandIn.await(() -> activity.isFinishing());
        // No new uploads happen on the retry, and the post goes out with empty photo and video.
        assertEquals(uploads, server.requests("/").size());
        List<Map<String, String>> posts = server.requests(ADD_POST);
        Map<String, String> post = posts.get(posts.size() - 1);
        assertEquals("重试投诉||", post.get("title") + "|" + post.get("photo") + "|" + post.get("video"));
    }

    private static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // The body is decoded with the platform's default charset, which is enough for the
            // ASCII file names.
            return new String(in.readAllBytes());
        }
    }

    @Test
    public void uploadFailureKeepsTheFormOpen() throws IOException {
        fillForm("上传失败投诉");
        activity.onActivityResult(10001, Activity.RESULT_OK, selection("d.jpg"));
        int sent = server.requests(ADD_POST).size();
        // The next upload fails with 401, so the submit stops with the retry toast. The form stays
        // open and no post is sent.
        server.failNext("/", 401, 0, "bad token");
        activity.findViewById(R.id.btnSubmit).performClick();
        StandIn.await(() -> "文件上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(sent, server.requests(ADD_POST).size());

        // A refused upload config fails the same way instead of leaving the loading dialog up.
        ShadowToast.reset();
        // When the upload config request fails, the same toast shows and the loading dialog is
        // dismissed.
        server.failNext("xw/upload/config", 500, 0, null);
        activity.findViewById(R.id.btnSubmit).performClick();
        StandIn.await(() -> "文件上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CommonDialog.isLoadingShown());
        assertEquals(sent, server.requests(ADD_POST).size());
    }

    @Test
    public void addTilesPickAtMostEightPicturesAndOneVideo() throws IOException {
        // With storage permission granted, the add tile opens the picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapTile(R.id.pictureRecyclerView, 0, R.id.iv_cover);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picture picker allows 8 at first. After 3 are picked there are 4 tiles, the add tile
        // plus three, and deleting one leaves 3 tiles.
        assertEquals(8, picker.getIntExtra(SelectPictureActivity.EXTRA_MAX_COUNT, 0));
        assertEquals(SelectPictureActivity.MEDIA_IMAGES, picker.getIntExtra(SelectPictureActivity.EXTRA_MEDIA_TYPE, 0));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, selection("1.jpg", "2.jpg", "3.jpg"));
        assertEquals(4, tiles(R.id.pictureRecyclerView).getItemCount());
        tapTile(R.id.pictureRecyclerView, 1, R.id.iv_del);
        assertEquals(3, tiles(R.id.pictureRecyclerView).getItemCount());
        tapTile(R.id.pictureRecyclerView, 0, R.id.iv_cover);
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The second picker allows 8 minus the 2 pictures still held, which is 6. Picking all six
        // reaches 8, after which the add tile shows the limit toast and starts no picker.
        assertEquals(6, picker.getIntExtra(SelectPictureActivity.EXTRA_MAX_COUNT, 0));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                selection("4.jpg", "5.jpg", "6.jpg", "7.jpg", "8.jpg", "9.jpg"));
        tapTile(R.id.pictureRecyclerView, 0, R.id.iv_cover);
        assertEquals("您最多只能选择8张照片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        tapTile(R.id.videoRecyclerView, 0, R.id.iv_cover);
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The video picker allows 1, and once a video is held, the add tile shows the limit toast
        // instead.
        assertEquals(1, picker.getIntExtra(SelectPictureActivity.EXTRA_MAX_COUNT, 0));
        assertEquals(SelectPictureActivity.MEDIA_VIDEOS, picker.getIntExtra(SelectPictureActivity.EXTRA_MEDIA_TYPE, 0));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, selection("v.mp4"));
        tapTile(R.id.videoRecyclerView, 0, R.id.iv_cover);
        assertEquals("您最多只能选择1个视频", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
