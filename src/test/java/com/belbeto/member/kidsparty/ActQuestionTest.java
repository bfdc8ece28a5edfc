/*
 * Covers an activity's question pages on a scripted backend: the question list, posting a
 * question, an answer thread, replying, an organiser's delete, and paging. openQuestions builds
 * the list for an actId and waits for the list request and the batch read update. The info replies
 * carry userType 2 in the parent thread and 1 in the test that deletes. A child screen's result
 * goes back to the list through Kids.returnResult, and reloads and further pages are detected by
 * counting the recorded list requests.
 */
package com.belbeto.member.kidsparty;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.view.ActAnswerListActivity;
import com.belbeto.member.kidsparty.view.ActPostQuestionActivity;
import com.belbeto.member.kidsparty.view.ActQuestionListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A parent reads an activity's questions, asks one, and answers in a question's thread. */
@RunWith(RobolectricTestRunner.class)
public class ActQuestionTest {

    /**
     * Every test logs in and gets list info and a two-question page, whose first question has one
     * answer.
     */
    @Before
    public void setUp() {
        Kids.loggedIn();
        BACKEND.put("play/childActMessage/actAskInfo", "{\"actId\":\"71\",\"title\":\"Forest picnic\",\"askCount\":2,\"userType\":2}");
        BACKEND.put("play/childActMessage/actAskList", "{\"total\":2,\"hasNextPage\":false,\"list\":[{\"messageId\":\"m1\",\"content\":\"Parking?\","
                + "\"answer\":\"Yes, free\",\"answerCount\":\"1\"},{\"messageId\":\"m2\",\"content\":\"Age limit?\",\"answer\":\"\",\"answerCount\":\"0\"}]}");
    }

    /**
     * Builds the list for actId 71 and returns after both the list request and the batch read
     * update have been seen.
     */
    static ActQuestionListActivity openQuestions() {
        ActQuestionListActivity questions = Robolectric.buildActivity(ActQuestionListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ActQuestionListActivity.class).putExtra("actId", "71")).setup().get();
        AppRun.awaitRequest("play/childActMessage/actAskList");
        AppRun.awaitRequest("play/childActMessage/batchUpdateRead");
        return questions;
    }

    @Test
    public void askAndAnswerQuestions() {
        ActQuestionListActivity questions = openQuestions();
        // answerCount "1" on the first question produces the 全部1个回答 line.
        Kids.shows(questions.getWindow().getDecorView(), "Forest picnic", "2个问答", "Parking?", "Age limit?", "Yes, free", "全部1个回答");
        // an answered question shows its answer under the answerer's picture; an unanswered one none
        RecyclerView rows = questions.findViewById(R.id.recycler_question);
        View answered = rows.findViewHolderForAdapterPosition(0).itemView;
        // Each of the answered row's five parts must be on screen.
        for (int id : new int[]{R.id.img_ask, R.id.tv_question, R.id.img_answer, R.id.tv_answer, R.id.tv_answer_total}) {
            AppRun.shown(answered.findViewById(id));
        }
        // The second question's answer is empty, so its answer text is not shown.
        assertFalse(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_answer).isShown());

        Kids.tapText(questions.getWindow().getDecorView(), "提问题");
        ActPostQuestionActivity post = AppRun.startNext(ActPostQuestionActivity.class);
        assertFalse("an empty question can be asked", AppRun.shown(post.findViewById(R.id.tv_post_question)).isEnabled());
        ((EditText) post.findViewById(R.id.edit_content)).setText("  Is lunch included?  ");
        AppRun.shown(post.findViewById(R.id.tv_post_question)).performClick();
        String body = AppRun.awaitRequest("play/childActMessage/ask").body;
        // The question goes out trimmed, without the spaces typed around it above.
        assertTrue(body, body.contains("\"content\":\"Is lunch included?\"") && body.contains("\"actId\":\"71\""));
        AppRun.waitUntil(post::isFinishing);
        // Hands the post screen's result to the list, which then reloads; the reload shows up as a
        // second list request.
        Kids.returnResult(questions, post);
        AppRun.waitUntil(() -> BACKEND.requests("play/childActMessage/actAskList").size() == 2);

        BACKEND.put("play/childActMessage/askAnswerActInfo", "{\"actId\":\"71\",\"title\":\"Forest picnic\",\"userType\":2,"
                + "\"question\":{\"messageId\":\"m1\",\"nickName\":\"Tom's mum\",\"content\":\"Parking?\"}}");
        BACKEND.put("play/childActMessage/askAnswerList", "{\"pageNum\":1,\"pageSize\":10,\"hasNextPage\":false,\"list\":[{\"messageId\":\"a1\","
                + "\"nickName\":\"Aunt Lin\",\"content\":\"Yes, free\",\"time\":\"2024-05-03 09:30:00\"}]}");
        // Opens the first question's answer thread.
        Kids.tapRow(rows, 0, 0);
        ActAnswerListActivity answers = AppRun.startNext(ActAnswerListActivity.class);
        AppRun.awaitRequest("play/childActMessage/askAnswerList");
        // The answer's time is shown cut to minutes, without its seconds.
        Kids.shows(answers.getWindow().getDecorView(), "Tom's mum", "Parking?", "Aunt Lin", "Yes, free", "2024-05-03 09:30");
        RecyclerView thread = answers.findViewById(R.id.recycler_answer);
        for (int id : new int[]{R.id.image_flag, R.id.img_ask, R.id.tv_user, R.id.tv_answer, R.id.line}) {
            AppRun.shown(thread.findViewHolderForAdapterPosition(0).itemView.findViewById(id));
        }
        assertFalse("a parent can delete an answer", thread.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_delete).isShown());

        Kids.tapText(answers.getWindow().getDecorView(), "立即回答");
        View dialog = Kids.dialog();
        assertFalse("an empty answer can be sent", dialog.findViewById(R.id.tv_reply).isEnabled());
        ((EditText) dialog.findViewById(R.id.edit_content)).setText("Park at the north gate");
        Kids.tapText(dialog, "回复");
        body = AppRun.awaitRequest("play/childActMessage/reply").body;
        // The reply carries the question's messageId m1 along with the typed text.
        assertTrue(body, body.contains("\"messageId\":\"m1\"") && body.contains("Park at the north gate"));
    }

    @Test
    public void theOrganiserDeletesAnAnswer() {
        // userType is 1 here, against 2 in the thread of the test above.
        BACKEND.put("play/childActMessage/askAnswerActInfo", "{\"actId\":\"71\",\"title\":\"Forest picnic\",\"userType\":1,"
                + "\"question\":{\"messageId\":\"m1\",\"nickName\":\"Tom's mum\",\"content\":\"Parking?\"}}");
        BACKEND.put("play/childActMessage/askAnswerList", "{\"pageNum\":1,\"pageSize\":10,\"hasNextPage\":false,\"list\":["
                + "{\"messageId\":\"a1\",\"nickName\":\"Aunt Lin\",\"content\":\"Yes, free\"},{\"messageId\":\"a2\",\"nickName\":\"Bo\",\"content\":\"Spam\"}]}");
        BACKEND.put("play/childActMessage/actAskInfo", "{\"actId\":\"71\",\"title\":\"Forest picnic\",\"askCount\":2,\"userType\":1}");
        Kids.tapRow(openQuestions().findViewById(R.id.recycler_question), 0, 0);
        ActAnswerListActivity answers = AppRun.startNext(ActAnswerListActivity.class);
        AppRun.awaitRequest("play/childActMessage/askAnswerList");
        Kids.shows(answers.getWindow().getDecorView(), "Parking?", "Yes, free");
        // Taps the delete mark in the second answer row, then confirms in the dialog.
        Kids.tapRow(answers.findViewById(R.id.recycler_answer), 1, R.id.tv_delete);
        Kids.tapText(Kids.dialog(), "确定");
        assertTrue(AppRun.awaitRequest("play/childActMessage/remove").body.contains("\"a1\""));
    }

    @Test
    public void aRowOpensItsOwnQuestionAfterASecondPage() {
        // The first page reports total 21 and hasNextPage true, and holds 20 questions, m1 to m20.
        StringBuilder page = new StringBuilder("{\"total\":21,\"hasNextPage\":true,\"list\":[");
        for (int i = 1; i <= 20; i++) {
            // A comma goes before every entry except the first, which keeps the array valid.
            page.append(i > 1 ? "," : "").append("{\"messageId\":\"m").append(i).append("\",\"content\":\"Q").append(i).append("\"}");
        }
        BACKEND.put("play/childActMessage/actAskList", page.append("]}").toString());
        ActQuestionListActivity questions = openQuestions();
        // The second page is put after the first load and holds only m21.
        BACKEND.put("play/childActMessage/actAskList", "{\"total\":21,\"hasNextPage\":false,\"list\":[{\"messageId\":\"m21\",\"content\":\"Q21\"}]}");
        // Counting the list requests now lets the wait below notice the next page's request.
        int asked = BACKEND.requests("play/childActMessage/actAskList").size();
        questions.onLoadMore();
        AppRun.waitUntil(() -> BACKEND.requests("play/childActMessage/actAskList").size() > asked);
        AppRun.pass(java.time.Duration.ofMillis(300));
        // After the second page is added, row 0 must still open m1, which is passed as the id
        // extra.
        Kids.tapRow(questions.findViewById(R.id.recycler_question), 0, 0);
        assertEquals("m1", AppRun.startNext(ActAnswerListActivity.class).getIntent().getStringExtra("id"));
    }
}
