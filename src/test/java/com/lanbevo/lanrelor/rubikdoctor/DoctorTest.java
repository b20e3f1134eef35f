/*
 * Drives the doctor screens against the stub API server. FacultyListActivity lists faculties and
 * opens DoctorListActivity with the chosen faculty id as a long extra. DoctorListActivity loads
 * that faculty's doctors, and a header filter narrows the list, shows an empty tip when nothing
 * matches and restores every row on cancel. Another test checks that module screens from other
 * packages open with their header titles. The list helper waits for the asynchronous load, then
 * measures and lays out the RecyclerView, because its rows exist as child views only after layout.
 */
package com.lanbevo.lanrelor.rubikdoctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevo.lanrelor.rubikdoctor001.R;
import com.lanbevo.lanrelor.rubikencyclopedia.EncyclopediaMainActivity;
import com.lanbevo.lanrelor.rubiknavigation.HospitalListActivity;
import com.lanbevo.lanrelor.rubiksymptom.SymptomMainActivity;
import com.lanrelor.monkey.healthnews.web.HealthNewsWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rubik.stub.ApiServer;
import rubik.testing.Await;

@RunWith(RobolectricTestRunner.class)
public class DoctorTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
    }

    /**
     * Waits until the adapter holds exactly the expected number of rows, then lays the list out in
     * a 1000 by 2000 box so that getChildAt returns bound rows.
     */
    private static RecyclerView list(Activity activity, int rows) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rclv);
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // A measure spec of 0 is UNSPECIFIED with size 0 for both sides, which lets the list size
        // itself before layout.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The faculty id travels as a long extra, matching the getLongExtra read in the faculty test.
     */
    private static DoctorListActivity doctors(long faculty) {
        return Robolectric.buildActivity(DoctorListActivity.class, new Intent().putExtra("id", faculty)).setup().get();
    }

    @Test
    public void facultiesOpenTheirDoctors() throws Exception {
        FacultyListActivity faculties = Robolectric.buildActivity(FacultyListActivity.class).setup().get();
        RecyclerView list = list(faculties, 3);
        // Row 1 is the second faculty.
        assertEquals("儿科", text(list.getChildAt(1), android.R.id.text1));
        list.getChildAt(1).performClick();
        Intent next = shadowOf(faculties).getNextStartedActivity();
        assertEquals(DoctorListActivity.class.getName(), next.getComponent().getClassName());
        // Clicking that row starts the doctor list with id 2, and the id is read back as a long.
        assertEquals(2L, next.getLongExtra("id", -1));
    }

    @Test
    public void eachFacultyShowsItsOwnDoctors() throws Exception {
        View first = list(doctors(1), 3).getChildAt(0);
        assertEquals("王建国", text(first, R.id.list_item_doctor_name_tv));
        assertEquals("博士", text(first, R.id.list_item_doctor_degree_tv));
        assertEquals("主任医师", text(first, R.id.list_item_doctor_job_tv));
        assertEquals("冠心病、高血压", text(first, R.id.list_item_doctor_desc_tv));
        // The photo is set through the main looper, so idling it first lets the default drawable
        // settle before the check.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView photo = (ImageView) first.findViewById(R.id.list_item_doctor_iv);
        assertEquals(R.drawable.ico_doctor_default, shadowOf(photo.getDrawable()).getCreatedFromResId());

        // Faculty 2 loads only two doctors, which shows that each list is fetched by its own id.
        assertEquals("孙磊", text(list(doctors(2), 2).getChildAt(1), R.id.list_item_doctor_name_tv));
    }

    @Test
    public void filterKeepsMatchesShowsTheTipForNoneAndCancelRestores() throws Exception {
        // Only create runs here, so the filter header exists before the remaining lifecycle steps.
        ActivityController<DoctorListActivity> controller = Robolectric.buildActivity(DoctorListActivity.class, new Intent().putExtra("id", 1L)).create();
        DoctorListActivity activity = controller.get();
        EditText filter = (EditText) activity.findViewById(R.id.et_header_filter);
        // typed and cancelled before the list has loaded
        filter.setText("主任");
        activity.findViewById(R.id.tv_header_cancel).performClick();
        // Once the activity is started, all three doctors must appear, so the early filter and
        // cancel left no narrowing behind.
        controller.start().resume().visible();
        RecyclerView list = list(activity, 3);
        filter.setText("主任");
        // Two of the three doctors match the first filter.
        list(activity, 2);
        filter.setText("骨科");
        // With no match the list is hidden and the empty_tip_4 text is shown instead.
        list(activity, 0);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(activity.getString(R.string.empty_tip_4), ((TextView) activity.findViewById(R.id.date_empty_tv)).getText().toString());
        activity.findViewById(R.id.tv_header_cancel).performClick();
        // Cancel clears the filter text and brings back all three rows.
        list(activity, 3);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("", filter.getText().toString());
    }

    @Test
    public void moduleScreensOpenWithTheirTitles() {
        // screens and titles are parallel arrays, and index i pairs each screen with its header
        // title.
        Class<?>[] screens = {SymptomMainActivity.class, HospitalListActivity.class, HealthNewsWebActivity.class, EncyclopediaMainActivity.class};
        String[] titles = {"症状自查", "医院导航", "健康资讯", "健康百科"};
        for (int i = 0; i < screens.length; i++) {
            // The unchecked cast lets one loop build activities of different classes.
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i]).setup().get();
            assertEquals(titles[i], ((TextView) screen.findViewById(R.id.tv_header_title)).getText().toString());
        }
    }
}
