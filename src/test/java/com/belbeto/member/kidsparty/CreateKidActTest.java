/*
 * Tests creating an activity: an organiser on MyActiveListActivity's empty list opens
 * CreateActivity, whose CreateKidFrg form is filled partly by copying a past activity and partly
 * by hand. CreateKidActSecondActivity then takes the contact and check-in fields and publishes.
 * Results between screens are handed back by hand with Kids.returnResult or shadow receiveResult,
 * and the copy, map and second screens are each caught with startNext or getNextStartedActivity.
 * The three smaller tests build CreateKidActSecondActivity straight from a CreateKidActBean. They
 * check how its row list inserts a row, rebinds rows after scrolling and keeps rows while the form
 * is locked.
 */
package com.belbeto.member.kidsparty;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.create.CreateActivity;
import com.belbeto.member.kidsparty.bean.CreateKidActBean;
import com.belbeto.member.kidsparty.view.ActDetailsOrganizeActivity;
import com.contrarywind.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From an empty list of my activities, an organiser copies a past activity into the two-step form, completes it and publishes. */
@RunWith(RobolectricTestRunner.class)
public class CreateKidActTest {

    /**
     * The detail of past activity 60 that the copy loads: its title, the type Outdoor, one text
     * block and one optional question, Allergies? (requiredLimit 0). The publish body is later
     * checked for this title and question, showing both carried over from the copy.
     */
    static final String PAST = "{\"actId\":\"60\",\"vipId\":\"9\",\"title\":\"Spring kite day\",\"introUrl\":\"https://img.example/kite.png\","
            + "\"applyType\":2,\"applyNumLimit\":30,\"applyFeeType\":0,\"actPlaceAddr\":\"Old park\",\"userType\":2,"
            + "\"actTypes\":[{\"id\":\"5\",\"cateName\":\"Outdoor\"}],\"content\":[{\"type\":1,\"content\":\"Bring a kite\"}],"
            + "\"interaction\":[{\"type\":1,\"title\":\"Allergies?\",\"requiredLimit\":0}]}";

    /**
     * Each test starts from a fresh install with a logged-in session.
     */
    @Before
    public void setUp() {
        Kids.loggedIn();
    }

    /**
     * Returns the first CreateKidFrg among the activity's fragments, and fails the test if none is
     * attached.
     */
    private static CreateKidFrg form(CreateActivity create) {
        for (androidx.fragment.app.Fragment f : create.getSupportFragmentManager().getFragments()) {
            if (f instanceof CreateKidFrg) return (CreateKidFrg) f;
        }
        throw new AssertionError("no activity form");
    }

    /**
     * Opens the picker of a time field, waits 200 ms for the wheels, moves only the wheel at index
     * 4 down by the given number of items and saves; the other wheels keep the values the picker
     * opened with.
     */
    private static void pickTime(View field, int minutes) {
        field.performClick();
        View popup = Kids.dialog();
        AppRun.pass(java.time.Duration.ofMillis(200));
        Kids.tapWheel(Kids.find(popup, WheelView.class).get(4), minutes);
        popup.findViewById(R.id.tv_save).performClick();
    }

    @Test
    public void copyAPastActivityAndPublishIt() {
        // Two activities can be copied; row 0 is activity 60.
        BACKEND.put("play/childAct/queryDuplicablePageList", "{\"pageNum\":1,\"hasNextPage\":false,\"list\":["
                + "{\"id\":\"60\",\"title\":\"Spring kite day\",\"applySuccessNum\":12},{\"id\":\"61\",\"title\":\"Puppet show\",\"applySuccessNum\":7}]}");
        BACKEND.put("play/childAct/detail", PAST);
        // The create answer carries actId 88, the id later expected in the intent for
        // ActDetailsOrganizeActivity.
        BACKEND.put("play/childAct/create", "{\"actId\":\"88\"}");
        // Grants both location permissions and turns GPS on before any screen opens.
        Kids.locationOn();
        BACKEND.put("play/shopCommissionSetting/detail", "{\"platCommission\":5,\"shopCommission\":1}");
        // checkCertify answers true and the statistics show allCount 0 with an empty page, so the
        // list stays empty and shows its publish button.
        BACKEND.put("play/imUsers/checkCertify", "true");
        BACKEND.put("play/childAct/getMyActStatInfo", "{\"allCount\":0}");
        BACKEND.put("play/childAct/queryMyActPageListByTabType", "{\"pageNum\":1,\"list\":[]}");
        MyActiveListActivity mine = Robolectric.buildActivity(MyActiveListActivity.class).setup().get();
        // the publish button is on the empty list, shown once the answer arrives
        AppRun.waitUntil(() -> mine.findViewById(R.id.tvPublishAct) != null);
        mine.findViewById(R.id.tvPublishAct).performClick();
        // CreateActivity starts only after the certify answer, so the test waits for that request
        // and then for a started activity before taking it.
        AppRun.awaitRequest("play/imUsers/checkCertify");
        Kids.awaitStart();
        CreateActivity create = AppRun.startNext(CreateActivity.class);
        AppRun.pass(java.time.Duration.ofMillis(500));
        View page = form(create).getView();

        // bt_next on the untouched form is refused with a toast.
        page.findViewById(R.id.bt_next).performClick();
        assertEquals("您还有内容未填写完整", Kids.toast());

        Kids.shows(page, "复制已有活动", "添加封面", "活动类型", "选择活动类型", "报名费用");
        AppRun.shown(page.findViewById(R.id.fl_copy)).performClick();
        KidActCopyActivity copy = AppRun.startNext(KidActCopyActivity.class);
        AppRun.awaitRequest("play/childAct/queryDuplicablePageList");
        RecyclerView list = Kids.find(copy.getWindow().getDecorView(), RecyclerView.class).get(0);
        // Taps tv_copy in row 0, so the copyAct body must mention 60.
        Kids.tapRow(list, 0, R.id.tv_copy);
        assertTrue(AppRun.awaitRequest("play/childAct/copyAct").body.contains("60"));
        // The copy screen finishes itself, and its result is handed to create, which fills the
        // title and type from PAST.
        AppRun.waitUntil(copy::isFinishing);
        Kids.returnResult(create, copy);
        Kids.showsIn(page.findViewById(R.id.et_title), "Spring kite day");
        Kids.showsIn(page.findViewById(R.id.tv_type), "Outdoor");

        // the sign-up starts a month and a day on (a day on in December), at its hour's first minute:
        // far after the clock's time when 下一步 is tapped, and the later picks, a minute apart, have
        // room in that hour (the wheels start at the clock's minute and do not carry to the hour)
        page.findViewById(R.id.tv_join_begin_time).performClick();
        View first = Kids.dialog();
        AppRun.pass(java.time.Duration.ofMillis(200));
        java.util.List<WheelView> wheels = Kids.find(first, WheelView.class);
        // Wheels 1 and 2 each move one step on, giving a month and a day later.
        Kids.tapWheel(wheels.get(1), 1);
        Kids.tapWheel(wheels.get(2), 1);
        // A 5000 px drag down the minute wheel (index 4) runs it back to its first item, far more
        // than any count of minutes needs.
        wheels.get(4).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 0, 0));
        wheels.get(4).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 10, 5000, 0));
        wheels.get(4).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 5000, 0));
        first.findViewById(R.id.tv_save).performClick();
        // The three later fields are each set with a single step of the minute wheel.
        pickTime(page.findViewById(R.id.tv_join_end_time), 1);
        pickTime(page.findViewById(R.id.tv_act_begin_time), 1);
        pickTime(page.findViewById(R.id.tv_act_end_time), 1);
        // Tapping the place field starts the map screen; its result, request code 106 with the
        // PoiItem under choose_map, is fed back to create by hand.
        page.findViewById(R.id.tv_act_poi).performClick();
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PoiItem poi = new PoiItem("p1", new LatLonPoint(30.26, 120.17), "Lake", "West Lake park");
        poi.setProvinceName("浙江省");
        poi.setCityName("杭州市");
        poi.setAdName("西湖区");
        poi.setAdCode("330106");
        shadowOf(create).receiveResult(map, 106, new Intent().putExtra("choose_map", poi));
        // With every first-step field set, bt_next now opens the second step.
        page.findViewById(R.id.bt_next).performClick();

        CreateKidActSecondActivity second = AppRun.startNext(CreateKidActSecondActivity.class);
        RecyclerView items = second.findViewById(R.id.rv_content);
        // Scrolls the list to its last position and lets 200 ms pass before the contact fields are
        // looked up.
        items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        AppRun.pass(java.time.Duration.ofMillis(200));
        ((TextView) second.findViewById(R.id.et_name)).setText("Aunt Lin");
        ((TextView) second.findViewById(R.id.et_phone)).setText("13900000000");
        AppRun.shown(second.findViewById(R.id.iv_agree)).performClick();
        // no check-in range yet: the field shows the 100m default
        assertEquals("100", ((TextView) second.findViewById(R.id.et_poi_range)).getText().toString());
        ((TextView) second.findViewById(R.id.et_poi_range)).setText("200");
        // Publishing sends create, and its body must carry the copied title, the place name from
        // the PoiItem and the copied question.
        second.findViewById(R.id.bt_publish).performClick();
        String body = AppRun.awaitRequest("play/childAct/create").body;
        assertTrue(body, body.contains("\"title\":\"Spring kite day\"") && body.contains("West Lake park") && body.contains("Allergies?"));
        // second finishes after publishing; its result, handed to create, makes create finish as
        // well and start the organiser detail screen for the new id 88.
        AppRun.waitUntil(second::isFinishing);
        Kids.returnResult(create, second);
        assertTrue(create.isFinishing());
        assertEquals("88", Kids.started(ActDetailsOrganizeActivity.class).getStringExtra("actId"));
    }

    @Test
    public void anAddedInputRowShowsBelowTheExistingOnes() {
        // the form as the first step hands it on, with one text field already in it
        CreateKidActBean bean = new CreateKidActBean();
        // A single question bean, so the list first holds that row plus a footer, two items in
        // all.
        com.belbeto.member.kidsparty.bean.ItemInputBean allergies = new com.belbeto.member.kidsparty.bean.ItemInputBean();
        allergies.title = "Allergies?";
        bean.setInteraction(new java.util.ArrayList<>(java.util.Collections.singletonList(allergies)));
        CreateKidActSecondActivity second = Robolectric.buildActivity(CreateKidActSecondActivity.class,
                new Intent().putExtra("actBean", bean).putExtra("modify", false)).setup().get();
        RecyclerView items = second.findViewById(R.id.rv_content);
        AppRun.pass(java.time.Duration.ofMillis(200));
        // Records where each insert notice starts; a single notice at 1 shows the row went in
        // after Allergies? and ahead of the footer, rather than the whole list being reset.
        java.util.List<Integer> inserted = new java.util.ArrayList<>();
        items.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        // bt_input adds one text field row.
        second.findViewById(R.id.bt_input).performClick();
        AppRun.pass(java.time.Duration.ofMillis(300));
        // the list is told of one row inserted after "Allergies?", ahead of the footer
        assertEquals(java.util.Collections.singletonList(1), inserted);
        // Three items after the add: Allergies?, the new row and the footer.
        assertEquals(3, items.getAdapter().getItemCount());
        RecyclerView.ViewHolder added = items.findViewHolderForAdapterPosition(1);
        // View type 1 is the type expected for the new input row; it starts empty while row 0
        // keeps its title.
        assertTrue("no new row shown", added != null && added.getItemViewType() == 1);
        assertEquals("", ((TextView) added.itemView.findViewById(R.id.et_input)).getText().toString());
        assertEquals("Allergies?", ((TextView) items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_input)).getText().toString());
    }

    @Test
    public void aRequiredFieldStaysRequiredAfterTheFormIsScrolled() {
        // a long form: the first field is required, the seven after it are not
        CreateKidActBean bean = new CreateKidActBean();
        java.util.List<Object> fields = new java.util.ArrayList<>();
        // Eight fields, so the list is long enough that rows go off screen and are reused for
        // other fields.
        for (int i = 0; i < 8; i++) {
            com.belbeto.member.kidsparty.bean.ItemInputBean field = new com.belbeto.member.kidsparty.bean.ItemInputBean();
            field.title = "Question " + i;
            field.requiredLimit = i == 0 ? 1 : 0;
            fields.add(field);
        }
        bean.setInteraction(fields);
        CreateKidActSecondActivity second = Robolectric.buildActivity(CreateKidActSecondActivity.class,
                new Intent().putExtra("actBean", bean).putExtra("modify", false)).setup().get();
        RecyclerView items = second.findViewById(R.id.rv_content);
        AppRun.pass(java.time.Duration.ofMillis(200));
        // down to the footer and back: the rows that scrolled off are bound to the later fields
        for (int i = 0; i < 40; i++) items.scrollBy(0, 100);
        // The same forty steps of 100 px, 4000 px in all, bring the list back to the top.
        for (int i = 0; i < 40; i++) items.scrollBy(0, -100);
        AppRun.pass(java.time.Duration.ofMillis(200));
        // Row 0 is bound again on the way back, and rb_must must be checked from its requiredLimit
        // of 1 rather than keep a later, optional field's state.
        View first = items.findViewHolderForAdapterPosition(0).itemView;
        assertTrue("the first field no longer shows 必填", ((android.widget.RadioButton) first.findViewById(R.id.rb_must)).isChecked());
    }

    @Test
    public void aLockedFormKeepsItsRowsWhenADeleteIconIsTapped() {
        CreateKidActBean bean = new CreateKidActBean();
        com.belbeto.member.kidsparty.bean.ItemInputBean allergies = new com.belbeto.member.kidsparty.bean.ItemInputBean();
        allergies.title = "Allergies?";
        bean.setInteraction(new java.util.ArrayList<>(java.util.Collections.singletonList(allergies)));
        CreateKidActSecondActivity second = Robolectric.buildActivity(CreateKidActSecondActivity.class,
                new Intent().putExtra("actBean", bean).putExtra("modify", false)).setup().get();
        RecyclerView items = second.findViewById(R.id.rv_content);
        AppRun.pass(java.time.Duration.ofMillis(200));
        // the rows were shown editable; now the form is locked
        second.adapter.setModify(true);
        AppRun.pass(java.time.Duration.ofMillis(200));
        // Tapping row 0's delete icon while the form is locked must leave both items, the row and
        // the footer, with the row's title unchanged.
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        AppRun.pass(java.time.Duration.ofMillis(200));
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("Allergies?", ((TextView) items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_input)).getText().toString());
    }
}
