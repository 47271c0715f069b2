/*
 * Loads the cart for the course ids passed in the intent and lists each item with its price, along
 * with the total. It then pays for those same ids and checks the resulting order's status.
 * onCreate fetches the cart and enables the pay button only when the response is usable. pay()
 * chains the pay request into a status lookup with flatMap, so the lookup runs only after the pay
 * call succeeds. Both flows share resIds and report progress and errors in resultTv.
 */
package com.valdelio.ebooksystem.ui.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.model.payment.PayResult;
import com.valdelio.ebooksystem.model.payment.PayResultStatus;
import com.valdelio.ebooksystem.model.payment.ShoppingCartPageData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 确认订单：course_ids 的购物车与合计；支付后查询订单状态并显示
 */
public class PurchaseActivity extends BaseActivity {

    private static final String CART_PATH = "index.php?c=salectrl&m=get_cart";
    private static final String PAY_PATH = "index.php?c=salectrl&m=pay";

    /**
     * Comma-joined course ids, set in onCreate and reused by pay() so the paid ids match the
     * listed cart.
     */
    private String resIds;
    private TextView totalTv;
    private TextView resultTv;
    private Button payBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        ((TextView) findViewById(R.id.title)).setText("确认订单");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        totalTv = findViewById(R.id.total_tv);
        resultTv = findViewById(R.id.result_tv);
        payBtn = findViewById(R.id.pay_btn);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);

        ArrayList<String> courseIds = getIntent().getStringArrayListExtra("course_ids");
        // For course_ids ["12", "34"] this yields "12,34". A missing extra gives an empty string,
        // which is still sent to both requests.
        resIds = courseIds == null ? "" : TextUtils.join(",", courseIds);
        // Stays disabled unless the cart loads with status "0" and a non-null item list, so pay()
        // cannot run for a cart that failed to load.
        payBtn.setEnabled(false);
        ZaxueService.getShoppingCartWithCourse(CART_PATH, resIds, "")
                .compose(RxUtil.<ShoppingCartPageData>mainAsync())
                .subscribe(new Action1<ShoppingCartPageData>() {
                    @Override
                    public void call(ShoppingCartPageData data) {
                        // Null data, a status other than "0" or null items all count as failure;
                        // the server's msg is shown when present, else 加载失败.
                        if (data == null || !"0".equals(data.getStatus()) || data.getItems() == null) {
                            resultTv.setText(data != null && !TextUtils.isEmpty(data.getMsg()) ? data.getMsg() : "加载失败");
                            return;
                        }
                        for (ShoppingCartPageData.ItemBean item : data.getItems()) {
                            adapter.add(item.getTitle() + "    ￥" + item.getPrice());
                        }
                        // The total comes from the server rather than from summing the item
                        // prices.
                        totalTv.setText("合计：￥" + data.getTotal());
                        payBtn.setEnabled(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        resultTv.setText("加载失败");
                        ErrorManager.handle(throwable);
                    }
                });
    }

    /**
     * 下单后按订单号查询支付状态
     */
    private void pay() {
        // Disabled for the whole request so a second tap cannot start another payment; both
        // callbacks below re-enable it.
        payBtn.setEnabled(false);
        resultTv.setText("支付中…");
        ZaxueService.payWithCard(PAY_PATH, resIds, "", "")
                .flatMap(new Func1<PayResult, Observable<PayResultStatus>>() {
                    @Override
                    public Observable<PayResultStatus> call(PayResult payResult) {
                        // A null result or a non-"0" status becomes an error carrying the server
                        // msg. That skips the status lookup and lands in the error callback below.
                        if (payResult == null || !"0".equals(payResult.getStatus())) {
                            return Observable.error(new IllegalStateException(payResult != null ? payResult.getMsg() : null));
                        }
                        // Second request, keyed by the order id returned from the pay call.
                        return ZaxueService.getPayResultStatus(payResult.getOrder_id());
                    }
                })
                .compose(RxUtil.<PayResultStatus>mainAsync())
                .subscribe(new Action1<PayResultStatus>() {
                    @Override
                    public void call(PayResultStatus status) {
                        payBtn.setEnabled(true);
                        // Only the status string "paid" counts as success; anything else shows the
                        // server msg or 未支付.
                        if (status != null && "paid".equals(status.getStatus())) {
                            resultTv.setText("支付成功");
                        } else {
                            resultTv.setText(status != null && !TextUtils.isEmpty(status.getMsg()) ? status.getMsg() : "未支付");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        payBtn.setEnabled(true);
                        // An IllegalStateException with a non-empty message, such as the one built
                        // in the flatMap for a rejected payment, shows that message. Other errors,
                        // and a rejected payment without a msg, show 支付失败.
                        resultTv.setText(!TextUtils.isEmpty(throwable.getMessage()) && throwable instanceof IllegalStateException
                                ? throwable.getMessage() : "支付失败");
                        ErrorManager.handle(throwable);
                    }
                });
    }
}
