/*
 * Nesting is data.block_arr[].res_arr[]. Each block's show_type is a raw string rather than an
 * enum, so unknown values pass through unchecked. Each item has a title, an image and a url with
 * the UrlOperation that says how to open it.
 */
package com.valdelio.ebooksystem.model.discovery;

import com.valdelio.ebooksystem.model.UrlOperation;

import java.util.List;

// Book introduction page: blocks shown as a banner or as tabs.
public class IntroduceBooksData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BlockArrBean> block_arr;

        public List<BlockArrBean> getBlock_arr() {
            return block_arr;
        }

        public static class BlockArrBean {
            private String show_type;
            private List<ResArrBean> res_arr;

            public String getShow_type() {
                return show_type;
            }

            public List<ResArrBean> getRes_arr() {
                return res_arr;
            }

            public static class ResArrBean {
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
}
