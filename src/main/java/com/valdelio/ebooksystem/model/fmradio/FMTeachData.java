/*
 * Holds the teacher FM page as Gson fills it: a list of blocks, each holding a list of resources
 * that carry a title and a url. There are no setters, so the values come only from parsing.
 */
package com.valdelio.ebooksystem.model.fmradio;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// Teacher FM page: the first block's resources are the FM lists.
public class FMTeachData {

    private List<BlockArrBean> block_arr;

    public List<BlockArrBean> getBlock_arr() {
        return block_arr;
    }

    public static class BlockArrBean {
        private List<ResArrBean> res_arr;

        public List<ResArrBean> getRes_arr() {
            return res_arr;
        }

        public static class ResArrBean {
            private String title;
            /**
             * The JSON key "url" is read into urlX. Renaming the field keeps this mapping, but
             * changing the annotation value breaks it.
             */
            @SerializedName("url")
            private String urlX;

            public String getTitle() {
                return title;
            }

            public String getUrlX() {
                return urlX;
            }
        }
    }
}
