/*
 * Tests the parent's kids'-activity home, MyActiveActivity, and the screens it opens: the activity
 * list, the question-and-answer list and the child profile form. setUp stubs the member summary
 * with two children and a latest activity. openHome waits for that summary request, so the header
 * and child list are filled before a test reads them. Each test then adds stubs for the screen it
 * opens, moves to that screen with AppRun.startNext, and checks both the outgoing request and the
 * shown text.
 */
package com.belbeto.member.kidsparty;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The parent's kids'-activity home ("Mine" tab), its lists with my questions, and the children's profiles. */
@RunWith(RobolectricTestRunner.class)
public class MyKidsTest {

    @Before
    public void setUp() {
        Kids.loggedIn();
        // The summary carries amounts, counts, two children (c1 and c2) and a latest activity, 71,
        // organised by vipId 7.
        BACKEND.put("play/vip/getChildVip", "{\"nickname\":\"Mum\",\"childAmount\":\"120\",\"childNotAmount\":\"30\",\"myChildActCount\":5,"
                + "\"enrollingCount\":2,\"ingCount\":1,\"finishCount\":2,\"question\":3,\"answer\":4,\"seniorityFlag\":0,"
                + "\"childVipInfoList\":[{\"id\":\"c1\",\"childName\":\"Tom\",\"sex\":1,\"age\":6},{\"id\":\"c2\",\"childName\":\"Amy\",\"sex\":2,\"age\":4}],"
                + "\"childActMyJoinVO\":{\"vipId\":\"7\",\"actId\":\"71\",\"title\":\"Forest picnic\",\"applySuccessNum\":3,\"actStatus\":1}}");
    }

    private MyActiveActivity openHome() {
        MyActiveActivity home = Robolectric.buildActivity(MyActiveActivity.class).setup().get();
        // Blocks until the summary request has been made, so the views hold its values.
        AppRun.awaitRequest("play/vip/getChildVip");
        return home;
    }

    @Test
    public void myActivityHomeAndLists() {
        BACKEND.put("play/childAct/getMyActStatInfo", "{\"allCount\":5,\"organizedCount\":1,\"applyingCount\":2,\"actingCount\":1,\"endCount\":2}");
        BACKEND.put("play/childAct/queryMyActPageListByTabType", "{\"pageNum\":1,\"total\":2,\"hasNextPage\":false,\"list\":["
                + "{\"id\":\"71\",\"vipId\":\"7\",\"title\":\"Forest picnic\",\"actStatus\":1,\"applySuccessNum\":3},"
                + "{\"id\":\"72\",\"vipId\":\"9\",\"title\":\"Clay workshop\",\"actStatus\":1,\"applySuccessNum\":8}]}");
        MyActiveActivity home = openHome();
        // 120, 30 and 5 come from childAmount, childNotAmount and myChildActCount. 3人已参与 uses
        // applySuccessNum 3.
        Kids.shows(home.getWindow().getDecorView(), "Mum", "120", "30", "5", "Forest picnic", "3人已参与", "隐藏");
        // the latest activity's card opens it (someone else organised it)
        AppRun.shown(home.findViewById(R.id.ivActBg)).performClick();
        assertEquals("71", Kids.started(ActDetailjoinedActivity.class).getStringExtra("actId"));

        home.findViewById(R.id.tvCampaign).performClick();
        // tvCampaign opens the list screen, which requests both the page list and the stat counts.
        MyActiveListActivity list = AppRun.startNext(MyActiveListActivity.class);
        String body = AppRun.awaitRequest("play/childAct/queryMyActPageListByTabType").body;
        assertTrue(body, body.contains("2"));
        AppRun.awaitRequest("play/childAct/getMyActStatInfo");
        Kids.shows(list.getWindow().getDecorView(), "Forest picnic", "Clay workshop", "我发起的");

        // Row 0 is the first list item, activity 71.
        Kids.tapRow(list.findViewById(R.id.recycleView), 0, 0);
        assertEquals("71", Kids.started(ActDetailjoinedActivity.class).getStringExtra("actId"));
        // the bar's back at the top leaves the list
        AppRun.shown(list.findViewById(R.id.tool_back)).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void myQuestionsOpenFromTheHome() {
        BACKEND.put("play/childActMessage/myAskList", "{\"itemList\":[{\"messageId\":\"1\",\"content\":\"Parking?\",\"askTime\":\"2024-05-02\",\"answer\":\"Yes\"},"
                + "{\"messageId\":\"2\",\"content\":\"Lunch?\",\"askTime\":\"2024-05-03\",\"answer\":\"\"}]}");
        MyActiveActivity home = openHome();
        // llProblem opens the question-and-answer list, which first asks for type=1.
        AppRun.shown(home.findViewById(R.id.llProblem)).performClick();
        com.belbeto.member.kidsparty.view.MyAskAnswerListActivity asks = AppRun.startNext(com.belbeto.member.kidsparty.view.MyAskAnswerListActivity.class);
        assertTrue(AppRun.awaitRequest("play/childActMessage/myAskList").query.contains("type=1"));
        // The second question has an empty answer, so it shows 暂无回复 in place of a reply.
        Kids.shows(asks.getWindow().getDecorView(), "我的问答", "全部", "我的问题", "我的回答", "Parking?", "Yes", "Lunch?", "暂无回复");
        AppRun.shown(asks.findViewById(R.id.tool_back)).performClick();
        assertTrue(asks.isFinishing());
    }

    @Test
    public void addAndEditAChildProfile() {
        BACKEND.put("play/childVipInfo/detail/c1", "{\"id\":\"c1\",\"childName\":\"Tom\",\"sex\":1,\"birthday\":\"2018-03-02 00:00:00\",\"imageUrl\":\"https://img.example/tom.png\"}");
        MyActiveActivity home = openHome();
        RecyclerView kids = home.findViewById(R.id.recycleView);

        // Index 2 lies past the two children from childVipInfoList. Tapping it opens the form with
        // no child loaded.
        Kids.tapRow(kids, 2, 0);
        AddKidInActiveActivity add = AppRun.startNext(AddKidInActiveActivity.class);
        ((EditText) add.findViewById(R.id.tvNickName)).setText("Leo");
        AppRun.shown(add.findViewById(R.id.llGender)).performClick();
        // Submitting the gender picker unchanged keeps its preselected value; the birthday picker
        // below is handled the same way.
        Kids.dialog().findViewById(R.id.btnSubmit).performClick();
        AppRun.shown(add.findViewById(R.id.llBirthDay)).performClick();
        Kids.dialog().findViewById(R.id.btnSubmit).performClick();
        add.findViewById(R.id.tvConfirm).performClick();
        // no avatar was picked
        assertEquals("儿童信息不完善", Kids.toast());
        // The form refuses the save before sending anything, so no save request exists.
        assertTrue(BACKEND.requests("play/childVipInfo/saveChildVip").isEmpty());

        Kids.tapRow(kids, 0, 0);
        AddKidInActiveActivity edit = AppRun.startNext(AddKidInActiveActivity.class);
        // Row 0 is child c1, so the form loads that child's detail.
        AppRun.awaitRequest("play/childVipInfo/detail/c1");
        // The birthday field drops the time part of the stored value.
        Kids.showsIn(edit.findViewById(R.id.tvBirthDay), "2018-03-02");
        ((EditText) edit.findViewById(R.id.tvNickName)).setText("Tommy");
        edit.findViewById(R.id.tvConfirm).performClick();
        String body = AppRun.awaitRequest("play/childVipInfo/saveChildVip").body;
        // Only the name was edited; the id and sex come from the loaded detail.
        assertTrue(body, body.contains("\"id\":\"c1\"") && body.contains("\"childName\":\"Tommy\"") && body.contains("\"sex\":1"));
        assertTrue(edit.isFinishing());
        // After saving, the home asks for the summary again, so there are at least two summary
        // requests in all.
        AppRun.waitUntil(() -> BACKEND.requests("play/vip/getChildVip").size() >= 2);
    }
}
