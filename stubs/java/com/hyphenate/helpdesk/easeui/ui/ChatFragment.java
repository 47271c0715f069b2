// A stand-in for the chat UI library's chat screen (not the real library): lists the current
// user's messages to the "extra_service_im_number" argument, each as its text and, when a
// visitor track is attached, the track's title and price. The list is rebuilt on every resume.
package com.hyphenate.helpdesk.easeui.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.VisitorTrack;

public class ChatFragment extends Fragment {
    private LinearLayout messageList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        messageList = new LinearLayout(getContext());
        messageList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messageList);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        messageList.removeAllViews();
        String imNumber = getArguments() == null ? null : getArguments().getString("extra_service_im_number");
        for (Message message : ChatClient.getInstance().chatManager().getMessages(imNumber)) {
            addLine(message.getText());
            for (Object content : message.getContents()) {
                if (content instanceof VisitorTrack) {
                    addLine(((VisitorTrack) content).getTitle());
                    addLine("价格：" + ((VisitorTrack) content).getPrice());
                }
            }
        }
    }

    private void addLine(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        messageList.addView(textView);
    }

    /** Called by the hosting activity before it handles a back press; nothing to do here. */
    public void onBackPressed() {
    }
}
