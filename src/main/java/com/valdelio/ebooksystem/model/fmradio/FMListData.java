/*
 * Response for one page of an FM list, nested as data.list. Each ListBean is a card with a title,
 * an image and a url plus the UrlOperation that tells how to open it. Any level stays null when it
 * is unset.
 */
package com.valdelio.ebooksystem.model.fmradio;

import com.valdelio.ebooksystem.model.UrlOperation;

import java.util.List;

// One page of an FM list.
public class FMListData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            private String url;
            private UrlOperation url_op;
            private String img_src;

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
        }
    }
}
