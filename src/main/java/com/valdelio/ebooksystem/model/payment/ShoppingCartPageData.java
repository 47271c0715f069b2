/*
 * Holds the cart response: a status and message, line items that each carry a title and price, and
 * the total. Prices and the total stay strings exactly as sent, so any arithmetic on them needs
 * parsing first.
 */
package com.valdelio.ebooksystem.model.payment;

import java.util.List;

// The cart for the given courses: items and total price.
public class ShoppingCartPageData {

    private String status;
    private String msg;
    private List<ItemBean> items;
    private String total;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ItemBean> getItems() {
        return items;
    }

    public String getTotal() {
        return total;
    }

    public static class ItemBean {
        private String title;
        private String price;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }
    }
}
