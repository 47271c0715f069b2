/*
 * Fixed values shared by the customer-service classes: defaults for account, project and visitor
 * data, used whenever nothing is stored, plus the bundle keys for product title, image, content
 * and price.
 */
package com.valdelio.ebooksystem.ui.customer;

public class Constant {
    public static final String DEFAULT_CUSTOMER_ACCOUNT = "YOUR_SERVICE_IM_NUMBER";
    public final static String DEFAULT_PROJECT_TITLE = "我正在Android上查看";
    public static final String DEFAULT_PROJECT_DESCRIPTION = "应用-客服-Android";
    public static final String DEFAULT_PROJECT_IMGURL = "http://store.appvendor.example/mobile-app/icon/Z-LOGO.png";
    public static final String DEFAULT_PROJECT_QIANGFENURL = "http://www.appvendor.example";
    public static final String DEFAULT_ACCOUNT_PWD = "YOUR_DEFAULT_PASSWORD";
    public static final String DEFAULT_ACCOUNT_USERNAME = "app_default_username";
    public static final String DEFAULT_CUSTOMER_APPKEY = "YOUR_APP_KEY";
    public static final String DEFAULT_TENANT_ID = "YOUR_TENANT_ID";
    public static final String DEFAULT_NICK_NAME = "默认学员";
    public static final String CONTENT_KEY_TITLE = "constomer_title";//消息标题
    public static final String CONTENT_KEY_IMG = "constomer_img";//图片url
    public static final String CONTENT_KEY_CONTENT = "constomer_content";//消息内容（文字）
    public static final String CONTENT_KEY_PRICE = "constomer_price";//价格
    public static final String DEFAULT_PROJECT_ID = "YOUR_PROJECT_ID";
    /**
     * Equals DEFAULT_CUSTOMER_ACCOUNT, so the chat target and the default of getCustomerAccount
     * always change together.
     */
    public static final String DEFAULT_PROJECT_IMNUMBER = DEFAULT_CUSTOMER_ACCOUNT;
}
