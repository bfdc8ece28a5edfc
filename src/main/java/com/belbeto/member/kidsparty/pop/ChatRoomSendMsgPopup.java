/*
 * Bottom popup for composing a chat-room message, with a text input, an emoji panel, a horizontal
 * member list for @mentions, and restoration of a saved draft and its mentions. onCreate binds the
 * views, initEdtView and initRecycleView wire the listeners, and then any draft and cached
 * mentions are written back into the input. Mentions are tracked in two places: atUserInfoMap,
 * which maps user id to nickname and is the caller's own map, and the input's mention map, keyed
 * by the displayed "@name " text. Member-list clicks, text edits and the at button keep these in
 * step, and results leave only through InputPopupViewListener as an action code, the raw text and
 * atUserInfoMap.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.game.module.NearbyCountBean;
import com.belbeto.member.im.tuichat.component.face.Emoji;
import com.belbeto.member.im.tuichat.component.face.FaceManager;
import com.belbeto.member.im.tuichat.ui.view.input.TIMMentionEditText;
import com.belbeto.member.im.utils.UserIdConverUtil;
import com.belbeto.member.kidsparty.adapter.KidsPartyAtMemberAdapter;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.kidsparty.fragment.KidsPartyFaceFragment;
import com.belbeto.member.kidsparty.widget.KidsPartyEmojView;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.KeyboardUtils2;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Serves as its own click listener for the four toolbar views and as the emoji panel's listener
 * for adding and deleting.
 */
public class ChatRoomSendMsgPopup extends BottomPopupView implements View.OnClickListener, KidsPartyFaceFragment.EmojiClickListener {

    private static final String TAG = "InputPopupView";
    /**
     * Action codes passed to InputPopupViewListener; CLICK_EMPTY also marks a dismiss that did not
     * come from a send action.
     */
    public static final int CLICK_EMPTY = 0;
    public static final int ACTION_SEND_MSG = 1;
    public static final int ACTION_SEND_PHOTO = 2;

    /**
     * Starts as CLICK_EMPTY and is changed only by disMissType; dismiss reports the draft to the
     * listener only while it is still CLICK_EMPTY.
     */
    private int dismissType = CLICK_EMPTY;
    private KidsPartyEmojView emojView;
    private RTextView ivSend;
    private ImageView ivSendPhoto, ivEmo;
    private TIMMentionEditText mTextInput;
    private RelativeLayout flMoreAction;
    private KidsPartyChatRoomBean kidsPartyChatRoomBean;
    private RecyclerView recycleView;

    /**
     * Text restored into the input in onCreate; null or empty means there is no draft.
     */
    private String draftMsg;
    private InputPopupViewListener mInputPopupViewListener;
    private boolean isEmoMode;
    private KidsPartyAtMemberAdapter kidsPartyAtMemberAdapter;
    /**
     * Mentioned users, keyed by user id with the nickname as value. Both constructors replace this
     * initial map with the caller's map, so every put, remove and clear here changes the caller's
     * object.
     */
    private HashMap<String, String> atUserInfoMap = new HashMap<>();
    /**
     * Mention text built by the last updateAtUserInfoMap call, without its leading '@' and ending
     * in a space, e.g. "Amy ".
     */
    private String displayInputString;
    /**
     * One-shot flag: while it is true, the next viewAnimHideOrShow call only clears it and leaves
     * the member list as it is, and showAndHideMember returns early on empty text. Member clicks
     * and programmatic edits raise it; the delete key clears it.
     */
    boolean isCheckUserMember;

    /**
     * Builds a member-list bean from a NearbyCountBean; the other constructor takes the bean
     * directly.
     */
    public ChatRoomSendMsgPopup(Context context, NearbyCountBean chatRoomBean, String draftMsg, HashMap<String, String> atUserInfoMap, InputPopupViewListener listener) {
        super(context);
        this.atUserInfoMap = atUserInfoMap;
        this.mInputPopupViewListener = listener;
        this.draftMsg = draftMsg;
        kidsPartyChatRoomBean = CreateKidsPartyBean(chatRoomBean);
    }


    public ChatRoomSendMsgPopup(Context context, KidsPartyChatRoomBean chatRoomBean, String draftMsg, HashMap<String, String> atUserInfoMap, InputPopupViewListener listener) {
        super(context);
        this.atUserInfoMap = atUserInfoMap;
        this.mInputPopupViewListener = listener;
        this.draftMsg = draftMsg;
        kidsPartyChatRoomBean = chatRoomBean;
    }

    /**
     * The converted bean gets userType 2, so initRecycleView filters out the current user rather
     * than entries with id "0". The member list object is shared with the source bean, not copied.
     */
    private KidsPartyChatRoomBean CreateKidsPartyBean(NearbyCountBean chatRoomBean) {
        KidsPartyChatRoomBean kidsPartyChatRoomBean = new KidsPartyChatRoomBean();
        kidsPartyChatRoomBean.userType = 2;
        kidsPartyChatRoomBean.childActVipList = chatRoomBean.childActVipList;
        return kidsPartyChatRoomBean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_chat_room;
    }

    /**
     * 在Attach弹窗回调
     */
    @Override
    protected void onCreate() {
        // Order matters: the views are bound before the listeners and the adapter are set up, and
        // the adapter must exist before the restore block below, because syncAddAtMember returns
        // early without it.
        super.onCreate();
        emojView = findViewById(R.id.emojView);
        ivEmo = findViewById(R.id.ivEmo);
        recycleView = findViewById(R.id.recycleView);
        flMoreAction = findViewById(R.id.flMoreAction);
        ivSend = findViewById(R.id.ivSend);
        ivSendPhoto = findViewById(R.id.ivSendPhoto);
        mTextInput = findViewById(R.id.edtMsg);

        ivSend.setOnClickListener(this);
        ivSendPhoto.setOnClickListener(this);
        ivEmo.setOnClickListener(this);
        findViewById(R.id.ivAt).setOnClickListener(this);
        checkSendEnable();
        initEdtView();
        initRecycleView();

        // Restores a draft. Each cached mention is inserted at the cursor and its member is marked
        // selected; then a non-empty draft replaces the whole text through setText.
        if (!TextUtils.isEmpty(this.draftMsg) || this.atUserInfoMap.size() > 0) {
            for (String key : atUserInfoMap.keySet()) {
                onAddAtMember(atUserInfoMap.get(key), key);
                syncAddAtMember(atUserInfoMap.get(key));
            }
            if (!TextUtils.isEmpty(this.draftMsg)) {
                mTextInput.setText(this.draftMsg);
            }
            //将缓存的@用户显示的文本消息写入输入框(根据 @用户的nickname|用户id 替换成@用户的 nickname)
            Editable editable = mTextInput.getText();
            FaceManager.handlerEmojiText(mTextInput, editable.toString(), true);
            //更新缓存
            if (atUserInfoMap != null) {
                Map<String, String> mentionMap = new HashMap<>();
                // Iterates a copy, so the loop does not read atUserInfoMap while
                // updateAtUserInfoMap writes to it.
                HashMap<String, String> userInfoMap = new HashMap<>();
                Iterator<String> it = atUserInfoMap.keySet().iterator();
                for (; it.hasNext(); ) {
                    String key = it.next();
                    userInfoMap.put(key, atUserInfoMap.get(key));
                }

                Iterator iterator = userInfoMap.keySet().iterator();
                for (; iterator.hasNext(); ) {
                    String key = (String) iterator.next();
                    ArrayList<String> userNames = new ArrayList<>();
                    ArrayList<String> userVipIds = new ArrayList<>();
                    String value = userInfoMap.get(key);
                    String userVipId = key;
                    String userName = value;
                    userVipIds.add(userVipId);
                    userNames.add(userName);
                    // Each call rebuilds displayInputString for one user, so the key put just
                    // below is that user's "@name " text, e.g. "@Amy " for id u1; when the
                    // nickname is empty, the id is used instead.
                    updateAtUserInfoMap(userNames, userVipIds);
                    mentionMap.put("@" + displayInputString, userVipId);
                }
                // The map built here covers every cached mention at once.
                mTextInput.setMentionMap(mentionMap);
            }

            // Moves the cursor to the end; if the text then ends with '@', the member list is
            // shown so a pick can follow.
            mTextInput.setSelection(mTextInput.getText().length());
            if (selectionBeforIsAtFlag())
                recycleView.setVisibility(VISIBLE);
        }
    }

    /**
     * Set in initRecycleView when any listed member is already in atUserInfoMap; it is never
     * reset.
     */
    boolean isInitShow = false;

    private void initRecycleView() {
        // With no room bean or an empty member list, no adapter is created, and every later
        // adapter-based sync returns early.
        if (kidsPartyChatRoomBean != null && kidsPartyChatRoomBean.childActVipList.size() > 0) {

            List<KidsPartyChatRoomBean.ChildActDetailVipVO> atMemberBeanList = kidsPartyChatRoomBean.childActVipList;
            // userType 1 drops entries whose id is "0"; any other type drops the current user's
            // own vipId, so users cannot pick themselves.
            if (kidsPartyChatRoomBean.userType == 1) {
                atMemberBeanList = atMemberBeanList.stream().filter(vo -> !"0".equals(vo.id)).collect(Collectors.toList());
            } else {
                atMemberBeanList = atMemberBeanList.stream().filter(vo -> !CacheHelp.instance().getUserId().equals(vo.vipId)).collect(Collectors.toList());
            }
            // The filtered list holds the same member objects as the bean, so the isSelected flags
            // written here and in the click handler persist on the bean. Selection is matched by
            // nickname, not by id.
            atMemberBeanList.stream().forEach(vo -> {
                if (atUserInfoMap.containsValue(vo.nickname)) {
                    vo.isSelected = true;
                    isInitShow = true;
                } else {
                    vo.isSelected = false;
                }
            });

            recycleView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            kidsPartyAtMemberAdapter = new KidsPartyAtMemberAdapter();
            kidsPartyAtMemberAdapter.setNewInstance(atMemberBeanList);
            recycleView.setAdapter(kidsPartyAtMemberAdapter);
            if (isInitShow)
                recycleView.setVisibility(VISIBLE);
            // Toggling a member adds or removes its mention text. isCheckUserMember is raised
            // before onAddAtMember, so the text changes that call causes do not hide the list.
            kidsPartyAtMemberAdapter.setOnItemClickListener((adapter, view, position) -> {
                KidsPartyChatRoomBean.ChildActDetailVipVO vo = (KidsPartyChatRoomBean.ChildActDetailVipVO) adapter.getItem(position);
                vo.isSelected = !vo.isSelected;
                kidsPartyAtMemberAdapter.notifyItemChanged(position);
                if (vo.isSelected) {
                    isCheckUserMember = true;
                    onAddAtMember(vo.nickname, UserIdConverUtil.buildUserId(vo.vipId));
                } else {
                    isCheckUserMember = false;
                    onDeleteMember(vo.nickname, UserIdConverUtil.buildUserId(vo.vipId));
                }
            });
        }
    }

    /**
     * 有聊天室数据时发送按钮可用，否则不可用
     */
    private void checkSendEnable() {
        // Without a room bean, send starts disabled; once text is typed, the text watcher enables
        // it whenever the input is non-empty.
        if(kidsPartyChatRoomBean==null){
            ivSend.setEnabled(false);
            return;
        }
        ArrayList<String> userNames = new ArrayList<>();
        ArrayList<String> userVipIds = new ArrayList<>();
        for (KidsPartyChatRoomBean.ChildActDetailVipVO atInfo : kidsPartyChatRoomBean.childActVipList) {
            userNames.add(atInfo.nickname);
            userVipIds.add(UserIdConverUtil.buildUserId(atInfo.vipId));
        }
        ivSend.setEnabled(true);
    }

    private void initEdtView() {
        //初始化mTextInput获取焦点
        mTextInput.requestFocus();
        // Returns false so the EditText still handles the touch and places the cursor; a press
        // also leaves emoji mode.
        mTextInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.showSoftInput(mTextInput);
                    switchEmoji(false);
                }
                return false;
            }
        });

        //回车发送
        mTextInput.setOnEditorActionListener((v, actionId, event) -> {
            Log.e(TAG, "onEditorAction: actionId=" + actionId);
            // The send key uses the same check as the send button, so text made only of spaces
            // counts as empty.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (TextUtils.isEmpty(mTextInput.getText().toString().trim())) {
                    CustomToast.showToast(getContext(), "发送的内容不能为空");
                    return true;
                }
                // Reports ACTION_SEND_MSG without closing the popup.
                disMissType(ACTION_SEND_MSG);
                return true;
            }
            return false;
        });


        mTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled and visible only while the input holds text.
                ivSend.setEnabled(!TextUtils.isEmpty(s));
                ivSend.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);  //输入文字之后,发送按生.
                showAndHideMember(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Called by the mention input when an @ text is removed; the matching members are
        // unselected.
        mTextInput.setOnActionListener(new TIMMentionEditText.OnActionListener() {
            @Override
            public void onRemoveAtText(String atText) {
                syncRemoveAtMember(atText);
            }
        });

        mTextInput.setOnKeyEventListener(new TIMMentionEditText.OnKeyEventListener() {
            @Override
            public void sendKeyEvent(KeyEvent keyEvent) {
                // 删除键
                if (keyEvent.getAction() == keyEvent.ACTION_DOWN && keyEvent.getKeyCode() == keyEvent.KEYCODE_DEL) {
                    // Clearing the flag lets the text change from this deletion update the member
                    // list normally.
                    isCheckUserMember = false;
                }
            }
        });

        emojView.setListener(this);
    }

    /**
     * Emoji mode swaps the member list for the emoji panel container and the icon for a keyboard
     * icon; leaving it does the reverse and always shows the member list.
     */
    private void switchEmoji(boolean isEmoji) {
        isEmoMode = isEmoji;
        if (isEmoMode) {
            ivEmo.setImageResource(R.drawable.icon_show_soft);
            flMoreAction.setVisibility(View.VISIBLE);
            recycleView.setVisibility(View.GONE);
        } else {
            ivEmo.setImageResource(R.drawable.icon_show_emo);
            flMoreAction.setVisibility(View.GONE);
            recycleView.setVisibility(View.VISIBLE);
        }
        // Entering emoji mode hides the keyboard, and leaving it shows the keyboard.
        if (isEmoMode) {
            KeyboardUtils.hideSoftInput(mTextInput);
        } else {
            KeyboardUtils.showSoftInput(mTextInput);
        }

    }

    @Override
    public void dismiss() {
        // The current text and mentions are handed back only while dismissType is still
        // CLICK_EMPTY, which lets the caller keep them as a draft. Once a send action has set
        // another type, later dismisses report nothing.
        if (dismissType == CLICK_EMPTY)
            mInputPopupViewListener.OnInputLickListener(dismissType, mTextInput.getText().toString(), atUserInfoMap);
        super.dismiss();
    }

    /**
     * ACTION_SEND_PHOTO closes the popup before reporting, and dismiss stays silent because the
     * type is no longer CLICK_EMPTY. ACTION_SEND_MSG only reports and leaves the popup open, so
     * closing it is up to the listener.
     */
    private void disMissType(int type) {
        dismissType = type;
        if (dismissType == CLICK_EMPTY) {
            dismiss();
        } else if (dismissType == ACTION_SEND_PHOTO) {
            dismiss();
        }
        mInputPopupViewListener.OnInputLickListener(type, mTextInput.getText().toString(), atUserInfoMap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSend:
                if (TextUtils.isEmpty(mTextInput.getText().toString().trim())) {
                    CustomToast.showToast(getContext(), "发送的内容不能为空");
                    return;
                }
                disMissType(ACTION_SEND_MSG);
                // The keyboard is hidden after reporting, while the popup may still be open.
                KeyboardUtils2.hideSoftInput(mTextInput);
                break;
            case R.id.ivSendPhoto:
                disMissType(ACTION_SEND_PHOTO);
                break;
            case R.id.ivEmo:
                // In emoji mode the icon shows the keyboard, so a second tap leaves emoji mode.
                switchEmoji(!isEmoMode);
                break;
            case R.id.ivAt:
                // The '@' goes in at the cursor; the text watcher sees it as the last inserted
                // character and shows the member list.
                int cursor = mTextInput.getSelectionStart();
                Editable edit = mTextInput.getText();  //获取EditText的文字
                if (edit != null) {
                    if (TextUtils.isEmpty(edit.toString())) {
                        mTextInput.getText().append("@");
                    } else {
                        mTextInput.getText().insert(cursor, "@"); //光标所在位置插入文字
                    }
                }
                // Sets the non-emoji layout directly and then brings up the keyboard.
                ivEmo.setImageResource(R.drawable.icon_show_emo);
                flMoreAction.setVisibility(View.GONE);
                recycleView.setVisibility(View.VISIBLE);
                mTextInput.requestFocus();
                KeyboardUtils.showSoftInput(mTextInput);
                break;
        }
    }

    /**
     * 显示或隐藏@成员列表
     */
    private void viewAnimHideOrShow(boolean isShow) {
        // A raised isCheckUserMember swallows exactly one call, whether that call asked to show or
        // to hide.
        if (isCheckUserMember) {
            isCheckUserMember = false;
            return;
        }
        if (isShow) {
            recycleView.setVisibility(VISIBLE);
        } else {
            recycleView.setVisibility(GONE);
        }
    }

    @Override
    public void onEmojiDelete() {
        // Deletes backwards from the cursor: a whole face token if the text before the cursor ends
        // in one, otherwise one character. Example: in "ab[xy]" with the cursor at 6, the scan
        // finds '[' at 2 and deletes 2..6 if "[xy]" is a face, otherwise only the ']'.
        int index = mTextInput.getSelectionStart();
        Editable editable = mTextInput.getText();
        // Nothing can be deleted at the start of the text.
        if (index <= 0) {
            return;
        }
        if (editable.charAt(index - 1) == ']') {
            int i = index - 2;
            // Only the nearest '[' is examined; the loop breaks after either delete.
            for (; i >= 0; i--) {
                if (editable.charAt(i) == '[') {
                    CharSequence s = editable.subSequence(i, index);
                    if (FaceManager.isFaceChar(s.toString())) {
                        editable.delete(i, index);
                        break;
                    } else {
                        editable.delete(index - 1, index);
                        break;
                    }
                }
            }
            // i is -1 only when no '[' precedes the ']'; the single-character delete below then
            // runs instead.
            if (i >= 0) {
                return;
            }
        }
        editable.delete(index - 1, index);
    }

    @Override
    public void onEmojiAdd(Emoji emoji) {
        int index = mTextInput.getSelectionStart();
        Editable editable = mTextInput.getText();
        // The emoji enters the text as its filter string at the cursor, and the whole text is then
        // passed to FaceManager.handlerEmojiText.
        editable.insert(index, emoji.getFilter());
        FaceManager.handlerEmojiText(mTextInput, editable.toString(), true);
    }

    /**
     * 删除了@用户文字的处理-》取消对应成员的选中状态
     */
    private void syncRemoveAtMember(String text) {
        if (kidsPartyAtMemberAdapter == null || kidsPartyAtMemberAdapter.getData() == null || TextUtils.isEmpty(text))
            return;
        // Matching is by substring: any selected member whose nickname occurs in the removed text
        // is unselected, so "@Amy " unselects both "Amy" and "Am".
        List<KidsPartyChatRoomBean.ChildActDetailVipVO> selectVos = kidsPartyAtMemberAdapter.getData().stream().filter(rec -> rec.isSelected).collect(Collectors.toList());
        if (selectVos != null && selectVos.size() > 0) {
            for (KidsPartyChatRoomBean.ChildActDetailVipVO contactBean : selectVos) {
                String name = contactBean.nickname;
                if (text.trim().contains(name)) {
                    contactBean.isSelected = false;
                }
            }
            kidsPartyAtMemberAdapter.notifyDataSetChanged();
        } else {
            // With nothing selected, the list is hidden, unless isCheckUserMember swallows the
            // call.
            viewAnimHideOrShow(false);
        }
    }

    /**
     * 粘贴文字的@用户处理-添加对应@用户字段
     */
    private void syncAddAtMember(String text) {
        if (kidsPartyAtMemberAdapter == null || kidsPartyAtMemberAdapter.getData() == null || TextUtils.isEmpty(text))
            return;
        // Uses the same substring rule as syncRemoveAtMember, but runs over all members, only ever
        // selects, and also shows the list.
        for (KidsPartyChatRoomBean.ChildActDetailVipVO contactBean : kidsPartyAtMemberAdapter.getData()) {
            String name = contactBean.nickname;
            if (text.trim().contains(name)) {
                contactBean.isSelected = true;
            }
        }
        kidsPartyAtMemberAdapter.notifyDataSetChanged();
        recycleView.setVisibility(VISIBLE);
    }

    /**
     * 展示@用户列表
     * @param s
     * @param start
     * @param before
     * @param count
     */
    public void showAndHideMember(CharSequence s, int start, int before, int count) {
        // Empty text after a programmatic edit only consumes the flag and keeps the selections and
        // mentions.
        if (isCheckUserMember && TextUtils.isEmpty(s)) {
            isCheckUserMember = false;
            return;
        }

        String inputString = mTextInput.getText().toString();
        // Clearing the input resets every selection, hides the list and empties atUserInfoMap,
        // which is the caller's map.
        if (TextUtils.isEmpty(s)) {
            if (kidsPartyAtMemberAdapter != null && kidsPartyAtMemberAdapter.getData() != null) {
                kidsPartyAtMemberAdapter.getData().stream().forEach(item -> item.isSelected = false);
                kidsPartyAtMemberAdapter.notifyDataSetChanged();
            }
            viewAnimHideOrShow(false);
            atUserInfoMap.clear();
            return;
        }
        // The character examined is the last one of the changed range. Typing '@' at 3 gives start
        // 3, count 1 and end 4, so "@" is read. A deletion has count 0, so the character just
        // before the deletion point is read; end 0 gives "".
        int end = start + count;
        String inputLastChar = end > 0 ? s.toString().substring(end - 1, end) : "";
        // Both ASCII '@' and full-width '＠' open the list; any other last character hides it,
        // subject to isCheckUserMember.
        if ("@".equals(inputLastChar) || "＠".equals(inputLastChar)) {
            viewAnimHideOrShow(true);
        } else {
            if (TextUtils.isEmpty(inputString)) {
                viewAnimHideOrShow(false);
            } else {
                if ("@".equals(inputLastChar) || "＠".equals(inputLastChar)) {
                } else {
                    viewAnimHideOrShow(false);
                }
            }
        }
    }

    /**
     * True when the character just before the cursor is '@' or '＠'; false at position 0.
     */
    private boolean selectionBeforIsAtFlag() {
        String childVipInfo = mTextInput.getText().toString();
        String lastChar;
        int finalInt = mTextInput.getSelectionStart();
        if (finalInt > 0) {
            lastChar = childVipInfo.substring(finalInt - 1, finalInt);
        } else {
            return false;
        }
        if ("@".equals(lastChar) || "＠".equals(lastChar)) {
            return true;
        }
        return false;
    }

    /**
     * vip更替触发-无需删除部分字符
     * 选择@按钮 删除部分字符，然后添加
     * @param userName
     * @param childVipId
     */
    public void onAddAtMember(String userName, String childVipId) {
        // A missing id skips everything, including the text insertion.
        if (childVipId == null || childVipId.isEmpty()) {
            return;
        }
        //更新@用户
        ArrayList<String> userNames = new ArrayList<>();
        userNames.add(userName);
        ArrayList<String> userVipIds = new ArrayList<>();
        userVipIds.add(childVipId);
        // After this call, displayInputString holds this user's mention text, which is used both
        // as the mention-map key and as the inserted text.
        updateAtUserInfoMap(userNames, userVipIds);
        if (mTextInput != null) {
            String childVipInfo = mTextInput.getText().toString();
            int finalInt = mTextInput.getSelectionStart();
            if (!TextUtils.isEmpty(childVipInfo) && finalInt > 0) {
                String lastChar;
                lastChar = childVipInfo.substring(finalInt - 1, finalInt);
                // The mention text carries its own '@', so when one precedes the cursor, that
                // character is deleted first.
                if ("@".equals(lastChar) || "＠".equals(lastChar)) {
                    mTextInput.getText().delete(finalInt - 1, finalInt);
                    isCheckUserMember = true;
                }
            }
            //应该插入到光标位置
            Map<String, String> mentionMap = new HashMap<>();
            // The mention map set here has only this one entry.
            mentionMap.put("@" + displayInputString, childVipId);
            mTextInput.setMentionMap(mentionMap);
            // Example: "Hi @" with the cursor at 4 becomes "Hi " after the delete, then "Hi @Amy "
            // with the cursor at 8.
            int mCursorPos = mTextInput.getSelectionEnd();
            if (mCursorPos != -1) {
                String msg = "@" + displayInputString;

                String inputMsg = mTextInput.getText()
                        .insert(mCursorPos, msg).toString();//光标所在位置插入文字
                isCheckUserMember = true;
                FaceManager.handlerEmojiText(mTextInput, inputMsg, false);
                mTextInput.setSelection(mCursorPos + msg.length());
            }
        }
    }

    private void onDeleteMember(String userName, String childVipId) {

        // Needs both a nickname and an id. The id must match the atUserInfoMap key, which for
        // member clicks is UserIdConverUtil.buildUserId(vipId).
        if (childVipId == null || childVipId.isEmpty() || userName == null || userName.isEmpty())
            return;

        // Removes the entry whose key is this member's user id.
        Iterator<Map.Entry<String, String>> iter = atUserInfoMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            if (childVipId.equals(entry.getKey())) {
                iter.remove();
            }
        }

        if (mTextInput != null) {
            String inputString = mTextInput.getText().toString();
            //根据 @用户的nickname|用户id 更新缓存
            mTextInput.deleteMontionMapByVipId(childVipId);
            //将缓存的@用户显示的文本消息写入输入框(根据 @用户的nickname|用户id 替换成@用户的 nickname)
            FaceManager.handlerEmojiText(mTextInput, mTextInput.getText().toString(), true);
            // The cursor always ends up at the end of the text, wherever the removed mention was.
            mTextInput.setSelection(mTextInput.getText().length());
        }
    }

    /**
     * 每次@一个用户就更新 atUserInfoMap 缓存 @用户数据
     * 更新缓存
     *
     * @param TTVipFullName
     * @param TTVipId
     */
    private void updateAtUserInfoMap(final ArrayList<String> TTVipFullName, final ArrayList<String> TTVipId) {
        /*
         * atUserInfoMap.put(key, value);
         * key(用户id)，value(nickname用户昵称)
         */
        displayInputString = "";
        // Both lists must be the same length, with each index pairing a nickname with an id. Each
        // name, or the id when the name is empty, is followed by " @", and the final '@' is then
        // cut. For ["Amy","Bob"] and ["u1","u2"] this gives "Amy @Bob ".
        for (int i = 0; i < TTVipId.size(); i++) {
            atUserInfoMap.put(TTVipId.get(i), TTVipFullName.get(i));
            if (TextUtils.isEmpty(TTVipFullName.get(i))) {
                displayInputString = displayInputString + TTVipId.get(i);
                displayInputString = displayInputString + " ";
                displayInputString = displayInputString + "@";
            } else {
                displayInputString = displayInputString + TTVipFullName.get(i);
                displayInputString = displayInputString + " ";
                displayInputString = displayInputString + "@";
            }
        }
        // With empty lists, displayInputString stays empty and nothing is cut.
        if (!displayInputString.isEmpty()) {
            displayInputString = displayInputString.substring(0, displayInputString.length() - 1);
        }
    }

    @Override
    public void onDestroy() {
        // This also empties the caller's map, because atUserInfoMap is the same object that was
        // passed in and reported to the listener.
        atUserInfoMap.clear();
        mTextInput.removeTextChangedListener(null);
        mTextInput.removeOnAttachStateChangeListener(null);
        mTextInput.removeOnLayoutChangeListener(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mTextInput.removeOnUnhandledKeyEventListener(null);
        }
        mTextInput.addTextChangedListener(null);
        super.onDestroy();
    }


    /**
     * actionPos is one of CLICK_EMPTY, ACTION_SEND_MSG or ACTION_SEND_PHOTO; msg is the raw input
     * text; atUserInfoMap maps user id to nickname.
     */
    public interface InputPopupViewListener {
        void OnInputLickListener(int actionPos, String msg, HashMap<String, String> atUserInfoMap);
    }
}
