/*
 * Nested response for a course detail: the user's login and purchase flags for the course, the
 * course's basic and pricing data, a login link with its UrlOperation, the evaluation count and
 * kefu_group_id. The nested types are static, so they can be built without an outer instance.
 */
package com.valdelio.ebooksystem.model.detail;

import com.valdelio.ebooksystem.model.UrlOperation;

// Course detail page: status "0" ok, "-1"/"-2" errors with msg.
public class CourseDetailData {

    private String status;
    private String msg;
    private UserInfoEntity user_info;
    private CourseBasicInfoEntity course_basic_info;
    private String login_url;
    /**
     * Pairs with login_url the same way url_op pairs with url in list items.
     */
    private UrlOperation login_url_op;
    private EvalInfoEntity eval_info;
    private String kefu_group_id;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public UserInfoEntity getUser_info() {
        return user_info;
    }

    public CourseBasicInfoEntity getCourse_basic_info() {
        return course_basic_info;
    }

    public String getLogin_url() {
        return login_url;
    }

    public UrlOperation getLogin_url_op() {
        return login_url_op;
    }

    public EvalInfoEntity getEval_info() {
        return eval_info;
    }

    public String getKefu_group_id() {
        return kefu_group_id;
    }

    public static class UserInfoEntity {
        /**
         * Primitive flags, so a response without them leaves false, meaning not logged in and not
         * bought.
         */
        private boolean is_login;
        private boolean is_bought;

        public boolean getIs_login() {
            return is_login;
        }

        public boolean getIs_bought() {
            return is_bought;
        }
    }

    public static class CourseBasicInfoEntity {
        private String global_id;
        private String title;
        private String img_src;
        private String form_type;
        private boolean is_free;
        private int pay_type;
        /**
         * Each price comes in two string forms, price/priceStr and origin_price/origin_priceStr,
         * and nothing here converts between them.
         */
        private String price;
        private String origin_price;
        private String priceStr;
        private String origin_priceStr;
        // seconds
        private long offprice_predict;
        private long offprice_duration;
        // set by the client to the page's data url
        private String courseUrl;
        // FM detail only: the audio to play
        private String audio_url;

        public String getAudio_url() {
            return audio_url;
        }

        public String getGlobal_id() {
            return global_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg_src() {
            return img_src;
        }

        public String getForm_type() {
            return form_type;
        }

        public boolean getIs_free() {
            return is_free;
        }

        public int getPay_type() {
            return pay_type;
        }

        public String getPrice() {
            return price;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public String getPriceStr() {
            return priceStr;
        }

        public String getOrigin_priceStr() {
            return origin_priceStr;
        }

        public long getOffprice_predict() {
            return offprice_predict;
        }

        public long getOffprice_duration() {
            return offprice_duration;
        }

        public String getCourseUrl() {
            return courseUrl;
        }

        /**
         * This is the file's only setter; every other value is read-only once filled, so courseUrl
         * is the one value callers can change.
         */
        public void setCourseUrl(String courseUrl) {
            this.courseUrl = courseUrl;
        }
    }

    public static class EvalInfoEntity {
        /**
         * Kept as a string, so the count must be parsed before any arithmetic.
         */
        private String eval_num;

        public String getEval_num() {
            return eval_num;
        }
    }
}
