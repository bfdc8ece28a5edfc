/*
 * Binds a chat-info message with no avatar and no bubble background. After the base binding it
 * hides both avatars, clears the content frame's background and calls layoutVariableViews, which
 * does nothing here and can be overridden. stopPlay lets callers stop the voice view.
 */
package com.belbeto.member.im.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.im.widget.IMVoicePlayView;
import com.tencent.qcloud.tuicore.component.gatherimage.UserIconView;

public class CustomChatInfoMessageHolder extends CustomBaseHolder {
    /**
     * These fields hide the parent's fields of the same names, but they are found by the same ids,
     * so both sets refer to the same views.
     */
    public UserIconView leftUserIcon;
    public UserIconView rightUserIcon;

    private IMVoicePlayView  imVoicePlayView;
    private RecyclerView recyclerView;




    public CustomChatInfoMessageHolder(View itemView) {
        super(itemView);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
        imVoicePlayView = itemView.findViewById(R.id.imVoicePlayView);

        recyclerView = itemView.findViewById(R.id.recyclerView);

    }

    @Override
    public void layoutViews(TUIMessageBean msg, final int position) {
        super.layoutViews(msg, position);


        rightUserIcon.setVisibility(View.GONE);
        leftUserIcon.setVisibility(View.GONE);
        msgContentFrame.setVisibility(View.VISIBLE);
        msgContentFrame.setBackground(null);

        layoutVariableViews(msg, position);
    }

    public void stopPlay(){
        // The null check covers item layouts that do not contain imVoicePlayView.
        if (imVoicePlayView!=null){
            imVoicePlayView.stopPlay();
        }
    }

    @Override
    public int getVariableLayout() {
        return R.layout.layout_custom_chatinfo;
    }

    public void layoutVariableViews(TUIMessageBean msg, int position) {



    }
}
