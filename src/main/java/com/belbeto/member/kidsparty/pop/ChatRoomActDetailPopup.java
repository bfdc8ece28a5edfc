/*
 * Shows a dialog with an activity's title and a list of content items taken from a serialized
 * chat-room bean in the fragment arguments. Tapping an item of type 2 opens a full-screen preview
 * of every type-2 item, starting at the one tapped. The bean reaches bindView only through
 * newInstance, and the dialog closes itself when no bean is found.
 */
package com.belbeto.member.kidsparty.pop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.blankj.utilcode.util.SizeUtils;
import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonDialog;
import com.belbeto.member.kidsparty.adapter.ChatRoomActDetailAdapter;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.tool.UrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ChatRoomActDetailPopup extends BaseCommonDialog {
    private KidsPartyChatRoomBean chatRoomBean;

    /**
     * bindView reads the bean back under this same key, so the dialog should be created through
     * this factory.
     */
    public static ChatRoomActDetailPopup newInstance(KidsPartyChatRoomBean chatRoomBean) {
        Bundle args = new Bundle();
        args.putSerializable("chatRoomBean", chatRoomBean);
        ChatRoomActDetailPopup fragment = new ChatRoomActDetailPopup();
        fragment.setArguments(args);
        return fragment;
    }

    private TextView tvTitle;
    private RecyclerView recycleView;

    @Override
    public void bindView(View v) {
        chatRoomBean = (KidsPartyChatRoomBean) getArguments().getSerializable("chatRoomBean");
        // With no bean there is nothing to show, so the dialog closes before any view is looked
        // up.
        if (chatRoomBean == null) {
            dismiss();
            return;
        }
        tvTitle = v.findViewById(R.id.tvTitle);
        recycleView = v.findViewById(R.id.recycleView);
        v.findViewById(R.id.ivCLose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        ChatRoomActDetailAdapter adapter = new ChatRoomActDetailAdapter(chatRoomBean.content);
        recycleView.setAdapter(adapter);

        tvTitle.setText(chatRoomBean.title);
        adapter.setOnItemClickListener((quickAdapter, v1, position) -> {
            KidsPartyChatRoomBean.ChildActContentDTO item = (KidsPartyChatRoomBean.ChildActContentDTO) quickAdapter.getItem(position);
            if (item.type == 2) {
                // Only type-2 items are kept, in adapter order, so preview positions differ from
                // adapter positions. For example, with items [text, image A, text, image B],
                // tapping B at adapter position 3 must open the preview at index 1.
                List<String> imageUrl = adapter.getData()
                        .stream()
                        .filter(it -> it.type == 2)
                        .flatMap(it1 -> Stream.of(UrlUtil.getConverWaterImageUrl(it1.content)))
                        .collect(Collectors.toList());
                if (imageUrl != null && !imageUrl.isEmpty()) {
                    // start the preview at the clicked image
                    int index = 0;
                    for (int i1 = 0; i1 < imageUrl.size(); i1++) {
                        // Each converted URL is searched for the raw content, and the first match
                        // wins, so a repeated image opens at its first copy. If nothing matches,
                        // the preview starts at 0.
                        if (imageUrl.get(i1).contains(item.content)) {
                            index = i1;
                            break;
                        }
                    }
                    previewImagesList(index, imageUrl);
                }
            }
        });
    }

    protected void previewImagesList(int index, List<String> imageUrl) {
        List<String> urlList = new ArrayList<>();
        for (String icon : imageUrl) {
            // Each URL gets a second conversion here before it goes to ImagePreview, which shows
            // the images with downloading turned off.
            String url = UrlUtil.getConverImageUrl(icon);
            urlList.add(url);
        }
        ImagePreview.getInstance().setContext(getContext()).setIndex(index).setShowDownButton(false).setImageList(urlList).start();
    }

    @Override
    protected int getHeight() {
        // Fixes the dialog height at 509 dp, converted to pixels for the device's screen density.
        return SizeUtils.dp2px(509);
    }

    @Override
    public int getLayoutRes() {
        // This layout must provide the tvTitle, recycleView and ivCLose views that bindView looks
        // up.
        return R.layout.layout_act_detail_chatroom;
    }
}
