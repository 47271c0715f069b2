/*
 * Holds a status string and the list of categories; each CategoryBean pairs a title and url with
 * the UrlOperation that says how the link opens.
 */
package com.valdelio.ebooksystem.model.category;

import com.valdelio.ebooksystem.model.UrlOperation;

import java.util.List;

// Category home: the categories, each opened through the Router.
public class CategoryPageData {

    private String status;
    private List<CategoryBean> categories;

    public String getStatus() {
        return status;
    }

    public List<CategoryBean> getCategories() {
        return categories;
    }

    public static class CategoryBean {
        private String title;
        private String url;
        private UrlOperation url_op;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public UrlOperation getUrl_op() {
            return url_op;
        }
    }
}
