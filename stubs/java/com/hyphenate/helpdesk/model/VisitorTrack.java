// A stand-in for the chat SDK's visitor track (not the real library): the item a visitor was
// looking at, attached to a message; setters chain.
package com.hyphenate.helpdesk.model;

public class VisitorTrack {
    private String title;
    private String price;
    private String desc;
    private String imageUrl;
    private String itemUrl;

    public VisitorTrack title(String title) {
        this.title = title;
        return this;
    }

    public VisitorTrack price(String price) {
        this.price = price;
        return this;
    }

    public VisitorTrack desc(String desc) {
        this.desc = desc;
        return this;
    }

    public VisitorTrack imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public VisitorTrack itemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
