/*
 * Holds the user's cards, split by the server into three lists that all use ValidCardArrEntity as
 * their entry type. The entries are Serializable so a list can be put into a Bundle, as
 * TabFragment.newInstance does for each tab.
 */
package com.valdelio.ebooksystem.ui.coupon;

import java.io.Serializable;
import java.util.ArrayList;

// The user's cards: unused, used and expired.
public class Card_Data {

    /**
     * Each list is null when its key is missing from the response. TabFragment shows its empty
     * text for a null list as well as for an empty one.
     */
    private ArrayList<ValidCardArrEntity> valid_card_arr;
    private ArrayList<ValidCardArrEntity> used_card_arr;
    private ArrayList<ValidCardArrEntity> expire_card_arr;

    public ArrayList<ValidCardArrEntity> getValid_card_arr() {
        return valid_card_arr;
    }

    public ArrayList<ValidCardArrEntity> getUsed_card_arr() {
        return used_card_arr;
    }

    public ArrayList<ValidCardArrEntity> getExpire_card_arr() {
        return expire_card_arr;
    }

    /**
     * Every field is a String, so serializing an entry needs no other classes. expire_time is
     * displayed exactly as received.
     */
    public static class ValidCardArrEntity implements Serializable {
        private String card_name;
        private String course_title;
        private String expire_time;
        private String status;

        public String getCard_name() {
            return card_name;
        }

        public String getCourse_title() {
            return course_title;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getStatus() {
            return status;
        }
    }
}
