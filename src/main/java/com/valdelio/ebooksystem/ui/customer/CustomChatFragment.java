package com.valdelio.ebooksystem.ui.customer;

import com.hyphenate.helpdesk.easeui.ui.ChatFragment;

/**
 * The chat screen ChatActivity hosts. The base lists the conversation, showing the track message
 * ChatActivity sends with its title and price, so nothing is customised yet.
 */
public class CustomChatFragment extends ChatFragment {
}
