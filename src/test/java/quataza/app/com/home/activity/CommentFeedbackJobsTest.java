/*
 * Robolectric tests for publishing a station comment and reporting a problem, sharing star rows,
 * grade-dependent tags and a photo grid, checked against what the rule's server stores and what
 * later list screens show. addPhoto() grants camera and storage permissions, mounts storage, taps
 * the grid's add cell, picks camera or album in the photo dialog, writes a seeded random 800x600
 * JPEG where the screen expects it and returns the result. Each photo is uploaded when it is
 * added, so the server numbers uploads in the order photos were added. waitFor() advances the main
 * looper's clock 50 ms per round and fails after 10 s, and texts() joins every TextView's text,
 * shown or not.
 */
package quataza.app.com.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import quataza.app.com.R;
import quataza.app.com.StandInServerRule;
import quataza.app.com.image.ViewLargerImageActivity;
import quataza.app.com.my.activity.FeedbackListActivity;
import quataza.app.com.order.activity.OrderListActivity;
import standin.server.Data;

/** C8 comment on a station, C9 report a problem; the photo grid and tag rules they share. */
@RunWith(RobolectricTestRunner.class)
public class CommentFeedbackJobsTest {
    /**
     * One rule per test; the tests that never log in see the server refuse the comment.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Test
    public void C8_commentWithStarsTagsTextAndPhotoShowsInTheStationsComments() throws Exception {
        rule.logIn("13800000001");
        // The comment screen gets fixed operator and station ids and an empty order id.
        PublishCommentActivity a = open(PublishCommentActivity.class, "");
        // Sending before any overall score only shows a toast.
        a.findViewById(R.id.cb_login).performClick();
        assertEquals("请为此站点打分", ShadowToast.getTextOfLatestToast());

        // A 4-star overall grade asks the server for that grade's tags.
        star(a, R.id.ll_stars_totalpoints, 4);
        ViewGroup tags = a.findViewById(R.id.fl_service);
        waitFor(() -> texts(tags).equals("充电速度快|车位充足|环境整洁|位置好找|"));
        // The third tag is sent as tag id "3".
        tags.getChildAt(2).performClick();
        star(a, R.id.ll_stars_price, 3);
        assertEquals("一般(3分)", ((TextView) a.findViewById(R.id.tv_stars_price)).getText().toString());
        ((TextView) a.findViewById(R.id.edt_feedback)).setText("充电很快");
        // The counter shows the characters left: 200 minus the 4 typed gives 196.
        assertEquals("196", ((TextView) a.findViewById(R.id.tv_content_sum)).getText().toString());
        addPhoto(a, true);
        // Four photo slots minus the one added leaves 3; the grid has 2 cells, the photo and the
        // add cell.
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_img_sum)).getText().toString().equals("3"));
        assertEquals(2, ((GridView) a.findViewById(R.id.gv_signfor_bills)).getAdapter().getCount());
        // The photo was compressed into one file under Luban/image before upload.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "Luban/image").list().length);

        a.findViewById(R.id.cb_login).performClick();
        waitFor(a::isFinishing);
        // After sending, the screen opens the order list and closes.
        assertEquals(OrderListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Data.Comment c = rule.server().data().station("1001").comments.get(0);
        assertEquals(4, c.score);
        assertEquals("3", c.tagIds);
        assertTrue(c.commentImgs, c.commentImgs.matches("http://\\S+/files/upload-1\\.jpg"));
        Activity list = Robolectric.buildActivity(CommentListActivity.class, new Intent()
                .putExtra("operatorId", "101").putExtra("stationId", "1001")).setup().get();
        // The comment list of station 1001 loads the new comment from the server.
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("充电很快"));
    }

    @Test
    public void C9_reportAProblemWithTagTextAndPhotoListsItInMyFeedback() throws Exception {
        rule.logIn("13800000001");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class, new Intent()
                .putExtra("operatorId", "101").putExtra("stationId", "1001")).setup().get();
        ViewGroup tags = a.findViewById(R.id.fl_service);
        // The feedback screen shows six tags before any star is tapped.
        waitFor(() -> tags.getChildCount() == 6);
        a.findViewById(R.id.cb_login).performClick();
        // Sending with no text only shows a toast.
        assertEquals("请描述您的问题!", ShadowToast.getTextOfLatestToast());
        // a star tap asks the tags again for that grade: the feedback tags stay
        View before = tags.getChildAt(0);
        star(a, R.id.ll_stars_totalpoints, 2);
        // The star tap replaces the tag views with six new ones, so a new first child shows the
        // reload came back.
        waitFor(() -> tags.getChildCount() == 6 && tags.getChildAt(0) != before);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_tag).getVisibility());
        tags.getChildAt(1).performClick();
        star(a, R.id.ll_stars_price, 4);
        ((TextView) a.findViewById(R.id.edt_feedback)).setText("二号枪无法启动");
        // The photo comes from the album; the grid then has the photo and the add cell.
        addPhoto(a, false);
        waitFor(() -> ((GridView) a.findViewById(R.id.gv_signfor_bills)).getAdapter().getCount() == 2);

        a.findViewById(R.id.cb_login).performClick();
        // The tag request sent after submitting does not stop the feedback from being saved and
        // the screen from closing.
        star(a, R.id.ll_stars_totalpoints, 3); // asks the tags again before the reply came
        waitFor(a::isFinishing);
        assertEquals("反馈成功，感谢您的支持", ShadowToast.getTextOfLatestToast());
        Map<String, Object> saved = rule.server().user("13800000001").feedbacks.get(0);
        assertEquals("无法启动充电", saved.get("tagNames"));
        // The overall row gives score 2 and the price row gives price grade 4.
        assertEquals("2,4", saved.get("score") + "," + saved.get("priceGrade"));
        assertTrue(saved.get("imgUrls").toString().endsWith("/files/upload-1.jpg"));
        Activity mine = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        // My feedback list names the station and shows the tag and text together.
        waitFor(() -> texts(mine.getWindow().getDecorView()).contains("人民广场地下停车场充电站|"));
        assertTrue(texts(mine.getWindow().getDecorView()).contains("|无法启动充电|二号枪无法启动|"));
    }

    @Test
    public void photoGridTakesFourPhotosAndEachDeleteMarkRemovesItsOwnPhoto() throws Exception {
        rule.logIn("13800000001");
        PublishCommentActivity a = open(PublishCommentActivity.class, "");
        GridView grid = a.findViewById(R.id.gv_signfor_bills);
        TextView left = a.findViewById(R.id.tv_img_sum);
        for (int i = 1; i <= 4; i++) {
            // Photos alternate album and camera; the count of slots left falls 3, 2, 1, 0.
            addPhoto(a, i % 2 == 0);
            String n = String.valueOf(4 - i);
            waitFor(() -> left.getText().toString().equals(n));
        }
        // With four photos the grid has four cells and no add cell.
        waitFor(() -> grid.getChildCount() == 4);
        // full: no add cell, a tap opens the viewer
        Thread.sleep(850);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(ViewLargerImageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Deleting the fourth photo brings back the add cell at position 0 and one free slot.
        grid.getChildAt(3).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> grid.getChildCount() == 4 && grid.getChildAt(0).findViewById(R.id.tv_add).isShown());
        assertEquals("1", left.getText().toString());
        // With the add cell first, child 1 is the first photo; deleting it leaves the second and
        // third, uploads 2 and 3.
        grid.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> grid.getChildCount() == 3);
        assertEquals("2", left.getText().toString());

        star(a, R.id.ll_stars_totalpoints, 5);
        TextView text = a.findViewById(R.id.edt_feedback);
        text.setText("充电很快");
        text.setText(""); // written, then cleared
        // Text written and then cleared gives the full 200 again, and the comment is saved with
        // empty content.
        assertEquals("200", ((TextView) a.findViewById(R.id.tv_content_sum)).getText().toString());
        a.findViewById(R.id.cb_login).performClick();
        waitFor(a::isFinishing);
        assertTrue(rule.server().data().station("1001").comments.get(0).commentImgs
                .matches("\\S+/files/upload-2\\.jpg,\\S+/files/upload-3\\.jpg"));
        assertEquals("", rule.server().data().station("1001").comments.get(0).content);
    }

    @Test
    public void commentTagsFollowTheOverallGradeAndTheServersRefusalIsShown() throws Exception {
        // Not logged in in this test.
        PublishCommentActivity a = open(PublishCommentActivity.class, "");
        ViewGroup tags = a.findViewById(R.id.fl_service);
        star(a, R.id.ll_stars_totalpoints, 5);
        // Grade 5 gets its own tag set.
        waitFor(() -> texts(tags).equals("充电速度快|车位充足|环境整洁|服务热情|"));
        tags.getChildAt(0).performClick();
        // sent before the tags came; not logged in: the server refuses and the screen says so
        star(a, R.id.ll_stars_totalpoints, 1);
        a.findViewById(R.id.cb_login).performClick();
        // Both the grade-1 tags and the refusal toast must arrive.
        waitFor(() -> texts(tags).equals("充电桩故障多|车位被占|收费不透明|") && "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("很差(1分)", ((TextView) a.findViewById(R.id.tv_stars_totalpoints)).getText().toString());
        assertFalse(a.isFinishing());
        // The refused comment is not stored and the screen stays open.
        assertTrue(rule.server().data().station("1001").comments.isEmpty());
    }

    @Test
    public void aPhotoThatCannotBeReadEndsTheUploadWithAMessage() throws Exception {
        PublishCommentActivity a = open(PublishCommentActivity.class, "");
        // The file is never written, so reading the photo fails.
        addPhoto(a, false, false);
        waitFor(() -> "图片处理失败，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog is closed along with the failure toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static <T extends Activity> T open(Class<T> screen, String orderId) {
        // Both screens read the same extras, so this one helper opens either.
        return Robolectric.buildActivity(screen, new Intent().putExtra("operatorId", "101")
                .putExtra("stationId", "1001").putExtra("orderId", orderId)).setup().get();
    }

    private static void star(Activity a, int row, int stars) {
        ((ViewGroup) a.findViewById(row)).getChildAt(stars - 1).performClick();
    }

    /** Taps the add cell of the photo grid, picks 拍照 or 从相册选择 and hands back a photo. */
    private static void addPhoto(FragmentActivity a, boolean camera) throws Exception {
        addPhoto(a, camera, true);
    }

    /** As above; a photo not there is handed back with its file gone. */
    private static void addPhoto(FragmentActivity a, boolean camera, boolean there) throws Exception {
        // Camera and storage permissions are granted and storage mounted first, so the photo
        // dialog goes straight to the chosen source.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GridView grid = a.findViewById(R.id.gv_signfor_bills);
        Thread.sleep(850);
        // Position 0 is the add cell while the grid has room; a newly made cell view is passed as
        // the tapped view.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("PhotoDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("PhotoDialogFragment");
        dialog.getView().findViewById(camera ? R.id.tv_take_photo : R.id.tv_check_photo).performClick();
        // The camera or album request the dialog started, answered below.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        BufferedImage img = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        // A fixed seed gives the same image on every run.
        Random random = new Random(1);
        for (int x = 0; x < 800; x++) {
            for (int y = 0; y < 600; y++) {
                img.setRGB(x, y, random.nextInt());
            }
        }
        // The camera writes to the file named by EXTRA_OUTPUT's last path segment; the album
        // returns picked.jpg as the result data.
        Uri out = camera ? asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : null;
        File file = new File(Environment.getExternalStorageDirectory(), camera ? out.getLastPathSegment() : "picked.jpg");
        if (there) {
            ImageIO.write(img, "jpg", file);
        }
        // A camera result carries no data, since the photo is already at the output path.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(file)));
    }

    /** Every text under the view, each followed by "|". */
    public static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // Unlike the home list's texts(), empty and hidden TextViews are included, so exact
        // matches count every text view.
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Lets the main looper run (its clock too, for frames and delays) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // Unlike await() in the station tests, a timeout fails the test here.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            // idleFor() moves the looper's clock forward too, so posted delays and frame callbacks
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
