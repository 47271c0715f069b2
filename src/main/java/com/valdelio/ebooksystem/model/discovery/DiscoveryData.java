/*
 * Gson-mapped response for the discovery home: an int code and a list of blocks, each pairing a
 * config that names the block's show_type with its items. The show_type sits four levels down, at
 * config.channel.default.show_type, and any level may be null if the response omits it.
 */
package com.valdelio.ebooksystem.model.discovery;

import com.google.gson.annotations.SerializedName;
import com.valdelio.ebooksystem.model.UrlOperation;

import java.util.List;

// Discovery / course home: a list of blocks, each with a show type and its items.
public class DiscoveryData {

    private int code;
    private List<DataBeanX> data;

    public int getCode() {
        return code;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {
        private ConfigBean config;
        private List<DataBean> data;

        public ConfigBean getConfig() {
            return config;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class ConfigBean {
            private ChannelBean channel;

            public ChannelBean getChannel() {
                return channel;
            }

            public static class ChannelBean {
                @SerializedName("default")
                private DefaultBean defaultX;

                public DefaultBean getDefaultX() {
                    return defaultX;
                }

                public static class DefaultBean {
                    private String show_type;

                    public String getShow_type() {
                        return show_type;
                    }
                }
            }
        }

        /**
         * Items share Course's title, url, url_op, img_src and price shape but are a separate
         * type, so the two cannot be swapped without converting.
         */
        public static class DataBean {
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
    }
}
