/*
 * Static builders for the helpdesk content objects attached to chat messages and intents. They
 * build visitor info from the current UserInfo, a visitor track for a viewed item, and queue
 * identity info. Each starts from a ContentFactory object created with null and fills it through
 * chained setters.
 */
package com.valdelio.ebooksystem.ui.customer;

import android.text.TextUtils;

import com.valdelio.ebooksystem.db.UserInfo;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.hyphenate.helpdesk.model.VisitorTrack;

public class MessageHelper {

    /**
     * 创建访客信息
     */
    public static VisitorInfo createVisitorInfo() {
        UserInfo userInfo = UserInfo.getCurrentUserInfo();
        String nickName = userInfo.nickname;
        // A null or empty nickname becomes DEFAULT_NICK_NAME. The other user fields pass through
        // as they are. The description constant fills both the description and the company name.
        if (TextUtils.isEmpty(nickName) || nickName == null){
            nickName = Constant.DEFAULT_NICK_NAME;
        }
        VisitorInfo info = ContentFactory.createVisitorInfo(null);
        info.nickName(nickName)
                .name(userInfo.username)
                .phone(userInfo.mobile)
                .description(Constant.DEFAULT_PROJECT_DESCRIPTION)
                .companyName(Constant.DEFAULT_PROJECT_DESCRIPTION)
                .email(userInfo.email);
        return info;
    }

    /**
     * 创建自定义访客轨迹
     */
    public static VisitorTrack createVisitorTrack(String title, String price, String desc, String imgUrl, String qiangfaurl) {
        VisitorTrack track = ContentFactory.createVisitorTrack(null);
        track.title(title)
                .price(price)
                .desc(desc)
                .imageUrl(imgUrl)
                .itemUrl(qiangfaurl);
        return track;
    }

    /**
     * 创建排队信息
     */
    public static QueueIdentityInfo createQueueIdentity(String identity) {
        // A null or empty identity returns null rather than an info object, so callers must handle
        // null.
        if (TextUtils.isEmpty(identity)) {
            return null;
        }
        QueueIdentityInfo queueIdentityInfo = ContentFactory.createQueueIdentityInfo(null);
        queueIdentityInfo
                .queueName(identity);
        return queueIdentityInfo;
    }

}
