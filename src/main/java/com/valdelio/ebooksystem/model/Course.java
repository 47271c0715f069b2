/*
 * Serializable card data with a title, link, link options, image and price; UrlOperation must stay
 * Serializable too, or serializing a Course fails.
 */
package com.valdelio.ebooksystem.model;

import java.io.Serializable;

// A course card of a course list.
public class Course implements Serializable {

    private String title;
    private String url;
    private UrlOperation url_op;
    private String img_src;
    private String price;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public UrlOperation getUrl_op() {
        return url_op;
    }

    public String getImg_src() {
        return img_src;
    }

    public String getPrice() {
        return price;
    }
}
