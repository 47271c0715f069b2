/*
 * Builds one coupon tab. newInstance stores the card list in the fragment's arguments.
 * onCreateView reads the list back and inflates one row per card into ll_cards, or reveals the
 * empty text. Nothing is kept in fields, so the view is rebuilt from the arguments each time it is
 * created.
 */
package com.valdelio.ebooksystem.ui.coupon;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;

import java.util.ArrayList;

/**
 * 优惠券管理的一个标签页：列出卡的名称、课程和有效期，没有卡时显示提示
 */
public class TabFragment extends Fragment {

    // index: 0 未使用，1 已使用，2 已过期（页面内容不区分）
    public static Fragment newInstance(ArrayList<Card_Data.ValidCardArrEntity> cards, int index) {
        TabFragment fragment = new TabFragment();
        // 放在 arguments 里，重建后恢复的页面也能拿到
        Bundle args = new Bundle();
        // putSerializable needs a Serializable value; the ArrayList and its Serializable entries
        // satisfy that, and a null list is stored as null.
        args.putSerializable("cards", cards);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_tab, container, false);
        LinearLayout cardList = view.findViewById(R.id.ll_cards);
        TextView empty = view.findViewById(R.id.tv_empty);
        // The cast is unchecked because the Bundle returns a plain Serializable. It holds as long
        // as only newInstance sets "cards".
        @SuppressWarnings("unchecked")
        ArrayList<Card_Data.ValidCardArrEntity> cards = (ArrayList<Card_Data.ValidCardArrEntity>) getArguments().getSerializable("cards");
        // A null list, from a key missing in the response, and an empty list both show the empty
        // text and add no rows.
        if (cards == null || cards.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
            return view;
        }
        for (Card_Data.ValidCardArrEntity card : cards) {
            // The row is inflated against the container but not attached to it. Its layout params
            // therefore suit the container, and addView below attaches it exactly once.
            View row = inflater.inflate(R.layout.item_coupon_card, cardList, false);
            ((TextView) row.findViewById(R.id.tv_card_name)).setText(card.getCard_name());
            ((TextView) row.findViewById(R.id.tv_card_course)).setText("适用课程：" + card.getCourse_title());
            ((TextView) row.findViewById(R.id.tv_card_expire)).setText("有效期至：" + card.getExpire_time());
            cardList.addView(row);
        }
        return view;
    }
}
